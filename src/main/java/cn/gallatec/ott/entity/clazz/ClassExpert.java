/*
 * Maps a class_expert row with categoryId, sort and status, plus a subscribe field that is not
 * stored.
 */
package cn.gallatec.ott.entity.clazz;

import cn.gallatec.ott.enums.BaseStatusEnum;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.Data;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 专家
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = "class_expert")
@Data
public class ClassExpert implements Serializable {

  @Id
  private Long id;

  @Column(name = "category_id")
  private Long categoryId;

  private Integer sort;

  private BaseStatusEnum status;

  @Transient
  private Boolean subscribe;
}
