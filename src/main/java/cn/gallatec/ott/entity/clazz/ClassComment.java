/*
 * Maps a class_comment row with a uid, an opusId, a status, an isTop flag and a creation time.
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
 * 作品评论
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = "class_comment")
@Data
public class ClassComment implements Serializable {

  @Id
  private Long id;

  private String uid;

  @Column(name = "opus_id")
  private Long opusId;

  private BaseStatusEnum status;

  /**
   * isTop is an Integer rather than a Boolean, so examples and updates carry its numeric value.
   */
  @Column(name = "is_top")
  private Integer isTop;

  @Column(name = "gmt_created")
  private Date gmtCreated;
}
