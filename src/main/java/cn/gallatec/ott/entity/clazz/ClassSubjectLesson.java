/*
 * JPA entity for a lesson inside a subject, linked by subjectId and ordered by sort. Hibernate
 * inserts non-null columns only and updates changed columns only.
 */
package cn.gallatec.ott.entity.clazz;

import cn.gallatec.ott.enums.BaseStatusEnum;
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
 * 专项课时
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = "class_subject_lesson")
@Data
public class ClassSubjectLesson implements Serializable {

  /**
   * Application-assigned, since there is no generated-value annotation.
   */
  @Id
  private Long id;

  @Column(name = "subject_id")
  private Long subjectId;

  private String title;

  private String icon;

  private Integer sort;

  private BaseStatusEnum status;

  @Transient
  private StudyStatusEnum study;
}
