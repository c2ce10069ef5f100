/*
 * Maps one watch-history record for a member uid: the course and courseware ids plus copies of the
 * course icon and ware title, so the row can be shown without loading the course or ware.
 */
package cn.gallatec.ott.entity.clazz;

import cn.gallatec.ott.enums.HistoryTypeEnum;
import cn.gallatec.ott.enums.TemplateCodeEnum;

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
 * 观看记录
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = "class_member_history")
@Data
public class ClassMemberHistory implements Serializable {

  @Id
  private Long id;

  private String uid;

  @Column(name = "course_id")
  private Long courseId;

  @Column(name = "course_icon")
  private String courseIcon;

  @Column(name = "ware_id")
  private Long wareId;

  @Column(name = "ware_title")
  private String wareTitle;

  private HistoryTypeEnum type;

  @Column(name = "template_code")
  private TemplateCodeEnum templateCode;

  /**
   * The only timestamp; with dynamic update, changing just gmtModified issues an UPDATE of that
   * column alone.
   */
  @Column(name = "gmt_modified")
  private Date gmtModified;
}
