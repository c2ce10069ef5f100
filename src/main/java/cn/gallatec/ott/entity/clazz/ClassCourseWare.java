/*
 * Maps one class_course_ware row, tied by the plain courseId column, with its play URL, icon,
 * sort, free flag and status.
 */
package cn.gallatec.ott.entity.clazz;

import cn.gallatec.ott.enums.BaseStatusEnum;
import cn.gallatec.ott.enums.FreeEnum;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 课件
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = "class_course_ware")
@Data
public class ClassCourseWare implements Serializable {

  @Id
  private Long id;

  /**
   * An example with courseId and status set, given a Sort on sort, lists those wares in order.
   */
  @Column(name = "course_id")
  private Long courseId;

  private String code;

  private String title;

  @Column(name = "play_url")
  private String playUrl;

  private String icon;

  private Integer sort;

  private FreeEnum free;

  private BaseStatusEnum status;
}
