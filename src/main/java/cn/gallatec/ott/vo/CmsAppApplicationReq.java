package cn.gallatec.ott.vo;

import lombok.Data;

import java.io.Serializable;

/**
 * An application with its version, as the admin side saves and updates it.
 */
@Data
public class CmsAppApplicationReq implements Serializable {

    private Long id;
    private String title;
    private String summary;
    private String description;
    private String icon;
    private Long categoryId;
    private Long developerId;
    private String suitableAge;
    private String showImg;
    private Integer versionCode;
    private String packageName;
    private String versionName;
    private String versionDesc;
    private String downloadUrl;
    private String packageSign;
}
