/*
 * Serves paged, title-filtered listing, creation and update of schedule units, each answer wrapped
 * in an ApiResult. Listing rewrites the title filter, counts matches, builds an OnePage from the
 * count and then fetches that page sorted by sort ascending.
 */
package cn.gallatec.ott.service.clazz.impl;

import cn.gallatec.ott.entity.clazz.ClassScheduleUnit;
import cn.gallatec.ott.enums.BaseOrderEnum;
import cn.gallatec.ott.enums.BaseStatusEnum;
import cn.gallatec.ott.helper.SortHelper;
import cn.gallatec.ott.page.OnePage;
import cn.gallatec.ott.repository.clazz.ClassScheduleUnitRepository;
import cn.gallatec.ott.result.ApiCode;
import cn.gallatec.ott.result.ApiResult;
import cn.gallatec.ott.service.clazz.ClassScheduleUnitService;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description: 单元
 */
@Service
public class ClassScheduleUnitServiceImpl implements ClassScheduleUnitService {
	@Autowired
	private ClassScheduleUnitRepository classScheduleUnitRepository;

	@Override
	public ApiResult list(ClassScheduleUnit classScheduleUnit, Integer pageNo, Integer pageSize) {
		if (Objects.isNull(classScheduleUnit)) {
			classScheduleUnit = new ClassScheduleUnit();
		}
		// A non-blank title is wrapped in % wildcards on the caller's object, e.g. 'spring'
		// becomes '%spring%', so passing the same object in twice wraps it again.
		if (StringUtils.isNotBlank(classScheduleUnit.getTitle())) {
			classScheduleUnit.setTitle("%" + classScheduleUnit.getTitle() + "%");
		}
		long count = classScheduleUnitRepository.count(classScheduleUnit);
		OnePage<ClassScheduleUnit> onePage = new OnePage<>(count, pageNo, pageSize);
		// With no matches the empty page returns without a row query.
		if (count == 0) {
			return ApiResult.ok(onePage);
		}
		// Rows start at OnePage's offset; the LinkedHashMap keeps sort keys in insertion order.
		List<ClassScheduleUnit> classScheduleUnitList = classScheduleUnitRepository.find(classScheduleUnit, onePage.getStart(), onePage.getPageSize(),
				SortHelper.sortMap2Sort(new LinkedHashMap<String, BaseOrderEnum>() {{
					put("sort", BaseOrderEnum.ASC);
				}})
		);
		onePage.setList(classScheduleUnitList);
		return ApiResult.ok(onePage);
	}

	@Override
	public ApiResult save(ClassScheduleUnit classScheduleUnit) {
		if (Objects.isNull(classScheduleUnit)) {
			return ApiResult.error(ApiCode.PARAMETER_ERROR);
		}
		// Saved units start as NORMAL regardless of the status sent; a null unit gets
		// PARAMETER_ERROR instead.
		classScheduleUnit.setStatus(BaseStatusEnum.NORMAL);
		classScheduleUnitRepository.save(classScheduleUnit);
		return ApiResult.ok(classScheduleUnit);
	}

	@Override
	public ApiResult update(ClassScheduleUnit classScheduleUnit) {
		if (Objects.isNull(classScheduleUnit)) {
			return ApiResult.error(ApiCode.PARAMETER_ERROR);
		}
		classScheduleUnitRepository.update(classScheduleUnit);
		return ApiResult.ok(classScheduleUnit);
	}
}
