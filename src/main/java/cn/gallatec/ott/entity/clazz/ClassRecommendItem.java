/*
 * Maps a class_recommend_item row under a recommendId, with title, summary, icon, a target type
 * and content, a courseId, sort and status.
 */
package cn.gallatec.ott.entity.clazz;

import cn.gallatec.ott.enums.BaseStatusEnum;
import cn.gallatec.ott.enums.TargetTypeEnum;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 首页推荐项
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = "class_recommend_item")
@Data
public class ClassRecommendItem implements Serializable {

  @Id
  private Long id;

  @Column(name = "recommend_id")
  private Long recommendId;

  private String title;

  private String summary;

  private String icon;

  /**
   * targetType is a TargetTypeEnum, the same type ClassRowItem uses, so both kinds of item share
   * one set of target kinds.
   */
  @Column(name = "target_type")
  private TargetTypeEnum targetType;

  @Column(name = "target_content")
  private String targetContent;

  @Column(name = "course_id")
  private Long courseId;

  private Integer sort;

  private BaseStatusEnum status;
}
