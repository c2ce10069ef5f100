/*
 * Groups one schedule unit with its lessons so they travel together as one serializable object.
 */
package cn.gallatec.ott.vo.clazz;

import cn.gallatec.ott.entity.clazz.ClassScheduleLesson;
import cn.gallatec.ott.entity.clazz.ClassScheduleUnit;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 排课计划的单元课程列表
 */
@Data
public class ClassScheduleUnitVO implements Serializable {

    private ClassScheduleUnit unit;

    /**
     * No default is assigned, so this stays null until set.
     */
    private List<ClassScheduleLesson> lessonList;
}
