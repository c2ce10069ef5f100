/*
 * Maps an app_recommend_item row carrying recommendId and applicationId as plain Long columns; an
 * example with recommendId set and a Sort on sort returns that recommendId's items in order.
 */
package cn.gallatec.ott.entity.app;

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
 * 应用推荐项
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = "app_recommend_item")
@Data
public class AppRecommendItem implements Serializable {

  @Id
  private Long id;

  @Column(name = "recommend_id")
  private Long recommendId;

  @Column(name = "application_id")
  private Long applicationId;

  private Integer sort;

  private BaseStatusEnum status;
}
