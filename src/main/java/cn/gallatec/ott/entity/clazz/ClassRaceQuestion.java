/*
 * Maps a question row tied through the plain raceId column, with grade, image, answer, score,
 * sort, status, an analysis text, three lettered analyses and a templateType.
 */
package cn.gallatec.ott.entity.clazz;

import cn.gallatec.ott.enums.BaseStatusEnum;
import cn.gallatec.ott.enums.GradeEnum;
import cn.gallatec.ott.enums.QuestionTemplateTypeEnum;

import java.io.Serializable;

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
 * 擂台赛题目
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = "class_race_question")
@Data
public class ClassRaceQuestion implements Serializable {

  @Id
  private Long id;

  @Column(name = "race_id")
  private Long raceId;

  /**
   * Stored by GradeEnum constant name; renaming a constant breaks saved rows.
   */
  @Enumerated(EnumType.STRING)
  private GradeEnum grade;

  private String image;

  private String answer;

  private Integer score;

  private Integer sort;

  private BaseStatusEnum status;

  private String analysis;

  @Column(name = "analysis_a")
  private String analysisA;

  @Column(name = "analysis_b")
  private String analysisB;

  @Column(name = "analysis_c")
  private String analysisC;

  /**
   * templateType uses QuestionTemplateTypeEnum, the type ClassQuestion stores under the name type.
   */
  @Column(name = "template_type")
  private QuestionTemplateTypeEnum templateType;
}
