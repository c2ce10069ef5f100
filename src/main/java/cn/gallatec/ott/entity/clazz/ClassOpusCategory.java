/*
 * Maps a class_opus_category row holding only an id, sort and status; an example with status set
 * plus a Sort on sort lists them in order.
 */
package cn.gallatec.ott.entity.clazz;

import cn.gallatec.ott.enums.BaseStatusEnum;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 作品分类
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = "class_opus_category")
@Data
public class ClassOpusCategory implements Serializable {

  @Id
  private Long id;

  private Integer sort;

  private BaseStatusEnum status;
}
