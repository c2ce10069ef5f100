/*
 * Groups a recommend item, its application and its recommend record into one serializable request
 * object; the class itself does not check that the three belong together.
 */
package cn.gallatec.ott.vo;

import cn.gallatec.ott.entity.app.AppApplication;
import cn.gallatec.ott.entity.app.AppRecommend;
import cn.gallatec.ott.entity.app.AppRecommendItem;
import lombok.Data;

import java.io.Serializable;

@Data
public class CmsAppRecommendItemReq implements Serializable{
    /**
     * recommend item
     */
    private AppRecommendItem appRecommendItem;

    /**
     * application
     */
    private AppApplication appApplication;

    /**
     * recommend
     */
    private AppRecommend appRecommend;
}
