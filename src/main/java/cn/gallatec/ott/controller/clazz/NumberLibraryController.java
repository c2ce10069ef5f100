/*
 * Lists the digital library entries for one school stage (preschool, primary or middle), chosen by
 * the blockType query parameter. It passes the header uid and the parsed BlockTypeEnum to
 * ClassBlockService and returns its result.
 */
package cn.gallatec.ott.controller.clazz;

import cn.gallatec.ott.enums.BlockTypeEnum;
import cn.gallatec.ott.result.ApiResult;
import cn.gallatec.ott.service.clazz.ClassBlockService;
import cn.gallatec.ott.vo.clazz.ClassBlockVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "数字图书馆相关接口")
@RestController
@RequestMapping("/class/library")
public class NumberLibraryController {

    @Autowired
    ClassBlockService classBlockService;

    @GetMapping
    @ApiOperation(value = "获取数字图书馆信息列表", notes = "数字图书馆信息列表接口")
    @ApiImplicitParams({
            @ApiImplicitParam(paramType = "query", name = "blockType", required = true, dataType = "String", allowableValues = "PRESCHOOL,PRIMARY,MIDDLE")
    })
    public ApiResult<ClassBlockVO> getBlockByBlockType(@RequestHeader(name = "uid") String uid, BlockTypeEnum blockType) {
        // blockType binds by BlockTypeEnum constant name. An unknown name fails conversion before
        // this runs, and a missing one arrives as null and is passed on as is.
        return classBlockService.getBlockByBlockType(uid, blockType);
    }
}
