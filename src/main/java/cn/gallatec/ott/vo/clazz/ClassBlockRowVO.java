/*
 * Groups one content block row with its row item entities; ClassBlockVO holds a list of these for
 * each block.
 */
package cn.gallatec.ott.vo.clazz;

import cn.gallatec.ott.entity.clazz.ClassBlockRow;
import cn.gallatec.ott.entity.clazz.ClassRowItem;
import lombok.Data;

import java.util.List;

@Data
public class ClassBlockRowVO {

  /**
   * 内容模块行信息
   */
  private ClassBlockRow classBlockRow;

  /**
   * 内容模块行数据
   */
  private List<ClassRowItem> classRowItemList;
}
