/*
 * Maps a product row with its channel_code, sort and status; an example with channelCode and
 * status set, passed to find with a Sort on sort, lists matching products in sort order.
 */
package cn.gallatec.ott.entity;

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
 * 商品
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = "product")
@Data
public class Product implements Serializable {

  @Id
  private Long id;

  @Column(name = "channel_code")
  private String channelCode;

  private Integer sort;

  private BaseStatusEnum status;
}
