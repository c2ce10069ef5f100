/*
 * Maps a class_schedule_course row with a title, grade, course, sort and status.
 */
package cn.gallatec.ott.entity.clazz;

import cn.gallatec.ott.enums.BaseStatusEnum;
import cn.gallatec.ott.enums.CourseEnum;
import cn.gallatec.ott.enums.GradeEnum;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 同步课表课程
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = "class_schedule_course")
@Data
public class ClassScheduleCourse implements Serializable {

  @Id
  private Long id;

  private String title;

  /**
   * Stored by GradeEnum constant name, so renaming a constant breaks saved rows.
   */
  @Enumerated(EnumType.STRING)
  private GradeEnum grade;

  /**
   * An example with grade and course set lists the rows for that pair; add a Sort on sort to order
   * them.
   */
  private CourseEnum course;

  private Integer sort;

  private BaseStatusEnum status;
}
