/*
 * Serves admin operations on class schedule lessons: a paged, filtered list, create and update,
 * and a per-grade lookup that gathers lessons for six fixed subjects. The grade lookup walks three
 * repositories in order: the grade's NORMAL courses, then each course's NORMAL units, then the
 * lessons of those units. The paged list counts matches first and builds an OnePage from that
 * count before fetching rows, so the offset and size come from OnePage rather than from the raw
 * arguments.
 */
package cn.gallatec.ott.service.clazz.impl;

import cn.gallatec.ott.entity.clazz.ClassScheduleCourse;
import cn.gallatec.ott.entity.clazz.ClassScheduleLesson;
import cn.gallatec.ott.entity.clazz.ClassScheduleUnit;
import cn.gallatec.ott.enums.BaseOrderEnum;
import cn.gallatec.ott.enums.BaseStatusEnum;
import cn.gallatec.ott.enums.CourseEnum;
import cn.gallatec.ott.enums.GradeEnum;
import cn.gallatec.ott.helper.SortHelper;
import cn.gallatec.ott.page.OnePage;
import cn.gallatec.ott.repository.clazz.ClassScheduleCourseRepository;
import cn.gallatec.ott.repository.clazz.ClassScheduleLessonRepository;
import cn.gallatec.ott.repository.clazz.ClassScheduleUnitRepository;
import cn.gallatec.ott.result.ApiCode;
import cn.gallatec.ott.result.ApiResult;
import cn.gallatec.ott.service.clazz.ClassScheduleLessonService;
import cn.gallatec.ott.vo.CmsRecScheduleLessonVO;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description: 课
 */
@Service
public class ClassScheduleLessonServiceImpl implements ClassScheduleLessonService {

	@Autowired
	private ClassScheduleLessonRepository classScheduleLessonRepository;
	@Autowired
	private ClassScheduleCourseRepository classScheduleCourseRepository;
	@Autowired
	private ClassScheduleUnitRepository classScheduleUnitRepository;

	/**
	 * Returns an OnePage inside an ok result; the filter entity is edited in place, so the
	 * caller's object holds the wrapped title afterwards.
	 */
	@Override
	public ApiResult list(ClassScheduleLesson classScheduleLesson, Integer pageNo, Integer pageSize) {
		if (Objects.isNull(classScheduleLesson)) {
			classScheduleLesson = new ClassScheduleLesson();
		}
		// A non-blank title is wrapped in % wildcards, e.g. 'poem' turns into '%poem%'; blank or
		// null titles are left as they are.
		if (StringUtils.isNotBlank(classScheduleLesson.getTitle())) {
			classScheduleLesson.setTitle("%" + classScheduleLesson.getTitle() + "%");
		}
		long count = classScheduleLessonRepository.count(classScheduleLesson);
		OnePage<ClassScheduleLesson> onePage = new OnePage<>(count, pageNo, pageSize);
		// With no matches the empty page is returned at once and the row query is skipped.
		if (count == 0) {
			return ApiResult.ok(onePage);
		}
		// Rows are fetched from OnePage's start offset and page size, sorted by the sort field
		// ascending; the LinkedHashMap keeps key order if more sort fields are added.
		List<ClassScheduleLesson> classScheduleLessonList = classScheduleLessonRepository.find(classScheduleLesson, onePage.getStart(), onePage.getPageSize(),
				SortHelper.sortMap2Sort(new LinkedHashMap<String, BaseOrderEnum>() {{
					put("sort", BaseOrderEnum.ASC);
				}})
		);
		onePage.setList(classScheduleLessonList);
		return ApiResult.ok(onePage);
	}

	/**
	 * Any status the caller set is overwritten with NORMAL before saving, so new lessons start as
	 * NORMAL; a null argument yields PARAMETER_ERROR and nothing is saved.
	 */
	@Override
	public ApiResult save(ClassScheduleLesson classScheduleLesson) {
		if (Objects.isNull(classScheduleLesson)) {
			return ApiResult.error(ApiCode.PARAMETER_ERROR);
		}
		classScheduleLesson.setStatus(BaseStatusEnum.NORMAL);
		classScheduleLessonRepository.save(classScheduleLesson);
		return ApiResult.ok(classScheduleLesson);
	}

	/**
	 * Unlike save, the status is left as sent, so an update can change it; a null argument yields
	 * PARAMETER_ERROR.
	 */
	@Override
	public ApiResult update(ClassScheduleLesson classScheduleLesson) {
		if (Objects.isNull(classScheduleLesson)) {
			return ApiResult.error(ApiCode.PARAMETER_ERROR);
		}
		classScheduleLessonRepository.update(classScheduleLesson);
		return ApiResult.ok(classScheduleLesson);
	}

	/**
	 * The grade needs at most one NORMAL course per subject. A duplicate subject makes toMap
	 * throw. A missing subject gets no units and so no lessons. Units and lessons are then read
	 * subject by subject.
	 */
	@Override
	public ApiResult getClassScheduleLessonByGrade(GradeEnum grade) {
		//根据班级年级获取所有课程信息
		List<ClassScheduleCourse> courseList = classScheduleCourseRepository.findByGradeAndStatusOrderBySort(grade, BaseStatusEnum.NORMAL);
		//转换map <课程,课程>
		Map<CourseEnum, ClassScheduleCourse> classSubjectMap = courseList.stream().collect(Collectors.toMap(ClassScheduleCourse::getCourse, classScheduleCourse -> classScheduleCourse));
		//根据课程ID分别查询单元
		List<ClassScheduleUnit> chineseUnit = Optional.ofNullable(classSubjectMap.get(CourseEnum.CHINESE)).map(c -> classScheduleUnitRepository.findByCourseIdAndStatusOrderBySortAsc(c.getId(), BaseStatusEnum.NORMAL)).orElse(new ArrayList<>());
		// Each of the six subjects uses the same pattern: if the grade has a course for it, that
		// course's NORMAL units are read sorted by sort ascending, otherwise an empty list is
		// used.
		List<ClassScheduleUnit> mathUnit = Optional.ofNullable(classSubjectMap.get(CourseEnum.MATH)).map(c -> classScheduleUnitRepository.findByCourseIdAndStatusOrderBySortAsc(c.getId(), BaseStatusEnum.NORMAL)).orElse(new ArrayList<>());
		List<ClassScheduleUnit> englishUnit = Optional.ofNullable(classSubjectMap.get(CourseEnum.ENGLISH_READING)).map(c -> classScheduleUnitRepository.findByCourseIdAndStatusOrderBySortAsc(c.getId(), BaseStatusEnum.NORMAL)).orElse(new ArrayList<>());
		List<ClassScheduleUnit> chineseReadUnit = Optional.ofNullable(classSubjectMap.get(CourseEnum.CHINESE_READING)).map(c -> classScheduleUnitRepository.findByCourseIdAndStatusOrderBySortAsc(c.getId(), BaseStatusEnum.NORMAL)).orElse(new ArrayList<>());
		List<ClassScheduleUnit> scienceUnit = Optional.ofNullable(classSubjectMap.get(CourseEnum.SCIENCE)).map(c -> classScheduleUnitRepository.findByCourseIdAndStatusOrderBySortAsc(c.getId(), BaseStatusEnum.NORMAL)).orElse(new ArrayList<>());
		List<ClassScheduleUnit> artUnit = Optional.ofNullable(classSubjectMap.get(CourseEnum.ART)).map(c -> classScheduleUnitRepository.findByCourseIdAndStatusOrderBySortAsc(c.getId(), BaseStatusEnum.NORMAL)).orElse(new ArrayList<>());
		//根据单元ID查询课
		List<ClassScheduleLesson> chineseLessonList = getLessonByUnits(chineseUnit);
		// getLessonByUnits runs for all six subjects even when a unit list is empty, so one call
		// makes 7 queries when no subject has a course and up to 13 when all six do (1 course, 6
		// unit, 6 lesson).
		List<ClassScheduleLesson> mathLessonList = getLessonByUnits(mathUnit);
		List<ClassScheduleLesson> englishLessonList = getLessonByUnits(englishUnit);
		List<ClassScheduleLesson> chineseReadLessonList = getLessonByUnits(chineseReadUnit);
		List<ClassScheduleLesson> scienceLessonList = getLessonByUnits(scienceUnit);
		List<ClassScheduleLesson> artLessonList = getLessonByUnits(artUnit);
		// Courses whose subject is not one of these six are read but left out of the result.
		CmsRecScheduleLessonVO cmsRecScheduleLessonVO = new CmsRecScheduleLessonVO();
		cmsRecScheduleLessonVO.setChineseLessonList(chineseLessonList);
		cmsRecScheduleLessonVO.setMathLessonList(mathLessonList);
		cmsRecScheduleLessonVO.setEnglishLessonList(englishLessonList);
		cmsRecScheduleLessonVO.setChineseReadLessonList(chineseReadLessonList);
		cmsRecScheduleLessonVO.setScienceLessonList(scienceLessonList);
		cmsRecScheduleLessonVO.setArtLessonList(artLessonList);
		return ApiResult.ok(cmsRecScheduleLessonVO);
	}

	/**
	 * Collects the ids of the given units in their sort order and asks the repository for the
	 * lessons of all of them in one call.
	 */
	private List<ClassScheduleLesson> getLessonByUnits(List<ClassScheduleUnit> unit) {
		List<Long> unitIds = unit.stream().map(u -> u.getId()).collect(Collectors.toList());
		return classScheduleLessonRepository.getLessonByUnitIds(unitIds);
	}

}
