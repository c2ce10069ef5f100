/*
 * Maps a class_recommend row with a title, background image, template code, sort, grade and
 * status.
 */
package cn.gallatec.ott.entity.clazz;

import cn.gallatec.ott.enums.BaseStatusEnum;
import cn.gallatec.ott.enums.GradeEnum;
import cn.gallatec.ott.enums.RecommendTemplateEnum;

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
 * 首页推荐
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = "class_recommend")
@Data
public class ClassRecommend implements Serializable {

  @Id
  private Long id;

  private String title;

  @Column(name = "bg_img")
  private String bgImg;

  /**
   * Typed RecommendTemplateEnum, not the TemplateCodeEnum that ClassCourse uses for its column of
   * the same name.
   */
  @Column(name = "template_code")
  private RecommendTemplateEnum templateCode;

  private Integer sort;

  /**
   * Stored by GradeEnum constant name; an example with grade and status set plus a Sort on sort
   * lists that grade's entries in order.
   */
  @Enumerated(EnumType.STRING)
  private GradeEnum grade;

  private BaseStatusEnum status;
}
