/*
 * Maps one class_opus row to a JPA entity for a video work: media URLs, category, counters, a
 * linked target given by type, content and icon, text metadata, a review status and timestamps.
 * With @DynamicInsert and @DynamicUpdate, Hibernate leaves null fields out of INSERT and writes
 * only changed columns on UPDATE.
 */
package cn.gallatec.ott.entity.clazz;

import cn.gallatec.ott.enums.OpusStatusEnum;
import cn.gallatec.ott.enums.ShopTargetTypeEnum;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = "class_opus")
@Data
public class ClassOpus implements Serializable {

  @Id
  private Long id;

  @ApiModelProperty(value = "专家ID")
  @Column(name = "expert_id")
  private Long expertId;

  @ApiModelProperty(value = "视频地址")
  @Column(name = "video_url")
  private String videoUrl;

  @ApiModelProperty(value = "图标")
  @Column(name = "icon_img")
  private String iconImg;

  @ApiModelProperty(value = "封面")
  @Column(name = "cover_img")
  private String coverImg;

  @ApiModelProperty(value = "分类id")
  @Column(name = "category_id")
  private Long categoryId;

  /**
   * Counters are Integer, not int, so they may be null, and a null counter is left out of the
   * INSERT.
   */
  @ApiModelProperty(value = "点赞数")
  @Column(name = "like_amount")
  private Integer likeAmount;

  @ApiModelProperty(value = "评论量")
  @Column(name = "comment_amount")
  private Integer commentAmount;

  @ApiModelProperty(value = "播放量")
  @Column(name = "play_amount")
  private Integer playAmount;

  @Column(name = "target_content")
  private String targetContent;

  @Column(name = "target_icon")
  private String targetIcon;

  @Column(name = "target_type")
  @ApiModelProperty(allowableValues = "IMAGE,VIDEO,SHOP,COURSE,URL,SALE_COURSE",
      notes = "IMAGE -> 图片，VIDEO -> 视频，SHOP -> 店铺，COURSE -> 课程，URL -> URL，SALE_COURSE -> 单课售卖")
  private ShopTargetTypeEnum targetType;

  @ApiModelProperty(value = "标题")
  @Column(name = "title")
  private String title;

  @ApiModelProperty(value = "简介")
  @Column(name = "summary")
  private String summary;

  @ApiModelProperty(value = "关键字")
  @Column(name = "key_words")
  private String keyWords;

  /**
   * The same ordinal mapping applies to OpusStatusEnum.
   */
  @ApiModelProperty(allowableValues = "UNCOMMIT,COMMIT,SUCCESS,FAIL,REMOVED",
      notes = "UNCOMMIT -> 未提交，COMMIT -> 已提交，SUCCESS -> 已上架，FAIL -> 已驳回，REMOVED -> 已下架")
  @Column(name = "status")
  private OpusStatusEnum status;

  @ApiModelProperty(value = "创建时间")
  @Column(name = "gmt_created")
  private Date gmtCreated;

  @ApiModelProperty(value = "修改时间")
  @Column(name = "gmt_modified")
  private Date gmtModified;
}
