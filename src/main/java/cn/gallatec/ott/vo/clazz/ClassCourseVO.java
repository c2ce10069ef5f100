/*
 * Describes one course: its module type, description and keyword lists of strings, the course
 * entity, and its courseware entries.
 */
package cn.gallatec.ott.vo.clazz;

import cn.gallatec.ott.entity.clazz.ClassCourse;
import cn.gallatec.ott.entity.clazz.ClassCourseWare;
import cn.gallatec.ott.enums.ModuleTypeEnum;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class ClassCourseVO implements Serializable {

  /**
   * A fixed id keeps serialized instances readable after the class is recompiled.
   */
  private static final long serialVersionUID = -5975353375652083691L;

  /**
   * 类型
   */
  private ModuleTypeEnum moduleType;

  /**
   * 描述
   */
  private List<String> description;

  /**
   * 关键词
   */
  private List<String> keyWords;

  /**
   * 课程信息
   */
  private ClassCourse course;

  /**
   * 课程课件
   */
  private List<ClassCourseWare> courseWares;
}
