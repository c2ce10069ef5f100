/*
 * Pairs one expert category with a list of expert entities; Lombok @Data generates accessors,
 * equals, hashCode and toString.
 */
package cn.gallatec.ott.vo.clazz;

import cn.gallatec.ott.entity.clazz.ClassExpert;
import cn.gallatec.ott.entity.clazz.ClassExpertCategory;
import lombok.Data;

import java.util.List;

@Data
public class ClassExpertCategoryVO {

  /**
   * 专家分类
   */
  private ClassExpertCategory classExpertCategory;

  /**
   * 专家信息
   */
  private List<ClassExpert> classExpertList;
}
