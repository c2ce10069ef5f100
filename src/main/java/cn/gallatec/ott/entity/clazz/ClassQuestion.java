/*
 * Maps a class_question row with stepId and lessonId, a template type and projectType, an image,
 * the answer, three analysis texts and a sort.
 */
package cn.gallatec.ott.entity.clazz;

import cn.gallatec.ott.enums.ProjectTypeEnum;
import cn.gallatec.ott.enums.QuestionTemplateTypeEnum;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 题目
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = "class_question")
@Data
public class ClassQuestion implements Serializable {

  @Id
  private Long id;

  @Column(name = "step_id")
  private Long stepId;

  @Column(name = "lesson_id")
  private Long lessonId;

  /**
   * Typed QuestionTemplateTypeEnum, the same type ClassRaceQuestion keeps under the name
   * templateType.
   */
  private QuestionTemplateTypeEnum type;

  @Column(name = "project_type")
  private ProjectTypeEnum projectType;

  private String image;

  /**
   * answer is a String, so one containing % on an example becomes a LIKE pattern rather than an
   * exact match.
   */
  private String answer;

  @Column(name = "analysis_a")
  private String analysisA;

  @Column(name = "analysis_b")
  private String analysisB;

  @Column(name = "analysis_c")
  private String analysisC;

  private Integer sort;
}
