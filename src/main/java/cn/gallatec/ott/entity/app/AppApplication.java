/*
 * Maps an app_application row with display text, images, version and download figures. categoryId,
 * developerId and appId are plain Long columns, not JPA relationships, so related rows need their
 * own lookups.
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
 * 应用
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = "app_application")
@Data
public class AppApplication implements Serializable {

  @Id
  private Long id;

  private String title;

  private String summary;

  private String description;

  private String icon;

  @Column(name = "category_id")
  private Long categoryId;

  @Column(name = "developer_id")
  private Long developerId;

  @Column(name = "suitable_age")
  private String suitableAge;

  @Column(name = "show_img")
  private String showImg;

  @Column(name = "version_code")
  private Integer versionCode;

  @Column(name = "app_id")
  private Long appId;

  /**
   * score is a String here, while AppComment stores its score as an Integer.
   */
  private String score;

  @Column(name = "download_amount")
  private Integer downloadAmount;

  private BaseStatusEnum status;

  /**
   * A null gmtCreated is left out of the INSERT, so the column takes the table's default, if it
   * has one.
   */
  @Column(name = "gmt_created")
  private Date gmtCreated;
}
