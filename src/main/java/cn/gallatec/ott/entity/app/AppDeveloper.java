/*
 * Maps an app_developer row with a company name, status and creation time. Because
 * BasicRepositoryImpl.update copies only non-null fields, a developer passed with just its id and
 * companyName changes the name and keeps the stored status.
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
 * 开发者
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = "app_developer")
@Data
public class AppDeveloper implements Serializable {

  @Id
  private Long id;

  @Column(name = "company_name")
  private String companyName;

  private BaseStatusEnum status;

  @Column(name = "gmt_created")
  private Date gmtCreated;
}
