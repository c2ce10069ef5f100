/*
 * Maps one recorded answer of member uid: questionId and raceId as plain Long columns, the grade,
 * the score, questionJudge, the raw answer text and a creation time.
 */
package cn.gallatec.ott.entity.clazz;

import cn.gallatec.ott.enums.GradeEnum;
import cn.gallatec.ott.enums.JudgeEnum;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 擂台赛答题结果
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = "class_member_question_result")
@Data
public class ClassMemberQuestionResult implements Serializable {

  @Id
  private Long id;

  private String uid;

  @Column(name = "question_id")
  private Long questionId;

  @Column(name = "race_id")
  private Long raceId;

  /**
   * Stored by GradeEnum constant name; renaming a constant leaves saved rows unreadable, while
   * reordering does not.
   */
  @Enumerated(EnumType.STRING)
  private GradeEnum grade;

  private Integer score;

  @Column(name = "question_judge")
  private JudgeEnum questionJudge;

  /**
   * A String, so an answer containing % used on an example becomes a LIKE pattern.
   */
  @Column(name = "question_answer")
  private String questionAnswer;

  @Column(name = "gmt_created")
  private Date gmtCreated;
}
