/*
 * Maps a class_race row: title, icon, grade and status, a duration, weekSeq, a course stored as a
 * String, a startTime and endTime window, a startDay string, a subscribeAmount counter and a
 * creation time.
 */
package cn.gallatec.ott.entity.clazz;

import cn.gallatec.ott.enums.BaseStatusEnum;
import cn.gallatec.ott.enums.GradeEnum;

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
 * 知识擂台赛
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = "class_race")
@Data
public class ClassRace implements Serializable {

  @Id
  private Long id;

  private String title;

  private String icon;

  /**
   * Stored by GradeEnum constant name, so renaming a constant breaks saved rows.
   */
  @Enumerated(EnumType.STRING)
  private GradeEnum grade;

  private BaseStatusEnum status;

  private Integer duration;

  @Column(name = "week_seq")
  private Integer weekSeq;

  /**
   * course is a plain String here, while ClassScheduleCourse types its course as CourseEnum.
   */
  private String course;

  @Column(name = "start_time")
  private Date startTime;

  @Column(name = "end_time")
  private Date endTime;

  @Column(name = "start_day")
  private String startDay;

  @Column(name = "subscribe_amount")
  private Integer subscribeAmount;

  @Column(name = "gmt_created")
  private Date gmtCreated;
}
