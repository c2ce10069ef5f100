/*
 * JPA entity for a unit of a course schedule, with a semester, a textbook edition and a sort
 * position. Lessons point back to it through unitId.
 */
package cn.gallatec.ott.entity.clazz;

import cn.gallatec.ott.enums.BaseStatusEnum;
import cn.gallatec.ott.enums.EditionEnum;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 同步课表单元
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = "class_schedule_unit")
@Data
public class ClassScheduleUnit implements Serializable {

  /**
   * Assigned by the application; there is no generated-value annotation.
   */
  @Id
  private Long id;

  @Column(name = "course_id")
  private Long courseId;

  private String title;

  private String semester;

  /**
   * Stored as an ordinal, so the order of EditionEnum constants must stay fixed.
   */
  private EditionEnum edition;

  private Integer sort;

  private BaseStatusEnum status;
}
