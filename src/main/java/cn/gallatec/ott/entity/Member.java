/*
 * Maps a member row keyed by its String uid alone; BasicRepositoryImpl.save generates ids only for
 * Long keys, so the caller sets uid before saving.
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
 * 会员
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = "member")
@Data
public class Member implements Serializable {

  @Id
  private String uid;

}
