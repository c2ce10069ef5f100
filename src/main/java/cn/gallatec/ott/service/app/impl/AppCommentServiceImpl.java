/*
 * Lists an application's comments page by page and records new comments. Each new comment also
 * recomputes the application's average score and writes it in the same transaction as the comment.
 */
package cn.gallatec.ott.service.app.impl;

import cn.gallatec.ott.entity.app.AppApplication;
import cn.gallatec.ott.entity.app.AppComment;
import cn.gallatec.ott.enums.BaseStatusEnum;
import cn.gallatec.ott.page.OnePage;
import cn.gallatec.ott.repository.app.AppApplicationRepository;
import cn.gallatec.ott.repository.app.AppCommentRepository;
import cn.gallatec.ott.result.ApiResult;
import cn.gallatec.ott.service.app.AppCommentService;

import java.math.BigDecimal;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class AppCommentServiceImpl implements AppCommentService {

	private static final Logger log = LoggerFactory.getLogger(AppCommentServiceImpl.class);

	@Autowired
	AppCommentRepository appCommentRepository;

	@Autowired
	AppApplicationRepository appApplicationRepository;


	@Override
	public ApiResult getCommentList(Long applicationId, Integer pageNo, Integer pageSize) {
		// Only NORMAL comments of the given application are counted and listed, newest first.
		AppComment appComment = new AppComment();
		appComment.setApplicationId(applicationId);
		appComment.setStatus(BaseStatusEnum.NORMAL);
		long count = appCommentRepository.count(appComment);
		OnePage onePage = new OnePage(count, pageNo, pageSize);
		if (count == 0) {
			return ApiResult.ok(onePage);
		}
		List<AppComment> appCommentList = appCommentRepository.find(appComment, onePage.getStart(), onePage.getPageSize(),
				Sort.by(Sort.Direction.DESC, "gmtCreated"));
		onePage.setList(appCommentList);
		return ApiResult.ok(onePage);
	}

	@Override
	@Transactional
	public ApiResult submit(AppComment appComment) {
		// The count and sum are read before the new comment is saved, so the new score is added
		// once by hand and the divisor is count + 1. Example: 3 normal comments summing 12 plus a
		// new score of 5 give 17 / 4 = 4.25, stored as "4.3".
		AppApplication appApplication = appApplicationRepository.find(appComment.getApplicationId());
		AppComment normalComment = new AppComment();
		normalComment.setApplicationId(appComment.getApplicationId());
		normalComment.setStatus(BaseStatusEnum.NORMAL);
		long count = appCommentRepository.count(normalComment);
		long commentScoreSum = appCommentRepository.getCommentScoreSum(appComment.getApplicationId());
		// The exact quotient is rounded half-up to one decimal place and stored as a string.
		String avgScore = BigDecimal.valueOf(commentScoreSum + appComment.getScore())
				.divide(BigDecimal.valueOf(count + 1), 1, BigDecimal.ROUND_HALF_UP).toString();
		// The score is written before the comment is saved. Both calls run in one transaction, so
		// the score and the comment are committed together.
		appApplication.setScore(avgScore);
		appApplicationRepository.update(appApplication);
		appCommentRepository.save(appComment);

		return ApiResult.ok();
	}
}
