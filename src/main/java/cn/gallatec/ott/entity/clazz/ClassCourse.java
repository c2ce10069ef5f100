/*
 * Maps a class_course row with its code, titles, images, text and keywords, plus continuity,
 * templateCode, sort and status. Other entities here, such as ClassCourseWare and ClassPlayLog,
 * hold a courseId as a plain Long column.
 */
package cn.gallatec.ott.entity.clazz;

import cn.gallatec.ott.enums.BaseStatusEnum;
import cn.gallatec.ott.enums.ContinuityEnum;
import cn.gallatec.ott.enums.TemplateCodeEnum;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 课程
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = "class_course")
@Data
public class ClassCourse implements Serializable {

  @Id
  private Long id;

  private String code;

  private String title;

  @Column(name = "sub_title")
  private String subTitle;

  @Column(name = "icon_img")
  private String iconImg;

  @Column(name = "cover_img")
  private String coverImg;

  private String summary;

  private String description;

  /**
   * Setting keyWords to %term% on an example turns it into a LIKE match in
   * BasicRepositoryImpl.find.
   */
  @Column(name = "key_words")
  private String keyWords;

  private ContinuityEnum continuity;

  @Column(name = "template_code")
  private TemplateCodeEnum templateCode;

  private Integer sort;

  private BaseStatusEnum status;
}
