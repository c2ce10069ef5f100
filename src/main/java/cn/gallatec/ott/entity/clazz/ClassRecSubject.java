/*
 * Maps a class_rec_subject row pairing a grade with a subjectId, plus status and creation time.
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
 * 推荐专项
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = "class_rec_subject")
@Data
public class ClassRecSubject implements Serializable {

  @Id
  private Long id;

  /**
   * Stored by GradeEnum constant name, so an example with grade set compares against that name.
   */
  @Enumerated(EnumType.STRING)
  private GradeEnum grade;

  @Column(name = "subject_id")
  private Long subjectId;

  private BaseStatusEnum status;

  /**
   * Left out of the INSERT when null, so the table default, if any, applies.
   */
  @Column(name = "gmt_created")
  private Date gmtCreated;
}
