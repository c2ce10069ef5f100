/*
 * Serves four schedule record types under /cms/class/schedule, each with its own service and
 * sub-path: courses at the root, then /unit, /lesson and /step. Each level offers a paged list
 * from query parameters, a POST create and a PUT update from JSON bodies, and the handlers only
 * forward to the matching service. A final GET looks up schedule lessons by grade. Since save and
 * update are overloaded across four body types, the Java signature and the URL together determine
 * which service receives a call.
 */
package cn.gallatec.ott.controller.cms.clazz;

import cn.gallatec.ott.entity.clazz.ClassScheduleCourse;
import cn.gallatec.ott.entity.clazz.ClassScheduleLesson;
import cn.gallatec.ott.entity.clazz.ClassScheduleLessonStep;
import cn.gallatec.ott.entity.clazz.ClassScheduleUnit;
import cn.gallatec.ott.enums.GradeEnum;
import cn.gallatec.ott.result.ApiResult;
import cn.gallatec.ott.service.clazz.ClassScheduleCourseService;
import cn.gallatec.ott.service.clazz.ClassScheduleLessonService;
import cn.gallatec.ott.service.clazz.ClassScheduleLessonStepService;
import cn.gallatec.ott.service.clazz.ClassScheduleUnitService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @ClassName CmsClassScheduleController.java
 * @Description 课表相关
 */
@RestController
@RequestMapping("/cms/class/schedule")
public class CmsClassScheduleController {

    /**
     * Each of the four services below is injected by type at startup and is used only by the
     * handlers for its own sub-path.
     */
    @Autowired
    private ClassScheduleCourseService classScheduleCourseService;

    /**
     * Backs the /unit routes.
     */
    @Autowired
    private ClassScheduleUnitService classScheduleUnitService;

    /**
     * Backs the /lesson routes and the /grade lookup.
     */
    @Autowired
    private ClassScheduleLessonService classScheduleLessonService;

    /**
     * Backs the /step routes.
     */
    @Autowired
    private ClassScheduleLessonStepService classScheduleLessonStepService;

    /**
     * Course filter fields bind from query parameters; null pageNo or pageSize pass through to the
     * service unchanged.
     */
    @GetMapping
    public ApiResult list(ClassScheduleCourse classScheduleCourse, Integer pageNo, Integer pageSize){
        return classScheduleCourseService.list(classScheduleCourse, pageNo, pageSize);
    }

    /**
     * Four update methods share this name; each one's body type matches the service it calls, so
     * renaming or retyping one can change which overload a path maps to.
     */
    @PutMapping
    public ApiResult update(@RequestBody ClassScheduleCourse classScheduleCourse) {
        return classScheduleCourseService.update(classScheduleCourse);
    }

    /**
     * Course create; the unit, lesson and step saves below follow the same body-to-service pattern
     * on their own paths.
     */
    @PostMapping
    public ApiResult save(@RequestBody ClassScheduleCourse classScheduleCourse){
        return classScheduleCourseService.save(classScheduleCourse);
    }

    /**
     * Unit list with filters and paging, handled the same way as the course list but by the unit
     * service.
     */
    @GetMapping("/unit")
    public ApiResult unitList(ClassScheduleUnit classScheduleUnit, Integer pageNo, Integer pageSize){
        return classScheduleUnitService.list(classScheduleUnit, pageNo, pageSize);
    }

    /**
     * Creates a unit from the JSON body.
     */
    @PostMapping("/unit")
    public ApiResult save(@RequestBody ClassScheduleUnit classScheduleUnit){
        return classScheduleUnitService.save(classScheduleUnit);
    }

    /**
     * Updates a unit from the JSON body.
     */
    @PutMapping("/unit")
    public ApiResult update(@RequestBody ClassScheduleUnit classScheduleUnit) {
        return classScheduleUnitService.update(classScheduleUnit);
    }

    /**
     * Lesson list, delegated to the lesson service.
     */
    @GetMapping("/lesson")
    public ApiResult lessonList(ClassScheduleLesson classScheduleLesson, Integer pageNo, Integer pageSize){
        return classScheduleLessonService.list(classScheduleLesson, pageNo, pageSize);
    }

    /**
     * Creates a lesson from the JSON body.
     */
    @PostMapping("/lesson")
    public ApiResult save(@RequestBody ClassScheduleLesson classScheduleLesson){
        return classScheduleLessonService.save(classScheduleLesson);
    }

    /**
     * Updates a lesson from the JSON body.
     */
    @PutMapping("/lesson")
    public ApiResult update(@RequestBody ClassScheduleLesson classScheduleLesson) {
        return classScheduleLessonService.update(classScheduleLesson);
    }

    /**
     * Step list, delegated to the step service.
     */
    @GetMapping("/step")
    public ApiResult stepList(ClassScheduleLessonStep classScheduleLessonStep, Integer pageNo, Integer pageSize){
        return classScheduleLessonStepService.list(classScheduleLessonStep, pageNo, pageSize);
    }

    /**
     * Creates a step from the JSON body.
     */
    @PostMapping("/step")
    public ApiResult save(@RequestBody ClassScheduleLessonStep classScheduleLessonStep){
        return classScheduleLessonStepService.save(classScheduleLessonStep);
    }

    /**
     * Updates a step from the JSON body.
     */
    @PutMapping("/step")
    public ApiResult update(@RequestBody ClassScheduleLessonStep classScheduleLessonStep) {
        return classScheduleLessonStepService.update(classScheduleLessonStep);
    }

    /**
     * The grade query parameter is converted to GradeEnum by constant name; a value matching no
     * constant fails binding before this method runs, and an absent parameter gives null.
     */
    @GetMapping("/grade")
    public ApiResult getClassScheduleLessonByGrade(GradeEnum grade) {
       return classScheduleLessonService.getClassScheduleLessonByGrade(grade);
    }
}
