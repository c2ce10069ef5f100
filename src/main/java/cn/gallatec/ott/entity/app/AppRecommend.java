/*
 * Maps an app_recommend row with a title, sort and status; passing a Sort on sort to find orders
 * them, while find without a Sort leaves the order to the database.
 */
package cn.gallatec.ott.entity.app;

import cn.gallatec.ott.enums.BaseStatusEnum;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 应用推荐位
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = "app_recommend")
@Data
public class AppRecommend implements Serializable {

  @Id
  private Long id;

  private String title;

  private Integer sort;

  private BaseStatusEnum status;
}
