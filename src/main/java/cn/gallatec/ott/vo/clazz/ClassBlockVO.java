/*
 * Assembles a content block view from three parts: the block header, its rows wrapped as
 * ClassBlockRowVO with their items, and member watch history records.
 */
package cn.gallatec.ott.vo.clazz;

import cn.gallatec.ott.entity.clazz.ClassBlock;
import cn.gallatec.ott.entity.clazz.ClassMemberHistory;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
public class ClassBlockVO {

  /**
   * 头部块信息
   */
  @ApiModelProperty("头部块信息")
  private ClassBlock classBlock;

  /**
   * 块的行信息
   */
  private List<ClassBlockRowVO> blockRowList;

  /**
   * 最近观看记录
   */
  @ApiModelProperty("最近观看记录")
  private List<ClassMemberHistory> classMemberHistoryList;
}
