/*
 * JPA entity for a topic with a code, a title, images and a template code. Its items are
 * ClassTopicRelation rows that carry this id in topicId.
 */
package cn.gallatec.ott.entity.clazz;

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
 * 专题
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = "class_topic")
@Data
public class ClassTopic implements Serializable {

  /**
   * No generator, so the id is assigned by the application.
   */
  @Id
  private Long id;

  private String code;

  private String title;

  @Column(name = "bg_img")
  private String bgImg;

  private String icon;

  @Column(name = "template_code")
  private TemplateCodeEnum templateCode;
}
