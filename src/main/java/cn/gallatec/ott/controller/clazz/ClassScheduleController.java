/*
 * Exposes the primary-school teaching plan over HTTP as a drill-down: a course list for a grade,
 * course and edition, then the steps of a lesson, then the questions of a step, plus a POST to
 * submit an answer. Every handler reads the caller's uid from the required "uid" header and passes
 * it to ClassScheduleCourseService with the request values. The service's ApiResult is returned
 * unchanged.
 */
package cn.gallatec.ott.controller.clazz;

import cn.gallatec.ott.entity.clazz.ClassScheduleQuestionResult;
import cn.gallatec.ott.enums.CourseEnum;
import cn.gallatec.ott.enums.EditionEnum;
import cn.gallatec.ott.enums.GradeEnum;
import cn.gallatec.ott.result.ApiResult;
import cn.gallatec.ott.service.clazz.ClassScheduleCourseService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "小学教学计划")
@RestController
@RequestMapping("/class/schedule")
public class ClassScheduleController {

    /**
     * Filled by Spring field injection; every handler in this controller delegates to this one
     * service.
     */
    @Autowired
    private ClassScheduleCourseService classScheduleCourseService;

    @ApiOperation(value = "获取小学课程列表", notes = "获取小学课程信息")
    @ApiImplicitParams({
            // The allowableValues lists only document the choices in Swagger; Spring binds the
            // query string with the enum constant name, so any GradeEnum, CourseEnum or
            // EditionEnum constant is accepted.
            @ApiImplicitParam(paramType = "query", name = "grade", required = true, dataType = "String", allowableValues = "FIRST_GRADE,SECOND_GRADE,THIRD_GRADE,FOURTH_GRADE"),
            @ApiImplicitParam(paramType = "query", name = "course", required = true, dataType = "String", allowableValues = "CHINESE,MATH,ENGLISH,SCIENCE,CHINESE_READING,ENGLISH_READING"),
            @ApiImplicitParam(paramType = "query", name = "edition", required = true, dataType = "String", allowableValues = "PEOPLE_EDU,BNU_EDU,JIANGSU_EDU")
    })
    @GetMapping
    public ApiResult lesson(@RequestHeader("uid") String uid, GradeEnum grade, CourseEnum course, EditionEnum edition) {
        // Grade, course and edition have no @RequestParam, so each is optional and arrives as null
        // when absent. Only edition gets a default: for example ?grade=FIRST_GRADE&course=MATH is
        // looked up as PEOPLE_EDU, while a missing grade or course is passed on as null.
        if(Objects.isNull(edition)){
            edition = EditionEnum.PEOPLE_EDU;
        }
        return classScheduleCourseService.scheduleCourseList(uid, grade, course, edition);
    }

    @ApiOperation(value = "获取课程环节信息", notes = "获取课程环节信息")
    @GetMapping(value = "/step")
    public ApiResult step(@RequestHeader("uid") String uid,Long lessonId) {
        // lessonId and stepId are plain optional query parameters, so an absent one reaches the
        // service as null.
        return classScheduleCourseService.scheduleLessonStepList(uid,lessonId);
    }

    @ApiOperation(value = "获取环节问答信息", notes = "获取环节问答信息")
    @GetMapping(value = "/question")
    public ApiResult question(@RequestHeader("uid") String uid,Long stepId) {
        return classScheduleCourseService.scheduleLessonStepQuestionList(uid,stepId);
    }

    @ApiOperation(value = "答题", notes = "答题接口")
    @PostMapping
    public ApiResult<ClassScheduleQuestionResult> answer(@RequestHeader("uid") String uid, @RequestBody ClassScheduleQuestionResult scheduleQuestionResult) {
        // Replaces any uid the JSON body carried with the header value, so the service sees the
        // caller from the header rather than one chosen by the client.
        scheduleQuestionResult.setUid(uid);
        return classScheduleCourseService.answer(scheduleQuestionResult);
    }

}
