/*
 * Manages app developers: a paged listing with a company-name filter, create, edit, and the
 * unpaged list of normal developers, each ordered newest first.
 */
package cn.gallatec.ott.service.app.impl;

import cn.gallatec.ott.entity.app.AppDeveloper;
import cn.gallatec.ott.enums.BaseOrderEnum;
import cn.gallatec.ott.enums.BaseStatusEnum;
import cn.gallatec.ott.helper.SortHelper;
import cn.gallatec.ott.page.OnePage;
import cn.gallatec.ott.repository.app.AppDeveloperRepository;
import cn.gallatec.ott.result.ApiCode;
import cn.gallatec.ott.result.ApiResult;
import cn.gallatec.ott.service.app.AppDeveloperService;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AppDeveloperServiceImpl implements AppDeveloperService {

	private static final Logger log = LoggerFactory.getLogger(AppDeveloperServiceImpl.class);

	@Autowired
	AppDeveloperRepository appDeveloperRepository;

	@Override
	public ApiResult list(AppDeveloper developer, Integer pageNo, Integer pageSize) {
		if (Objects.isNull(developer)) {
			developer = new AppDeveloper();
		}
		// A non-blank company name is wrapped in % signs, so "acme" becomes "%acme%". The caller's
		// object is changed.
		if (StringUtils.isNotBlank(developer.getCompanyName())) {
			developer.setCompanyName("%" + developer.getCompanyName() + "%");
		}
		long count = appDeveloperRepository.count(developer);
		OnePage onePage = new OnePage(count, pageNo, pageSize);
		// A zero count returns the empty page before the row query runs.
		if (count == 0) {
			return ApiResult.ok(onePage);
		}
		List<AppDeveloper> developerList = appDeveloperRepository.find(developer, onePage.getStart(), onePage.getPageSize(),
				SortHelper.sortMap2Sort(new LinkedHashMap<String, BaseOrderEnum>() {{
					put("gmtCreated", BaseOrderEnum.DESC);
				}}));
		onePage.setList(developerList);
		return ApiResult.ok(onePage);
	}

	@Override
	public ApiResult save(AppDeveloper developer) {
		if (Objects.isNull(developer)) {
			return ApiResult.error(ApiCode.PARAMETER_ERROR);
		}
		// A new developer always starts NORMAL, replacing any status in the request.
		developer.setStatus(BaseStatusEnum.NORMAL);
		appDeveloperRepository.save(developer);
		return ApiResult.ok(developer);
	}

	@Override
	public ApiResult update(AppDeveloper developer) {
		if (Objects.isNull(developer)) {
			return ApiResult.error(ApiCode.PARAMETER_ERROR);
		}
		// The developer is written as given, with no existence check.
		appDeveloperRepository.update(developer);
		return ApiResult.ok(developer);
	}

	@Override
	public ApiResult getAllAppDeveloper() {
		// Returns every NORMAL developer, newest first, with no paging.
		AppDeveloper appDeveloper = new AppDeveloper();
		appDeveloper.setStatus(BaseStatusEnum.NORMAL);
		List<AppDeveloper> appDeveloperList = appDeveloperRepository.find(appDeveloper, SortHelper.sortMap2Sort(new LinkedHashMap<String, BaseOrderEnum>() {{
			put("gmtCreated", BaseOrderEnum.DESC);
		}}));
		return ApiResult.ok(appDeveloperList);
	}

}
