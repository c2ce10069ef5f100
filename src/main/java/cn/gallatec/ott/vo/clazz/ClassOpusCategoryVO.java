package cn.gallatec.ott.vo.clazz;

import cn.gallatec.ott.entity.clazz.ClassOpus;
import cn.gallatec.ott.entity.clazz.ClassOpusCategory;
import lombok.Data;

import java.util.List;

/**
 * 作品分类vo
 */
@Data
public class ClassOpusCategoryVO {

  /**
   * 作品分类
   */
  private ClassOpusCategory classOpusCategory;


  /**
   * 作品信息
   */
  private List<ClassOpus> classOpusList;

}
