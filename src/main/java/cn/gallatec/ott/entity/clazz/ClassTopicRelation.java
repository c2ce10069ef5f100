/*
 * JPA entity for one item of a topic, stored as a target name and content with an icon and a sort
 * position. ClassTopicRelationRepository lists a topic's items in sort order.
 */
package cn.gallatec.ott.entity.clazz;

import cn.gallatec.ott.enums.BaseStatusEnum;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 专题中的内容
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = "class_topic_relation")
@Data
public class ClassTopicRelation implements Serializable {

  /**
   * Application-assigned, since there is no generated-value annotation.
   */
  @Id
  private Long id;

  /**
   * A plain foreign id, not a JPA association, so the link to ClassTopic is not checked by the
   * mapping.
   */
  @Column(name = "topic_id")
  private Long topicId;

  @Column(name = "target_name")
  private String targetName;

  @Column(name = "target_content")
  private String targetContent;

  private String icon;

  private Integer sort;

  private BaseStatusEnum status;
}
