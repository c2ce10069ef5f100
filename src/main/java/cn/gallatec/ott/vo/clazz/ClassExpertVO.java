package cn.gallatec.ott.vo.clazz;

import cn.gallatec.ott.entity.clazz.ClassExpert;
import cn.gallatec.ott.entity.clazz.ClassOpus;
import lombok.Data;

import java.util.List;

/**
 * 专家 作品 vo
 */
@Data
public class ClassExpertVO {

  /**
   * 专家信息
   */
  private ClassExpert classExpert;

  /**
   * 作品信息
   */
  private List<ClassOpus> classOpusList;

  /**
   * 作品分类
   */
  private List<ClassOpusCategoryVO> classOpusCategoryList;

}
