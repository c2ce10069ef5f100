/*
 * Maps an app_version row holding a versionCode, the package name and signature, the version name
 * and description, and a download URL.
 */
package cn.gallatec.ott.entity.app;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 应用版本
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = "app_version")
@Data
public class AppVersion implements Serializable {

  @Id
  private Long id;

  @Column(name = "version_code")
  private Integer versionCode;

  @Column(name = "package_name")
  private String packageName;

  @Column(name = "version_name")
  private String versionName;

  @Column(name = "version_desc")
  private String versionDesc;

  /**
   * A URL containing percent-encoding, such as %20, set on an example makes BasicRepositoryImpl
   * compare this column with LIKE instead of equality.
   */
  @Column(name = "download_url")
  private String downloadUrl;

  @Column(name = "package_sign")
  private String packageSign;
}
