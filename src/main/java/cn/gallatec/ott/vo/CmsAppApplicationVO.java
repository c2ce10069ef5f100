/*
 * Bundles an application with its category, developer and version records, plus a list of display
 * image strings, into one serializable object so a caller can pass the whole set together.
 */
package cn.gallatec.ott.vo;

import cn.gallatec.ott.entity.app.AppApplication;
import cn.gallatec.ott.entity.app.AppCategory;
import cn.gallatec.ott.entity.app.AppDeveloper;
import cn.gallatec.ott.entity.app.AppVersion;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class CmsAppApplicationVO implements Serializable{

    /**
     * 应用分类
     */
    private AppCategory appCategory;


    /**
     * 应用
     */
    private AppApplication appApplication;


    /**
     * 开发者
     */
    private AppDeveloper appDeveloper;

    /**
     * 版本信息
     */
    private AppVersion appVersion;


    /**
     * 展示图片
     */
    private List<String> showImgList;
}
