/*
 * Handles video playback for the class modules. A GET resolves a video path for an item id within
 * a module type (course, schedule or topic), and a POST records how long a video was played. Both
 * forward to ClassVideoService with the caller's uid from the required header.
 */
package cn.gallatec.ott.controller.clazz;

import cn.gallatec.ott.enums.ModuleTypeEnum;
import cn.gallatec.ott.result.ApiResult;
import cn.gallatec.ott.service.clazz.ClassVideoService;
import cn.gallatec.ott.vo.clazz.PlayLogTimeVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "视频相关接口")
@RestController
@RequestMapping("/class/video")
public class ClassVideoController {

    @Autowired
    private ClassVideoService videoService;

    @ApiOperation(value = "获取视频路径", notes = "视频路径接口")
    @GetMapping
    @ApiImplicitParams({
            @ApiImplicitParam(paramType = "query", name = "id", required = true, value = "id" , dataType = "String"),
            @ApiImplicitParam(paramType = "query", name = "moduleType", required = true, dataType = "String", allowableValues = "COURSE,SCHEDULE,TOPIC")
    })
    public ApiResult getVideo(@RequestHeader(name = "uid") String uid, Long id, ModuleTypeEnum moduleType) {
        // id and moduleType are optional query parameters; moduleType binds by ModuleTypeEnum
        // constant name. The service therefore gets the id together with the module it belongs to,
        // or null for whichever is missing.
        return videoService.getVideo(uid,id,moduleType);
    }

    @ApiOperation(value = "记录视频播放时间", notes = "记录视频播放时间接口")
    @PostMapping
    public ApiResult savePlayLog(@RequestHeader(name = "uid") String uid,@RequestBody PlayLogTimeVO playLogTime) {
        // Overwrites any uid in the body with the header value, so the play log is tied to the
        // caller who sent the request.
        playLogTime.setUid(uid);
        return videoService.savePlayLog(playLogTime);
    }
}
