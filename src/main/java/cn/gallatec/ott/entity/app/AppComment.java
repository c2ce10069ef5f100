/*
 * Maps an app_comment row attached through the plain applicationId column, with an Integer score,
 * a status and a creation time.
 */
package cn.gallatec.ott.entity.app;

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
 * 应用评论
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = "app_comment")
@Data
public class AppComment implements Serializable {

  @Id
  private Long id;

  /**
   * An example holding only applicationId and a status lists the comments with that applicationId
   * and status.
   */
  @Column(name = "application_id")
  private Long applicationId;

  private Integer score;

  private BaseStatusEnum status;

  @Column(name = "gmt_created")
  private Date gmtCreated;
}
