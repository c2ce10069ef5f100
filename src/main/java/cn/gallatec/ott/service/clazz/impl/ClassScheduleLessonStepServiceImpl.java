/*
 * Serves paged listing, creation and update of lesson steps, each answer wrapped in an ApiResult.
 * The list counts matches first, sizes an OnePage from that count and only then fetches the page's
 * rows sorted by sort ascending.
 */
package cn.gallatec.ott.service.clazz.impl;

import cn.gallatec.ott.entity.clazz.ClassScheduleLessonStep;
import cn.gallatec.ott.enums.BaseOrderEnum;
import cn.gallatec.ott.enums.BaseStatusEnum;
import cn.gallatec.ott.helper.SortHelper;
import cn.gallatec.ott.page.OnePage;
import cn.gallatec.ott.repository.clazz.ClassScheduleLessonStepRepository;
import cn.gallatec.ott.result.ApiCode;
import cn.gallatec.ott.result.ApiResult;
import cn.gallatec.ott.service.clazz.ClassScheduleLessonStepService;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description: 步骤表
 */
@Service
public class ClassScheduleLessonStepServiceImpl implements ClassScheduleLessonStepService {

	@Autowired
	private ClassScheduleLessonStepRepository classScheduleLessonStepRepository;

	@Override
	public ApiResult list(ClassScheduleLessonStep classScheduleLessonStep, Integer pageNo, Integer pageSize) {
		// A null filter is replaced by an empty step, so count and find still receive an object.
		if (Objects.isNull(classScheduleLessonStep)) {
			classScheduleLessonStep = new ClassScheduleLessonStep();
		}
		long count = classScheduleLessonStepRepository.count(classScheduleLessonStep);
		OnePage<ClassScheduleLessonStep> onePage = new OnePage<>(count, pageNo, pageSize);
		// A zero count returns the empty page without running the row query.
		if (count == 0) {
			return ApiResult.ok(onePage);
		}
		// Offset and size come from OnePage, which derived them from count, pageNo and pageSize.
		List<ClassScheduleLessonStep> classScheduleLessonStepList = classScheduleLessonStepRepository.find(classScheduleLessonStep, onePage.getStart(), onePage.getPageSize(),
				SortHelper.sortMap2Sort(new LinkedHashMap<String, BaseOrderEnum>() {{
					put("sort", BaseOrderEnum.ASC);
				}})
		);
		onePage.setList(classScheduleLessonStepList);
		return ApiResult.ok(onePage);
	}

	@Override
	public ApiResult save(ClassScheduleLessonStep classScheduleLessonStep) {
		if (Objects.isNull(classScheduleLessonStep)) {
			return ApiResult.error(ApiCode.PARAMETER_ERROR);
		}
		// Status is forced to NORMAL whatever the caller sent; update below leaves it as sent.
		classScheduleLessonStep.setStatus(BaseStatusEnum.NORMAL);
		classScheduleLessonStepRepository.save(classScheduleLessonStep);
		return ApiResult.ok(classScheduleLessonStep);
	}

	@Override
	public ApiResult update(ClassScheduleLessonStep classScheduleLessonStep) {
		// A null step is rejected with PARAMETER_ERROR before any repository call.
		if (Objects.isNull(classScheduleLessonStep)) {
			return ApiResult.error(ApiCode.PARAMETER_ERROR);
		}
		classScheduleLessonStepRepository.update(classScheduleLessonStep);
		return ApiResult.ok(classScheduleLessonStep);
	}
}
