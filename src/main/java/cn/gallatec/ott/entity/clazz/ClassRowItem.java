/*
 * Maps a class_row_item row placed under a rowId, with content, icon, a target type and content,
 * sort and status.
 */
package cn.gallatec.ott.entity.clazz;

import cn.gallatec.ott.enums.BaseStatusEnum;
import cn.gallatec.ott.enums.TargetTypeEnum;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 行中的项
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = "class_row_item")
@Data
public class ClassRowItem implements Serializable {

  @Id
  private Long id;

  /**
   * Plain Long column; an example with rowId and status set plus a Sort on sort lists that row's
   * items in order.
   */
  @Column(name = "row_id")
  private Long rowId;

  private String content;

  private String icon;

  @Column(name = "target_type")
  private TargetTypeEnum targetType;

  @Column(name = "target_content")
  private String targetContent;

  private Integer sort;

  private BaseStatusEnum status;
}
