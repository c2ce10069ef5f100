/*
 * Serves opus endpoints under /class/opus: a paged list of one opus type, the details of one opus,
 * and liking one opus. Every handler reads the caller from the "uid" header and passes it with the
 * query values to ClassOpusService. The service's ApiResult is returned unchanged. Liking is a GET
 * request.
 */
package cn.gallatec.ott.controller.clazz;

import cn.gallatec.ott.enums.OpusTypeEnum;
import cn.gallatec.ott.result.ApiResult;
import cn.gallatec.ott.service.clazz.ClassOpusService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "作品相关接口")
@RestController
@RequestMapping("/class/opus")
public class ClassOpusController {


    /**
     * Injected by Spring.
     */
    @Autowired
    private ClassOpusService opusService;


    @ApiOperation(value = "获取作品列表", notes = "获取作品列表接口")
    @ApiImplicitParams({
            // opusType binds to OpusTypeEnum by constant name; the documented names are FOCUS_OPUS
            // and HOT_OPUS. An unknown name gives a 400, and an absent one leaves opusType null,
            // as do absent pageNo and pageSize.
            @ApiImplicitParam(paramType = "query", name = "pageNo", value = "当前页", required = true, dataType = "Integer"),
            @ApiImplicitParam(paramType = "query", name = "pageSize", value = "每页大小", required = true, dataType = "Integer"),
            @ApiImplicitParam(paramType = "query", name = "opusType", required = true, dataType = "String",allowableValues ="FOCUS_OPUS,HOT_OPUS")
    }
    )
    @GetMapping
    public ApiResult getOpus(@RequestHeader("uid") String uid,OpusTypeEnum opusType, Integer pageNo, Integer pageSize){
        // The opus type picks which list the service builds; paging goes through as received.
        return opusService.getOpus(uid,opusType,pageNo,pageSize);
    }

    /**
     * 获取作品详情
     * @param opusId
     * @return
     */
    @ApiOperation(value = "获取作品详情", notes = "获取作品详情接口")
    @ApiImplicitParams({
            // Documented as Integer, while opusId binds to Long; the same holds for /like.
            @ApiImplicitParam(paramType = "query", name = "opusId", required = true, value = "作品id", dataType = "Integer")
    }
    )
    @GetMapping("/info")
    public ApiResult info(@RequestHeader("uid") String uid,Long opusId){
        // The uid goes along with the id, so the service can tailor the details to the caller.
        return opusService.info(uid,opusId);
    }

    /**
     * 作品点赞
     * @param opusId
     * @return
     */
    @ApiOperation(value = "作品点赞", notes = "作品点赞接口")
    @ApiImplicitParams({
            @ApiImplicitParam(paramType = "query", name = "opusId", required = true, value = "作品id", dataType = "Integer")
    }
    )
    @GetMapping("/like")
    public ApiResult like(@RequestHeader("uid") String uid,Long opusId){
        // A state change through GET; repeat calls are passed to the service each time, and any
        // handling of repeats is left to it.
        return opusService.like(uid,opusId);
    }
}
