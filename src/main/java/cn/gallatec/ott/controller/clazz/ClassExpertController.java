/*
 * Handles expert endpoints under /class/expert: listing all experts, the details of one expert,
 * and subscribing to one. Every handler requires the "uid" header and passes it to
 * ClassExpertService along with any expert id. The service's ApiResult is returned unchanged.
 * Subscribing is a GET request, so it takes its input from the query string like the other two.
 */
package cn.gallatec.ott.controller.clazz;

import cn.gallatec.ott.result.ApiResult;
import cn.gallatec.ott.service.clazz.ClassExpertService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "专家相关接口")
@RestController
@RequestMapping("/class/expert")
public class ClassExpertController {

    /**
     * Injected by Spring; the only collaborator of this controller.
     */
    @Autowired
    private ClassExpertService expertService;

    @ApiOperation(value = "获取专家列表", notes = "获取专家列表接口")
    @GetMapping
    public ApiResult getExpert(@RequestHeader("uid") String uid){
        // Only the caller's uid is passed; the list is whatever the service builds for that uid.
        return expertService.getAllClassExpert(uid);
    }

    @ApiOperation(value = "获取专家详情", notes = "获取专家详情接口")
    @ApiImplicitParams({
            // Documented as String, but expertId is bound to Long, so a non-numeric value fails
            // conversion with a 400. An absent value arrives as null.
            @ApiImplicitParam(paramType = "query", name = "expertId", required = true, value = "专家id", dataType = "String")
    }
    )
    @GetMapping("/info")
    public ApiResult info(@RequestHeader("uid") String uid, Long expertId){
        return expertService.info(uid,expertId);
    }

    @ApiOperation(value = "关注专家", notes = "获取关注专家接口")
    @ApiImplicitParams({
            @ApiImplicitParam(paramType = "query", name = "expertId", required = true, value = "专家id", dataType = "String")
    }
    )
    @GetMapping("/subscribe")
    public ApiResult subscribe(@RequestHeader("uid") String uid, Long expertId){
        // Subscribing changes state through a GET; expertId comes from the query string as with
        // /info.
        return expertService.subscribe(uid,expertId);
    }
}
