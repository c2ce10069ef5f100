/*
 * Returns the detail list of one special topic, identified by a path segment, for the caller named
 * in the required uid header, by delegating to ClassTopicService.
 */
package cn.gallatec.ott.controller.clazz;

import cn.gallatec.ott.result.ApiResult;
import cn.gallatec.ott.service.clazz.ClassTopicService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "专题相关接口")
@RestController
@RequestMapping("/class/topic")
public class ClassTopicController {

    @Autowired
    private ClassTopicService topicService;

    @ApiOperation(value = "获取专题详情列表", notes = "获取专题详情列表接口")
    @ApiImplicitParams({
            @ApiImplicitParam(paramType = "path", name = "id", required = true, value = "专题id", dataType = "Long"),
    })
    @GetMapping(value = "/{id}")
    public ApiResult getTopic(@RequestHeader(name = "uid") String uid, @PathVariable(name = "id") Long id) {
        // The id comes from /class/topic/{id}. A segment that does not convert to Long is rejected
        // by Spring before this method runs, so the service receives only a numeric id.
        return topicService.getTopic(uid,id);
    }


}
