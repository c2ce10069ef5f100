/*
 * Records the caller's study progress in three cases: a preschool lesson, a preschool step, or a
 * primary-school schedule step. Each handler takes the uid from the required header and passes it
 * with one id to ClassStudyResultService. The service's ApiResult<ClassStudyResult> is returned as
 * it is.
 */
package cn.gallatec.ott.controller.clazz;

import cn.gallatec.ott.entity.clazz.ClassQuestion;
import cn.gallatec.ott.entity.clazz.ClassStudyResult;
import cn.gallatec.ott.result.ApiResult;
import cn.gallatec.ott.service.clazz.ClassStudyResultService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "学习记录相关接口")
@RestController
@RequestMapping("/class/study")
public class ClassStudyResultController {

    @Autowired
    private ClassStudyResultService classStudyResultService;

    @ApiOperation(value = "记录学前主题学习状态", notes = "记录学前主题学习状态接口")
    @ApiImplicitParams({
            @ApiImplicitParam(paramType = "query", name = "lessonId", required = true, value = "lessonId", dataType = "Integer")
    })
    @PostMapping(value = "/subjectLesson")
    public ApiResult<ClassStudyResult> subjectLesson(@RequestHeader(name = "uid") String uid,Long lessonId) {
        // Although this is a POST, lessonId is read from the query string; if it is missing, the
        // service receives null.
        return classStudyResultService.subjectLesson(uid,lessonId);
    }

    @ApiOperation(value = "记录学前环节学习状态", notes = "记录学前节学习状态接口")
    @ApiImplicitParams({
            @ApiImplicitParam(paramType = "query", name = "stepId", required = true, value = "stepId", dataType = "Integer")
    })
    @PostMapping(value = "/subjectStep")
    public ApiResult<ClassStudyResult> subjectStep(@RequestHeader(name = "uid") String uid,Long stepId) {
        // Works the same way as subjectLesson, keyed by stepId taken from the query string.
        return classStudyResultService.subjectStep(uid,stepId);
    }

    @ApiOperation(value = "记录小学环节学习状态", notes = "记录校学节学习状态接口")
    @PostMapping(value = "/scheduleStep")
    public ApiResult<ClassStudyResult> scheduleStep(@RequestHeader(name = "uid") String uid,@RequestBody ClassQuestion classQuestion) {
        // Unlike the two preschool endpoints, this one takes the step id from a JSON body. Only
        // stepId is read and any other ClassQuestion fields are ignored; a missing body fails
        // binding before this method runs.
        return classStudyResultService.scheduleStep(uid,classQuestion.getStepId());
    }

}
