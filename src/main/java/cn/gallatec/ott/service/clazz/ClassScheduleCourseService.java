/*
 * Service contract for scheduled courses, covering member browsing and admin maintenance. A member
 * lists courses by uid, GradeEnum, CourseEnum and EditionEnum, opens an item's lesson steps and
 * their questions, and submits answers as ClassScheduleQuestionResult. Admin methods import from a
 * MultipartFile, page, save and update ClassScheduleCourse rows, and page, save and delete
 * ClassQuestion rows.
 */
package cn.gallatec.ott.service.clazz;

import cn.gallatec.ott.entity.clazz.ClassQuestion;
import cn.gallatec.ott.entity.clazz.ClassScheduleCourse;
import cn.gallatec.ott.entity.clazz.ClassScheduleQuestionResult;
import cn.gallatec.ott.enums.CourseEnum;
import cn.gallatec.ott.enums.EditionEnum;
import cn.gallatec.ott.enums.GradeEnum;
import cn.gallatec.ott.result.ApiResult;

import org.springframework.web.multipart.MultipartFile;

public interface ClassScheduleCourseService {

    ApiResult scheduleCourseList(String uid, GradeEnum gradeEnum, CourseEnum courseEnum, EditionEnum editionEnum);

    ApiResult scheduleLessonStepList(String uid,Long itemId);

    ApiResult scheduleLessonStepQuestionList(String uid,Long itemId);

    ApiResult<ClassScheduleQuestionResult> answer(ClassScheduleQuestionResult scheduleQr);

    ApiResult importData(MultipartFile importFile);

    ApiResult list(ClassScheduleCourse classScheduleCourse, Integer pageNo, Integer pageSize);

    ApiResult save(ClassScheduleCourse classScheduleCourse);

    ApiResult update(ClassScheduleCourse classScheduleCourse);

    ApiResult questionList(ClassQuestion question, Integer pageNo, Integer pageSize);

    ApiResult questionSave(ClassQuestion question);

    ApiResult questionDelete(Long id);

}
