/*
 * Paged comments of one application, plus submitting a comment.
 */
package cn.gallatec.ott.service.app;

import cn.gallatec.ott.entity.app.AppComment;
import cn.gallatec.ott.result.ApiResult;

/**
 * 应用评论
 */
public interface AppCommentService {

    ApiResult getCommentList(Long applicationId, Integer pageNo, Integer pageSize);

    ApiResult submit(AppComment appComment);
}
