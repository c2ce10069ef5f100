/*
 * Declares the subject, lesson and step operations of a service: reads scoped to a schedule, a
 * file import, and paged list, save and update for each of three entity types. Every method
 * returns a raw ApiResult, so callers get no compile-time payload type.
 */
package cn.gallatec.ott.service.clazz;

import cn.gallatec.ott.entity.clazz.ClassSubject;
import cn.gallatec.ott.entity.clazz.ClassSubjectLesson;
import cn.gallatec.ott.entity.clazz.ClassSubjectLessonStep;
import cn.gallatec.ott.enums.GradeEnum;
import cn.gallatec.ott.result.ApiResult;

import org.springframework.web.multipart.MultipartFile;

public interface ClassSubjectService {
    /**
     * Three of the four schedule-scoped reads pair the string schedule id with a parent id, while
     * this first one filters by grade instead.
     */
    ApiResult subjectList(String scheduleId, GradeEnum grade);

    ApiResult subjectLessonList(String scheduleId, Long subjectId);

    ApiResult subjectLessonStepList(String scheduleId, Long classLessonId);

    ApiResult subjectLessonStepQuestionList(String scheduleId, Long classStepId);

    /**
     * The upload arrives as a Spring MultipartFile, which makes this the only method here tied to
     * a web-layer type.
     */
    ApiResult importData(MultipartFile file);

    /**
     * Paged lists take the entity as a filter plus page and page size as boxed Integers, which can
     * be null.
     */
    ApiResult list(ClassSubject classSubject, Integer page, Integer pageSize);

    ApiResult save(ClassSubject classSubject);

    ApiResult update(ClassSubject classSubject);

    ApiResult lessonList(ClassSubjectLesson classSubjectLesson, Integer page, Integer pageSize);

    ApiResult lessonSave(ClassSubjectLesson classSubjectLesson);

    ApiResult lessonUpdate(ClassSubjectLesson classSubjectLesson);

    ApiResult stepList(ClassSubjectLessonStep classSubjectLessonStep, Integer page, Integer pageSize);

    ApiResult stepSave(ClassSubjectLessonStep classSubjectLessonStep);

    ApiResult stepUpdate(ClassSubjectLessonStep classSubjectLessonStep);

    ApiResult getClassSubjectByGrade(GradeEnum gradeEnum);
}
