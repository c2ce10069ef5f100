/*
 * Carries one scheduled lesson plus its subject label, held as a plain string.
 */
package cn.gallatec.ott.vo.clazz;

import cn.gallatec.ott.entity.clazz.ClassScheduleLesson;
import lombok.Data;

@Data
public class ClassScheduleLessonVO {

    private String  subject;

    private ClassScheduleLesson classScheduleLesson;

}
