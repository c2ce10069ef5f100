/*
 * JPA entity linking a user, by uid, to a followed expert. Its status and modification time let
 * ClassSubscribeRepository list the active follows newest first.
 */
package cn.gallatec.ott.entity.clazz;

import cn.gallatec.ott.enums.BaseStatusEnum;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 关注专家
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = "class_subscribe")
@Data
public class ClassSubscribe implements Serializable {

  /**
   * Must be set before saving; there is no generated-value annotation.
   */
  @Id
  private Long id;

  @Column(name = "expert_id")
  private Long expertId;

  private String uid;

  private BaseStatusEnum status;

  /**
   * ClassSubscribeRepository orders a user's follows by this column, descending.
   */
  @Column(name = "gmt_modified")
  private Date gmtModified;
}
