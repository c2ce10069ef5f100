/*
 * Serves the preschool teaching plan as a drill-down: topics for a grade, lessons under a topic,
 * steps of a lesson, and questions of a step. Each level is addressed by its parent's id
 * (subjectId, lessonId, stepId). Each GET handler forwards the header uid and one query value to
 * ClassSubjectService and returns its ApiResult untouched.
 */
package cn.gallatec.ott.controller.clazz;

import cn.gallatec.ott.enums.GradeEnum;
import cn.gallatec.ott.result.ApiResult;
import cn.gallatec.ott.service.clazz.ClassSubjectService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "学前教学计划")
@RestController
@RequestMapping("/class/subject")
public class ClassSubjectController {

    @Autowired
    private ClassSubjectService classSubjectService;

    @ApiOperation(value = "获取主题列表", notes = "获取主题信息")
    @ApiImplicitParams({
        // GradeEnum is shared with the primary-school endpoints. Only the preschool grades are
        // documented here, but binding still accepts any GradeEnum constant name.
        @ApiImplicitParam(paramType = "query", name = "grade", required = true, dataType = "String", allowableValues = "SUBLOT,MIDDLE,SENIOR")
    })
    @GetMapping
    public ApiResult subject(@RequestHeader("uid") String uid, GradeEnum grade) {
        return classSubjectService.subjectList(uid, grade);
    }

    @ApiOperation(value = "获取主题下的课程信息", notes = "获取主题课程信息")
    @GetMapping(value = "/lesson")
    public ApiResult lesson(@RequestHeader("uid") String uid,Long subjectId) {
        // subjectId, lessonId and stepId are optional query parameters with no @RequestParam, so
        // an absent one is passed on as null.
        return classSubjectService.subjectLessonList(uid,subjectId);
    }

    @ApiOperation(value = "获取课程环节信息", notes = "获取课程环节信息")
    @GetMapping(value = "/step")
    public ApiResult step(@RequestHeader("uid") String uid,Long lessonId) {
        return classSubjectService.subjectLessonStepList(uid,lessonId);
    }

    @ApiOperation(value = "获取环节问答信息", notes = "获取环节问答信息")
    @GetMapping(value = "/question")
    public ApiResult question(@RequestHeader("uid") String uid,Long stepId) {
        return classSubjectService.subjectLessonStepQuestionList(uid,stepId);
    }

}
