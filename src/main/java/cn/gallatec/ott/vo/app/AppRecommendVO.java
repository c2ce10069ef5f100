/*
 * Holds one recommendation slot beside a list of application entities, bundled as one serializable
 * object with Lombok-generated accessors.
 */
package cn.gallatec.ott.vo.app;

import cn.gallatec.ott.entity.app.AppApplication;
import cn.gallatec.ott.entity.app.AppRecommend;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class AppRecommendVO implements Serializable {

  /**
   * 推荐位信息
   */
  private AppRecommend appRecommend;

  /**
   * 应用信息
   */
  private List<AppApplication> appApplicationList;
}
