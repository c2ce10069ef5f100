/*
 * JPA entity for a subject within a grade, ordered by sort. Only grade is stored by constant name;
 * status is stored by ordinal.
 */
package cn.gallatec.ott.entity.clazz;

import cn.gallatec.ott.enums.BaseStatusEnum;
import cn.gallatec.ott.enums.GradeEnum;
import cn.gallatec.ott.enums.StudyStatusEnum;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.Data;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 专项
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = "class_subject")
@Data
public class ClassSubject implements Serializable {

  /**
   * No generator, so the id must be set before persisting.
   */
  @Id
  private Long id;

  private String title;

  /**
   * Stored as the GradeEnum name, which is what ClassSubjectRepository's grade lookups compare
   * against.
   */
  @Enumerated(EnumType.STRING)
  private GradeEnum grade;

  private Integer sort;

  private BaseStatusEnum status;

  @Transient
  private StudyStatusEnum study;
}
