/*
 * Maps an app_category row with a title, sort and status; an example with only status set filters
 * on status alone, because null fields add no predicate.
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
 * 应用分类
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = "app_category")
@Data
public class AppCategory implements Serializable {

  @Id
  private Long id;

  private String title;

  private Integer sort;

  private BaseStatusEnum status;
}
