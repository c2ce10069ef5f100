/*
 * Exposes HTTP endpoints under /class/comment for posting a comment and for listing the comments
 * on one opus page by page. Both handlers hand their input to ClassCommentService and return its
 * ApiResult unchanged, so all checks and storage happen there. Posting takes the caller's identity
 * from the "uid" request header and stamps it onto the comment before it is saved. Listing needs
 * no header.
 */
package cn.gallatec.ott.controller.clazz;

import cn.gallatec.ott.entity.clazz.ClassComment;
import cn.gallatec.ott.result.ApiResult;
import cn.gallatec.ott.service.clazz.ClassCommentService;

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

@Api(tags = "评论相关接口")
@RestController
@RequestMapping("/class/comment")
public class ClassCommentController {

    /**
     * Field injection by Spring; both handlers depend on this service.
     */
    @Autowired
    private ClassCommentService commentService;


    /**
     * 提交评论
     * @param classComment
     * @return
     */
    @ApiOperation(value = "提交评论", notes = "提交评论接口")
    @PostMapping
    public ApiResult save(@RequestHeader("uid") String uid,@RequestBody ClassComment classComment){
        // The header value overwrites any uid sent in the JSON body, so the stored comment carries
        // the header's identity. This must happen before save. A request with no "uid" header is
        // rejected by Spring with a 400 before this method runs.
        classComment.setUid(uid);
        // The service's ApiResult is returned as is, including any failure it reports.
        return commentService.save(classComment);
    }

    /**
     * 获取评论列表
     * @param opusId
     * @param pageNo
     * @param pageSize
     * @return
     */
    @ApiOperation(value = "获取评论列表", notes = "获取查看评论列表接口")
    @ApiImplicitParams({
            // The Swagger entries only document the parameters. Spring binds these unannotated
            // simple parameters as optional query values, so an absent one reaches the service as
            // null. opusId is documented as Integer but bound as Long.
            @ApiImplicitParam(paramType = "query", name = "opusId", value = "opusId", required = true, dataType = "Integer"),
            @ApiImplicitParam(paramType = "query", name = "pageNo", value = "当前页", required = true, dataType = "Integer"),
            @ApiImplicitParam(paramType = "query", name = "pageSize", value = "每页大小", required = true, dataType = "Integer")
    }
    )
    @GetMapping
    public ApiResult comment(Long opusId,Integer pageNo,Integer pageSize){
        // The paging arguments go through untouched; any defaults or bounds are left to the
        // service.
        return commentService.opusComment(opusId,pageNo,pageSize);
    }

}
