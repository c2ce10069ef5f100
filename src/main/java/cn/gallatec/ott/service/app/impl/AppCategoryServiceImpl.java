/*
 * Manages app categories: a paged listing with title filter, create, edit, a status change, and
 * the full list of normal categories ordered by sort. The status change checks the application
 * repository first and refuses to disable a category that still has applications.
 */
package cn.gallatec.ott.service.app.impl;

import cn.gallatec.ott.entity.app.AppApplication;
import cn.gallatec.ott.entity.app.AppCategory;
import cn.gallatec.ott.enums.BaseOrderEnum;
import cn.gallatec.ott.enums.BaseStatusEnum;
import cn.gallatec.ott.helper.SortHelper;
import cn.gallatec.ott.page.OnePage;
import cn.gallatec.ott.repository.app.AppApplicationRepository;
import cn.gallatec.ott.repository.app.AppCategoryRepository;
import cn.gallatec.ott.result.ApiCode;
import cn.gallatec.ott.result.ApiResult;
import cn.gallatec.ott.service.app.AppCategoryService;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AppCategoryServiceImpl implements AppCategoryService {

	private static final Logger log = LoggerFactory.getLogger(AppCategoryServiceImpl.class);

	@Autowired
	AppCategoryRepository appCategoryRepository;

	@Autowired
	AppApplicationRepository appApplicationRepository;

	@Override
	public ApiResult list(AppCategory category, Integer pageNo, Integer pageSize) {
		if (Objects.isNull(category)) {
			category = new AppCategory();
		}
		// A non-blank title is wrapped in % signs, for example "game" becomes "%game%", and this
		// changes the caller's object.
		if (StringUtils.isNotBlank(category.getTitle())) {
			category.setTitle("%" + category.getTitle() + "%");
		}
		long count = appCategoryRepository.count(category);
		OnePage onePage = new OnePage(count, pageNo, pageSize);
		// A zero count returns the empty page without running the row query.
		if (count == 0) {
			return ApiResult.ok(onePage);
		}
		List<AppCategory> categoryList = appCategoryRepository.find(category, onePage.getStart(), onePage.getPageSize(),
				SortHelper.sortMap2Sort(new LinkedHashMap<String, BaseOrderEnum>() {{
					put("sort", BaseOrderEnum.ASC);
				}}));
		onePage.setList(categoryList);
		return ApiResult.ok(onePage);
	}

	@Override
	public ApiResult save(AppCategory category) {
		if (Objects.isNull(category)) {
			return ApiResult.error(ApiCode.PARAMETER_ERROR);
		}
		// A new category always starts NORMAL, replacing any status in the request.
		category.setStatus(BaseStatusEnum.NORMAL);
		appCategoryRepository.save(category);
		return ApiResult.ok(category);
	}

	@Override
	public ApiResult update(AppCategory category) {
		if (Objects.isNull(category)) {
			return ApiResult.error(ApiCode.PARAMETER_ERROR);
		}
		// The category is written as given, with no existence check.
		appCategoryRepository.update(category);
		return ApiResult.ok(category);
	}

	@Override
	public ApiResult updateByStatus(AppCategory category) {
		if (Objects.isNull(category)) {
			return ApiResult.error(ApiCode.PARAMETER_ERROR);
		}
		// Only a change to ABNORMAL is guarded. The probe sets just categoryId, so it counts every
		// application in the category whatever its status. Any match returns EXIST_APP and nothing
		// is written. Other statuses go straight to the update.
		if (BaseStatusEnum.ABNORMAL.equals(category.getStatus())) {
			AppApplication appApplication = new AppApplication();
			appApplication.setCategoryId(category.getId());
			long count = appApplicationRepository.count(appApplication);
			if (count > 0) {
				return ApiResult.error(ApiCode.EXIST_APP);
			}
		}
		appCategoryRepository.update(category);
		return ApiResult.ok(category);
	}

	@Override
	public ApiResult getAllAppCategory() {
		// Unpaged: returns every NORMAL category, ascending by sort.
		AppCategory appCategory = new AppCategory();
		appCategory.setStatus(BaseStatusEnum.NORMAL);
		List<AppCategory> appCategoryList = appCategoryRepository.find(appCategory, SortHelper.sortMap2Sort(new LinkedHashMap<String, BaseOrderEnum>() {{
			put("sort", BaseOrderEnum.ASC);
		}}));
		return ApiResult.ok(appCategoryList);
	}

}
