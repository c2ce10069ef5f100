/*
 * Holds one app category beside a list of application entities, bundled as one serializable object
 * with Lombok-generated accessors.
 */
package cn.gallatec.ott.vo.app;

import cn.gallatec.ott.entity.app.AppApplication;
import cn.gallatec.ott.entity.app.AppCategory;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class AppApplicationVO implements Serializable {

  /**
   * 应用分类
   */
  private AppCategory appCategory;

  /**
   * 应用信息
   */
  private List<AppApplication> appApplicationList;
}
