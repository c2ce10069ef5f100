/*
 * Service contract that saves a ClassComment and returns a page of comments for one opusId.
 */
package cn.gallatec.ott.service.clazz;

import cn.gallatec.ott.entity.clazz.ClassComment;
import cn.gallatec.ott.result.ApiResult;

public interface ClassCommentService {
    /**
     * 增加评论
     */
    ApiResult save(ClassComment comment);

    ApiResult opusComment(Long opusId, Integer pageNo, Integer pageSize);
}
