/*
 * Records video playback history at POST /class/member/history. The JSON body is bound to
 * ClassHistoryReq. The body's uid is then replaced with the "uid" request header, and the request
 * is handed to ClassMemberHistoryService, whose ApiResult is returned unchanged.
 */
package cn.gallatec.ott.controller.clazz;

import cn.gallatec.ott.result.ApiResult;
import cn.gallatec.ott.service.clazz.ClassMemberHistoryService;
import cn.gallatec.ott.vo.clazz.ClassHistoryReq;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "视频播放历史接口")
@RestController
@RequestMapping("/class/member/history")
public class ClassMemberHistoryController {

    /**
     * Injected by Spring.
     */
    @Autowired
    private ClassMemberHistoryService classMemberHistoryService;

    @ApiOperation(value = "记录视频播放历史", notes = "记录视频播放历史接口")
    @PostMapping
    public ApiResult savePlayLog(@RequestHeader("uid") String uid, @RequestBody ClassHistoryReq classHistoryReq){
        // Sets the identity from the header before the save, so a uid in the body cannot decide
        // whose history is written.
        classHistoryReq.setUid(uid);
        // Storage and any checks on the request contents happen inside the service.
        return classMemberHistoryService.saveCourseMemberHistory(classHistoryReq);
    }
}
