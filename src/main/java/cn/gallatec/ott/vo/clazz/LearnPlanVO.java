/*
 * Lombok @Data bean that groups one subject's icon, name and id with its lesson list and its
 * scheduled-lesson view list.
 */
package cn.gallatec.ott.vo.clazz;

import cn.gallatec.ott.entity.clazz.ClassSubjectLesson;
import lombok.Data;

import java.util.List;

@Data
public class LearnPlanVO {

  private String icon;
  private String subjectName;
  private Long subjectId;

  private List<ClassSubjectLesson> classSubjectLessonList;

  private List<ClassScheduleLessonVO> classScheduleLessonVOList;

}
