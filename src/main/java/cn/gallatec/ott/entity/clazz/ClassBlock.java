/*
 * Maps a class_block row holding only an id and a title, with null columns omitted from INSERT.
 */
package cn.gallatec.ott.entity.clazz;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 号码库分区
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = "class_block")
@Data
public class ClassBlock implements Serializable {

  @Id
  private Long id;

  private String title;
}
