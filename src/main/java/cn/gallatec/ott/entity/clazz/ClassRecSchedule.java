/*
 * Maps the class_rec_schedule table: each row pairs a grade and a week number with one Long per
 * subject, plus a status and timestamps. Hibernate writes only non-null columns on insert and only
 * changed columns on update.
 */
package cn.gallatec.ott.entity.clazz;

import cn.gallatec.ott.enums.BaseStatusEnum;
import cn.gallatec.ott.enums.GradeEnum;

import io.swagger.annotations.ApiModelProperty;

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

@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = "class_rec_schedule")
@Data
public class ClassRecSchedule implements Serializable {

  @Id
  private Long id;

  /**
   * Stored as the constant's name, so renaming a GradeEnum constant breaks rows already saved,
   * while reordering the constants does not.
   */
  @ApiModelProperty(allowableValues = "FIRST_GRADE,SECOND_GRADE,THIRD_GRADE,FOURTH_GRADE,FIFTH_GRADE,SIXTH_GRADE")
  @Enumerated(EnumType.STRING)
  private GradeEnum grade;

  @Column(name = "week_seq")
  private Integer weekSeq;

  private Long chinese;
  private Long math;
  private Long english;

  @Column(name = "chinese_read")
  private Long chineseRead;

  private Long science;
  private Long art;

  @Column(name = "gmt_created")
  private Date gmtCreated;

  @Column(name = "gmt_modified")
  private Date gmtModified;

  private BaseStatusEnum status;
}
