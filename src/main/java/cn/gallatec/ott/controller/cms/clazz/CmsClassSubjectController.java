/*
 * Serves subjects, subject lessons and lesson steps under /cms/class/subject, with paged lists,
 * JSON creates and JSON updates at the root, /lesson and /step. Unlike the schedule controller,
 * all three levels go through a single ClassSubjectService, whose methods are prefixed lesson or
 * step for the lower levels. A GET /grade lookup returns subjects for one grade.
 */
package cn.gallatec.ott.controller.cms.clazz;

import cn.gallatec.ott.entity.clazz.ClassSubject;
import cn.gallatec.ott.entity.clazz.ClassSubjectLesson;
import cn.gallatec.ott.entity.clazz.ClassSubjectLessonStep;
import cn.gallatec.ott.enums.GradeEnum;
import cn.gallatec.ott.result.ApiResult;
import cn.gallatec.ott.service.clazz.ClassSubjectService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @ClassName CmsClassSubjectController.java
 * @Description 课程单元列表
 */
@RestController
@RequestMapping("/cms/class/subject")
public class CmsClassSubjectController {

    /**
     * This one service handles every route in the controller, so a change to its method signatures
     * affects all three levels.
     */
    @Autowired
    private ClassSubjectService classSubjectService;

    /**
     * 课单元列表--分页
     * @param classSubject classSubject
     * @param pageNo pageNo
     * @param pageSize pageSize
     * @return ApiResult
     */
    @GetMapping
    public ApiResult list(ClassSubject classSubject, Integer pageNo, Integer pageSize){
        // Filter fields bind from query parameters; null page values are forwarded as is.
        return classSubjectService.list(classSubject, pageNo,pageSize);
    }

    /**
     * Subject update from the JSON body.
     */
    @PutMapping
    public ApiResult update(@RequestBody ClassSubject classSubject) {
       return classSubjectService.update(classSubject);
    }

    /**
     * Subject create, the root-level counterpart to lessonSave and stepSave.
     */
    @PostMapping
    public ApiResult save(@RequestBody ClassSubject classSubject){
        return classSubjectService.save(classSubject);
    }

    /**
     * 课程活动列表
     * @param classSubjectLesson classSubjectLesson
     * @param pageNo pageNo
     * @param pageSize pageSize
     * @return ApiResult
     */
    @GetMapping("/lesson")
    public ApiResult lessonList(ClassSubjectLesson classSubjectLesson, Integer pageNo, Integer pageSize){
        // Delegates to lessonList; filters and page values pass through unchanged.
        return classSubjectService.lessonList(classSubjectLesson, pageNo,pageSize);
    }

    /**
     * Overloads save by body type and calls lessonSave, so this Java name and the service method
     * name differ.
     */
    @PostMapping("/lesson")
    public ApiResult save(@RequestBody ClassSubjectLesson classSubjectLesson){
        return classSubjectService.lessonSave(classSubjectLesson);
    }

    /**
     * Overloads update by body type and calls lessonUpdate.
     */
    @PutMapping("/lesson")
    public ApiResult update(@RequestBody ClassSubjectLesson classSubjectLesson) {
        return classSubjectService.lessonUpdate(classSubjectLesson);
    }

    /**
     * 活动步骤列表
     * @param classSubjectLessonStep classSubjectLessonStep
     * @param pageNo pageNo
     * @param pageSize pageSize
     * @return ApiResult
     */
    @GetMapping("/step")
    public ApiResult stepList(ClassSubjectLessonStep classSubjectLessonStep, Integer pageNo, Integer pageSize){
        // Delegates to stepList; filters and page values pass through unchanged.
        return classSubjectService.stepList(classSubjectLessonStep, pageNo,pageSize);
    }

    /**
     * Overloads save with a step body and calls stepSave.
     */
    @PostMapping("/step")
    public ApiResult save(@RequestBody ClassSubjectLessonStep classSubjectLessonStep){
        return classSubjectService.stepSave(classSubjectLessonStep);
    }

    /**
     * Overloads update with a step body and calls stepUpdate.
     */
    @PutMapping("/step")
    public ApiResult update(@RequestBody ClassSubjectLessonStep classSubjectLessonStep) {
        return classSubjectService.stepUpdate(classSubjectLessonStep);
    }

    @GetMapping("/grade")
    public ApiResult getClassSubjectByGrade(GradeEnum grade) {
        // The grade binds from the query parameter by GradeEnum constant name; an unknown name
        // fails binding, and a missing one yields null.
        return classSubjectService.getClassSubjectByGrade(grade);
    }
}
