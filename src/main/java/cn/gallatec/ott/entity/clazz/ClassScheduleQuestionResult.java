/*
 * JPA entity recording one user's answer to one question within a schedule lesson. Rows link to
 * the question and the lesson by plain ids, with no JPA associations.
 */
package cn.gallatec.ott.entity.clazz;

import cn.gallatec.ott.enums.JudgeEnum;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 同步课表答题结果
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = "class_schedule_question_result")
@Data
public class ClassScheduleQuestionResult implements Serializable {

  /**
   * No generator, so the id must be set before saving.
   */
  @Id
  private Long id;

  private String uid;

  @Column(name = "question_id")
  private Long questionId;

  @Column(name = "lesson_id")
  private Long lessonId;

  @Column(name = "question_answer")
  private String questionAnswer;

  @Column(name = "question_judge")
  private JudgeEnum questionJudge;
}
