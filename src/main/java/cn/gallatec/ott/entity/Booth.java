/*
 * Maps a booth row, an id and a code; Hibernate omits null columns from INSERT and unchanged ones
 * from UPDATE.
 */
package cn.gallatec.ott.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 展位
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = "booth")
@Data
public class Booth implements Serializable {

  @Id
  private Long id;

  private String code;
}
