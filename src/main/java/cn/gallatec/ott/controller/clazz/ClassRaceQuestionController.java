/*
 * Handles contest answering under /kt/question, a base path outside /class. One POST records a
 * single answer and another submits a whole race. Both take the caller from the "uid" header and
 * return the ClassRaceQuestionService result unchanged.
 */
package cn.gallatec.ott.controller.clazz;

import cn.gallatec.ott.entity.clazz.ClassMemberQuestionResult;
import cn.gallatec.ott.entity.clazz.ClassMemberRaceResult;
import cn.gallatec.ott.result.ApiResult;
import cn.gallatec.ott.service.clazz.ClassRaceQuestionService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "赛事问答相关接口")
@RestController
@RequestMapping("/kt/question")
public class ClassRaceQuestionController {

    /**
     * Injected by Spring.
     */
    @Autowired
    private ClassRaceQuestionService questionService;

    /**
     * 答题
     * @param memberQuestionResult
     * @return
     */
    @ApiOperation(value = "答题", notes = "答题接口")
    @PostMapping
    public ApiResult<ClassMemberQuestionResult> answer(@RequestHeader("uid") String uid, @RequestBody ClassMemberQuestionResult memberQuestionResult){
        // Replaces any uid in the body with the header value before the answer is recorded.
        memberQuestionResult.setUid(uid);
        return questionService.answer(memberQuestionResult);
    }

    /**
     * 赛事提交
     * @param memberQuestionResult
     * @return
     */
    @ApiOperation(value = "提交赛事", notes = "赛事提交接口")
    @PostMapping("/submit")
    public ApiResult<ClassMemberRaceResult> submit(@RequestHeader("uid") String uid, @RequestBody ClassMemberQuestionResult memberQuestionResult){
        // Only raceId is read from the body; the uid goes as a separate argument, and every other
        // field sent is ignored.
        return questionService.submit(uid,memberQuestionResult.getRaceId());
    }


}
