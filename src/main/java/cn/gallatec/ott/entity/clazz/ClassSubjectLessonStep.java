/*
 * JPA entity for one step of a subject lesson, with its own title, icon and video.
 * ClassSubjectLessonStepRepository reads it by lessonId, type and status.
 */
package cn.gallatec.ott.entity.clazz;

import cn.gallatec.ott.enums.BaseStatusEnum;
import cn.gallatec.ott.enums.StepTypeEnum;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 专项环节
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = "class_subject_lesson_step")
@Data
public class ClassSubjectLessonStep implements Serializable {

  /**
   * No generator, so callers assign the id.
   */
  @Id
  private Long id;

  @Column(name = "lesson_id")
  private Long lessonId;

  private StepTypeEnum type;

  private String title;

  private String icon;

  private String video;

  private Integer sort;

  private BaseStatusEnum status;
}
