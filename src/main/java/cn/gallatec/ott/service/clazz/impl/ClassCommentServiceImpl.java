/*
 * Stores comments on opus entries and bumps the opus's comment counter on each save. Pages through
 * an opus's normal-status comments, pinned ones first and then newest first.
 */
package cn.gallatec.ott.service.clazz.impl;

import cn.gallatec.ott.entity.clazz.ClassComment;
import cn.gallatec.ott.enums.BaseOrderEnum;
import cn.gallatec.ott.enums.BaseStatusEnum;
import cn.gallatec.ott.helper.SortHelper;
import cn.gallatec.ott.page.OnePage;
import cn.gallatec.ott.repository.clazz.ClassCommentRepository;
import cn.gallatec.ott.repository.clazz.ClassOpusRepository;
import cn.gallatec.ott.result.ApiResult;
import cn.gallatec.ott.service.clazz.ClassCommentService;

import java.util.LinkedHashMap;
import java.util.List;

import javax.transaction.Transactional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ClassCommentServiceImpl implements ClassCommentService {

    private static final Logger log = LoggerFactory.getLogger(ClassCommentServiceImpl.class);

    @Autowired
    ClassCommentRepository classCommentRepository;

    @Autowired
    private ClassOpusRepository classOpusRepository;

    @Override
    @Transactional
    public ApiResult save(ClassComment classComment) {
        // The increment runs first and both calls share one transaction, so a runtime exception in
        // the save undoes the increment.
        classOpusRepository.addCommentAmount(classComment.getOpusId());
        classComment = classCommentRepository.save(classComment);
        return ApiResult.ok(classComment);
    }

    @Override
    public ApiResult opusComment(Long opusId, Integer pageNo, Integer pageSize) {
        ClassComment classComment = new ClassComment();
        classComment.setOpusId(opusId);
        classComment.setStatus(BaseStatusEnum.NORMAL);
        // The example entity filters both the count and the page query: same opus, NORMAL status
        // only.
        long count = classCommentRepository.count(classComment);
        OnePage<ClassComment> onePage = new OnePage<>(count, pageNo, pageSize);
        // With a zero count, the empty page is returned without running the list query.
        if (count == 0) {
            return ApiResult.ok(onePage);
        }
        List<ClassComment> comments = classCommentRepository.find(classComment, onePage.getStart(),
                onePage.getPageSize(), SortHelper.sortMap2Sort(new LinkedHashMap<String, BaseOrderEnum>() {{
                    put("isTop", BaseOrderEnum.DESC);
                    put("gmtCreated", BaseOrderEnum.DESC);
                }}));
        onePage.setList(comments);
        return ApiResult.ok(onePage);
    }

}
