package cn.gallatec.ott.vo.clazz;

import cn.gallatec.ott.entity.clazz.ClassExpert;
import cn.gallatec.ott.entity.clazz.ClassOpus;
import lombok.Data;

/**
 * 作品 专家 vo
 */
@Data
public class ClassOpusVO {

  /**
   * 作品信息
   */
  private ClassOpus classOpus;

  /**
   * 作者信息
   */
  private ClassExpert classExpert;
}
