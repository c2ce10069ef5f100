/*
 * Maps a showcase row; boothId is a plain Long column rather than a JPA relationship, so no
 * related entity loads with it.
 */
package cn.gallatec.ott.entity;

import cn.gallatec.ott.enums.BaseStatusEnum;
import cn.gallatec.ott.enums.GradeEnum;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 展位中的橱窗
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = "showcase")
@Data
public class Showcase implements Serializable {

  @Id
  private Long id;

  @Column(name = "booth_id")
  private Long boothId;

  /**
   * Stored as the GradeEnum constant's name, so renaming a constant orphans saved rows while
   * reordering constants changes nothing.
   */
  @Enumerated(EnumType.STRING)
  private GradeEnum grade;

  private Integer sort;

  private BaseStatusEnum status;
}
