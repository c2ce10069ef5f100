/*
 * JPA entity for one lesson of a schedule unit, ordered by sort. With @DynamicInsert and
 * @DynamicUpdate, Hibernate writes only non-null columns on insert and only changed columns on
 * update.
 */
package cn.gallatec.ott.entity.clazz;

import cn.gallatec.ott.enums.BaseStatusEnum;
import cn.gallatec.ott.enums.ScheduleLessonTypeEnum;
import cn.gallatec.ott.enums.StudyStatusEnum;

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
 * 同步课表课时
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = "class_schedule_lesson")
@Data
public class ClassScheduleLesson implements Serializable {

  /**
   * No generated-value annotation, so the id must be assigned before the entity is persisted.
   */
  @Id
  private Long id;

  @Column(name = "unit_id")
  private Long unitId;

  private String title;

  @Column(name = "lesson_type")
  private ScheduleLessonTypeEnum lessonType;

  private String video;

  private Integer sort;

  private BaseStatusEnum status;

  @Transient
  private StudyStatusEnum study;
}
