/*
 * JPA entity holding a user's study status for one piece of content. The type column is stored by
 * name, while studyStatus, which has no @Enumerated, is stored by ordinal.
 */
package cn.gallatec.ott.entity.clazz;

import cn.gallatec.ott.enums.StudyResultTypeEnum;
import cn.gallatec.ott.enums.StudyStatusEnum;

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
 * 学习结果
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = "class_study_result")
@Data
public class ClassStudyResult implements Serializable {

  /**
   * No generator, so callers set the id.
   */
  @Id
  private Long id;

  private String uid;

  /**
   * EnumType.STRING stores the constant name: renaming a constant breaks stored rows, but
   * reordering constants does not.
   */
  @Enumerated(EnumType.STRING)
  private StudyResultTypeEnum type;

  /**
   * A plain id with no association, so the mapping does not fix which table it refers to.
   */
  @Column(name = "content_id")
  private Long contentId;

  @Column(name = "study_status")
  private StudyStatusEnum studyStatus;

  @Column(name = "gmt_modified")
  private Date gmtModified;
}
