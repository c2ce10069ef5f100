/*
 * Contract for ClassScheduleLesson records: a paged list filtered by an example entity, save,
 * update, and a lookup of lessons for one GradeEnum.
 */
package cn.gallatec.ott.service.clazz;

import cn.gallatec.ott.entity.clazz.ClassScheduleLesson;
import cn.gallatec.ott.enums.GradeEnum;
import cn.gallatec.ott.result.ApiResult;

public interface ClassScheduleLessonService {

    ApiResult list(ClassScheduleLesson classScheduleLesson, Integer pageNo, Integer pageSize);

    ApiResult save(ClassScheduleLesson classScheduleLesson);

    ApiResult update(ClassScheduleLesson classScheduleLesson);

    ApiResult getClassScheduleLessonByGrade(GradeEnum gradeEnum);
}
