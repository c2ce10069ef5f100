/*
 * Maps a class_block_row row: blockId is a plain Long column, and sort, templateCode and status
 * describe the row.
 */
package cn.gallatec.ott.entity.clazz;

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
 * 分区中的行
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = "class_block_row")
@Data
public class ClassBlockRow implements Serializable {

  @Id
  private Long id;

  @Column(name = "block_id")
  private Long blockId;

  private Integer sort;

  /**
   * templateCode is a plain String here, while ClassCourse and ClassMemberHistory type their
   * templateCode as TemplateCodeEnum.
   */
  @Column(name = "template_code")
  private String templateCode;

  private BaseStatusEnum status;
}
