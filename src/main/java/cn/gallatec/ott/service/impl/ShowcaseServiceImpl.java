/*
 * Spring service for showcases. list counts matching rows first and then fetches one page ordered
 * by sort ascending. save forces status to NORMAL before persisting, and update passes the object
 * through unchanged. allShowcase first resolves the booth from its code, then lists that booth's
 * showcases by sort.
 */
package cn.gallatec.ott.service.impl;

import cn.gallatec.ott.entity.Booth;
import cn.gallatec.ott.entity.Showcase;
import cn.gallatec.ott.enums.BaseOrderEnum;
import cn.gallatec.ott.enums.BaseStatusEnum;
import cn.gallatec.ott.helper.SortHelper;
import cn.gallatec.ott.page.OnePage;
import cn.gallatec.ott.repository.BoothRepository;
import cn.gallatec.ott.repository.ShowcaseRepository;
import cn.gallatec.ott.result.ApiCode;
import cn.gallatec.ott.result.ApiResult;
import cn.gallatec.ott.service.ShowcaseService;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Showcase service. allShowcase answers NOT_RESOURSE for an unknown booth code.
 */
@Service
public class ShowcaseServiceImpl implements ShowcaseService {

	@Autowired
	ShowcaseRepository showcaseRepository;

	@Autowired
	BoothRepository boothRepository;

	@Override
	public ApiResult list(Showcase showcase, Integer pageNo, Integer pageSize) {
		// A null filter is replaced by an empty Showcase, so count and find always get a probe
		// object.
		if (Objects.isNull(showcase)) {
			showcase = new Showcase();
		}
		long count = showcaseRepository.count(showcase);
		OnePage onePage = new OnePage(count, pageNo, pageSize);
		// When nothing matches, the page goes back with count 0 and a null list, and the row query
		// is skipped.
		if (count == 0) {
			return ApiResult.ok(onePage);
		}
		// The offset comes from OnePage: for example, pageNo 3 with pageSize 10 gives start 20, so
		// rows 21 to 30 are fetched.
		List<Showcase> showcaseList = showcaseRepository.find(showcase, onePage.getStart(), onePage.getPageSize(),
				SortHelper.sortMap2Sort(new LinkedHashMap<String, BaseOrderEnum>() {{
					put("sort", BaseOrderEnum.ASC);
				}}));
		onePage.setList(showcaseList);
		return ApiResult.ok(onePage);
	}

	@Override
	public ApiResult save(Showcase showcase) {
		if (Objects.isNull(showcase)) {
			return ApiResult.error(ApiCode.PARAMETER_ERROR);
		}
		// Any status the caller sent is overwritten, so new showcases always start as NORMAL.
		showcase.setStatus(BaseStatusEnum.NORMAL);
		showcaseRepository.save(showcase);
		return ApiResult.ok(showcase);
	}

	@Override
	public ApiResult update(Showcase showcase) {
		if (Objects.isNull(showcase)) {
			return ApiResult.error(ApiCode.PARAMETER_ERROR);
		}
		// Unlike save, update leaves status as the caller sent it.
		showcaseRepository.update(showcase);
		return ApiResult.ok(showcase);
	}

	@Override
	public ApiResult<List<Showcase>> allShowcase(String boothCode) {
		Booth booth = boothRepository.getBoothByCode(boothCode);
		// An unknown booth code gives an error result instead of an empty list.
		if (Objects.isNull(booth)) {
			return ApiResult.error(ApiCode.NOT_RESOURSE);
		}
		return ApiResult.ok(showcaseRepository.findByBoothIdOrderBySortAsc(booth.getId()));
	}
}
