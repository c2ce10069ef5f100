/*
 * Serves applications for listing, grouping by category, download counting and paged admin
 * listing, and creates and updates an application together with its version row. Save and update
 * build both entities from one request through toAppApplication and fillAppVersion. They write
 * both rows in one transaction, and the version row takes the application's id as its own. The
 * paged list counts first, builds the OnePage from that count, and queries rows and their
 * category, developer and version lookups only when the count is non-zero.
 */
package cn.gallatec.ott.service.app.impl;

import cn.gallatec.ott.entity.app.AppApplication;
import cn.gallatec.ott.entity.app.AppCategory;
import cn.gallatec.ott.entity.app.AppDeveloper;
import cn.gallatec.ott.entity.app.AppVersion;
import cn.gallatec.ott.enums.BaseOrderEnum;
import cn.gallatec.ott.enums.BaseStatusEnum;
import cn.gallatec.ott.helper.SortHelper;
import cn.gallatec.ott.page.OnePage;
import cn.gallatec.ott.repository.app.AppApplicationRepository;
import cn.gallatec.ott.repository.app.AppCategoryRepository;
import cn.gallatec.ott.repository.app.AppDeveloperRepository;
import cn.gallatec.ott.repository.app.AppVersionRepository;
import cn.gallatec.ott.result.ApiCode;
import cn.gallatec.ott.result.ApiResult;
import cn.gallatec.ott.service.app.AppApplicationService;
import cn.gallatec.ott.vo.CmsAppApplicationReq;
import cn.gallatec.ott.vo.CmsAppApplicationVO;
import cn.gallatec.ott.vo.app.AppApplicationVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.transaction.Transactional;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class AppApplicationServiceImpl implements AppApplicationService {

	private static final Logger log = LoggerFactory.getLogger(AppApplicationServiceImpl.class);

	@Autowired
	AppApplicationRepository appApplicationRepository;

	@Autowired
	AppCategoryRepository appCategoryRepository;

	@Autowired
	AppDeveloperRepository appDeveloperRepository;

	@Autowired
	AppVersionRepository appVersionRepository;

	@Override
	public ApiResult<AppApplication> getAllApplication() {
		List<AppApplication> allApplication = appApplicationRepository.getAllApplication();
		return ApiResult.ok(allApplication);
	}

	@Override
	public ApiResult getAllApplicationByCategory() {
		AppCategory category = new AppCategory();
		category.setStatus(BaseStatusEnum.NORMAL);
		List<AppCategory> categoryList = appCategoryRepository.find(category, SortHelper.sortMap2Sort(new LinkedHashMap<String, BaseOrderEnum>() {{
			put("sort", BaseOrderEnum.ASC);
		}}));
		AppApplication appApplication = new AppApplication();
		appApplication.setStatus(BaseStatusEnum.NORMAL);
		List<AppApplication> appApplicationList = appApplicationRepository.find(appApplication, SortHelper.sortMap2Sort(new LinkedHashMap<String, BaseOrderEnum>() {{
			put("gmtCreated", BaseOrderEnum.DESC);
		}}));
		List<AppApplicationVO> appApplicationVOList = new ArrayList<>();
		for (AppCategory appCategory : categoryList) {
			// The equality is called on the category's id, so an application with a null
			// categoryId simply matches no category.
			List<AppApplication> list = appApplicationList.stream().filter(h -> appCategory.getId().equals(h.getCategoryId())).collect(Collectors.toList());
			AppApplicationVO appApplicationVO = new AppApplicationVO();
			appApplicationVO.setAppCategory(appCategory);
			appApplicationVO.setAppApplicationList(list);
			appApplicationVOList.add(appApplicationVO);
		}
		return ApiResult.ok(appApplicationVOList);
	}

	@Override
	@Transactional
	public ApiResult updateDownloadAmount(Long applicationId) {
		// The increment runs inside the database, so concurrent downloads are not lost.
		if (appApplicationRepository.addDownloadAmount(applicationId) == 0) {
			// A zero row count from the increment means no application has that id.
			return ApiResult.error(ApiCode.NOT_RESOURSE);
		}
		return ApiResult.ok();
	}

	@Override
	public ApiResult list(AppApplication application, Integer pageNo, Integer pageSize) {
		if (Objects.isNull(application)) {
			application = new AppApplication();
		}
		// A non-blank title is wrapped in % signs, so "tv" becomes "%tv%". The argument object
		// itself is changed, so the caller sees the wrapped title afterwards.
		if (StringUtils.isNotBlank(application.getTitle())) {
			application.setTitle("%" + application.getTitle() + "%");
		}
		long count = appApplicationRepository.count(application);
		OnePage onePage = new OnePage(count, pageNo, pageSize);
		// With nothing to show, the empty page is returned before any row or lookup query runs.
		if (count == 0) {
			return ApiResult.ok(onePage);
		}
		List<CmsAppApplicationVO> appApplicationVOList = new ArrayList<>();
		List<AppApplication> appApplicationList = appApplicationRepository.find(application, onePage.getStart(), onePage.getPageSize(),
				SortHelper.sortMap2Sort(new LinkedHashMap<String, BaseOrderEnum>() {{
					put("gmtCreated", BaseOrderEnum.DESC);
				}}));
		if (!CollectionUtils.isEmpty(appApplicationList)) {
			// Lookups are batched per page: all categories, the developers of this page's
			// developer ids, and the versions of this page's application ids. Each is turned into
			// an id map, so filling a row costs map reads instead of queries.
			List<AppCategory> appCategoryList = appCategoryRepository.findAll();
			Map<Long, AppCategory> appCategoryMap = appCategoryList.stream().collect(Collectors.toMap(AppCategory::getId, appCategory -> appCategory));
			List<Long> developerIds = appApplicationList.stream().map(u -> u.getDeveloperId()).collect(Collectors.toList());
			List<AppDeveloper> appDeveloperList = appDeveloperRepository.getAppDeveloperByIds(developerIds);
			Map<Long, AppDeveloper> appDeveloperMap = appDeveloperList.stream().collect(Collectors.toMap(AppDeveloper::getId, appDeveloper -> appDeveloper));
			// An application's version row shares its id.
			List<Long> applicationIds = appApplicationList.stream().map(u -> u.getId()).collect(Collectors.toList());
			List<AppVersion> appVersionList = appVersionRepository.findByIds(applicationIds);
			Map<Long, AppVersion> appVersionMap = appVersionList.stream().collect(Collectors.toMap(AppVersion::getId, appVersion -> appVersion));
			appApplicationList.forEach(appApplication -> {
				CmsAppApplicationVO appApplicationVO = new CmsAppApplicationVO();
				appApplicationVO.setAppApplication(appApplication);
				// A missing category, developer or version leaves that VO field null, because
				// Map.get returns null for an absent key.
				appApplicationVO.setAppCategory(appCategoryMap.get(appApplication.getCategoryId()));
				appApplicationVO.setAppDeveloper(appDeveloperMap.get(appApplication.getDeveloperId()));
				appApplicationVO.setAppVersion(appVersionMap.get(appApplication.getId()));
				String showImg = appApplication.getShowImg();
				// showImg holds comma-separated values split into a list, so "a.png,b.png" becomes
				// ["a.png", "b.png"]. A blank value leaves the list unset.
				if (StringUtils.isNotBlank(showImg)) {
					appApplicationVO.setShowImgList(Arrays.asList(showImg.split(",")));
				}
				appApplicationVOList.add(appApplicationVO);
			});
		}
		// The list is set even when the page query returned nothing, so the result always carries
		// a list.
		onePage.setList(appApplicationVOList);
		return ApiResult.ok(onePage);
	}

	@Override
	@Transactional
	public ApiResult save(CmsAppApplicationReq cmsAppApplicationReq) {
		if (Objects.isNull(cmsAppApplicationReq)) {
			return ApiResult.error(ApiCode.PARAMETER_ERROR);
		}
		AppApplication appApplication = toAppApplication(cmsAppApplicationReq);
		appApplication.setAppId(System.currentTimeMillis());
		appApplication.setScore("0");
		appApplication.setStatus(BaseStatusEnum.NORMAL);
		// The application is saved before the version is built because the version's id is read
		// from the application after the save.
		appApplicationRepository.save(appApplication);
		AppVersion appVersion = new AppVersion();
		// The version row is linked to the application by sharing its id.
		appVersion.setId(appApplication.getId());
		appVersionRepository.save(fillAppVersion(appVersion, cmsAppApplicationReq));
		return ApiResult.ok(appApplication);
	}

	@Override
	@Transactional
	public ApiResult update(CmsAppApplicationReq cmsAppApplicationReq) {
		if (Objects.isNull(cmsAppApplicationReq)) {
			return ApiResult.error(ApiCode.PARAMETER_ERROR);
		}
		// Only a stored application is updated. Its version row shares its id; the update writes
		// that row, or adds it when missing.
		AppApplication storedApplication = appApplicationRepository.find(cmsAppApplicationReq.getId());
		if (Objects.isNull(storedApplication)) {
			return ApiResult.error(ApiCode.NOT_RESOURSE);
		}
		// The entity is rebuilt from the request alone. storedApplication only serves the
		// existence check, so its status, score and appId are not copied onto the object that is
		// written.
		AppApplication appApplication = toAppApplication(cmsAppApplicationReq);
		appApplicationRepository.update(appApplication);
		AppVersion appVersion = new AppVersion();
		appVersion.setId(appApplication.getId());
		appVersionRepository.update(fillAppVersion(appVersion, cmsAppApplicationReq));
		return ApiResult.ok(appApplication);
	}

	/**
	 * Copies the request's application fields into a new entity, id included. versionCode is
	 * copied here and also into the version row by fillAppVersion.
	 */
	private AppApplication toAppApplication(CmsAppApplicationReq cmsAppApplicationReq) {
		AppApplication appApplication = new AppApplication();
		appApplication.setId(cmsAppApplicationReq.getId());
		appApplication.setTitle(cmsAppApplicationReq.getTitle());
		appApplication.setSummary(cmsAppApplicationReq.getSummary());
		appApplication.setDescription(cmsAppApplicationReq.getDescription());
		appApplication.setIcon(cmsAppApplicationReq.getIcon());
		appApplication.setCategoryId(cmsAppApplicationReq.getCategoryId());
		appApplication.setDeveloperId(cmsAppApplicationReq.getDeveloperId());
		appApplication.setSuitableAge(cmsAppApplicationReq.getSuitableAge());
		appApplication.setShowImg(cmsAppApplicationReq.getShowImg());
		appApplication.setVersionCode(cmsAppApplicationReq.getVersionCode());
		return appApplication;
	}

	/**
	 * Fills the given version in place and returns that same object, so the result can go straight
	 * into save or update.
	 */
	private AppVersion fillAppVersion(AppVersion appVersion, CmsAppApplicationReq cmsAppApplicationReq) {
		appVersion.setVersionCode(cmsAppApplicationReq.getVersionCode());
		appVersion.setPackageName(cmsAppApplicationReq.getPackageName());
		appVersion.setVersionName(cmsAppApplicationReq.getVersionName());
		appVersion.setVersionDesc(cmsAppApplicationReq.getVersionDesc());
		appVersion.setDownloadUrl(cmsAppApplicationReq.getDownloadUrl());
		appVersion.setPackageSign(cmsAppApplicationReq.getPackageSign());
		return appVersion;
	}
}
