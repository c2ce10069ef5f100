/*
 * Backs the admin pages for recommended schedules. It pages schedules with the titles of their six
 * subject lessons, creates new schedules as NORMAL, and updates existing ones. list collects every
 * subject lesson id on the page, resolves them with a single batch lookup, and copies ids and
 * titles into CmsRecScheduleVO rows. save and update reject a null body with PARAMETER_ERROR and
 * return the object they were given.
 */
package cn.gallatec.ott.service.clazz.impl;

import cn.gallatec.ott.entity.clazz.ClassRecSchedule;
import cn.gallatec.ott.entity.clazz.ClassScheduleLesson;
import cn.gallatec.ott.enums.BaseOrderEnum;
import cn.gallatec.ott.enums.BaseStatusEnum;
import cn.gallatec.ott.helper.SortHelper;
import cn.gallatec.ott.page.OnePage;
import cn.gallatec.ott.repository.clazz.ClassQuestionRepository;
import cn.gallatec.ott.repository.clazz.ClassRecScheduleRepository;
import cn.gallatec.ott.repository.clazz.ClassRecSubjectRepository;
import cn.gallatec.ott.repository.clazz.ClassScheduleLessonRepository;
import cn.gallatec.ott.repository.clazz.ClassStudyResultRepository;
import cn.gallatec.ott.repository.clazz.ClassSubjectLessonStepRepository;
import cn.gallatec.ott.result.ApiCode;
import cn.gallatec.ott.result.ApiResult;
import cn.gallatec.ott.service.clazz.ClassRecScheduleService;
import cn.gallatec.ott.vo.CmsRecScheduleVO;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class ClassRecScheduleServiceImpl implements ClassRecScheduleService {

    @Autowired
    private ClassRecScheduleRepository classRecScheduleRepository;
    @Autowired
    private ClassRecSubjectRepository classRecSubjectRepository;
    @Autowired
    private ClassScheduleLessonRepository classScheduleLessonRepository;
    @Autowired
    private ClassSubjectLessonStepRepository classSubjectLessonStepRepository;
    @Autowired
    private ClassQuestionRepository classQuestionRepository;
    @Autowired
    private ClassStudyResultRepository classStudyResultRepository;
    @Autowired
    RedisTemplate<String, String> redisTemplate;

    @Override
    public ApiResult list(ClassRecSchedule classRecSchedule, Integer pageNo, Integer pageSize) {
        // A null filter is replaced by a new, empty ClassRecSchedule, so the count and find calls
        // always receive an example object.
        if (Objects.isNull(classRecSchedule)) {
            classRecSchedule = new ClassRecSchedule();
        }
        long count = classRecScheduleRepository.count(classRecSchedule);
        OnePage onePage = new OnePage(count, pageNo, pageSize);
        // With no rows, the empty page is returned and the page query is skipped.
        if (count == 0) {
            return ApiResult.ok(onePage);
        }
        // A LinkedHashMap keeps insertion order, so with more keys the sort would apply them in
        // the order they were put. Here the only key is gmtCreated, descending.
        List<ClassRecSchedule> classRecScheduleList = classRecScheduleRepository.find(classRecSchedule, onePage.getStart(), onePage.getPageSize(), SortHelper.sortMap2Sort(new LinkedHashMap<String, BaseOrderEnum>() {
            {
                put("gmtCreated", BaseOrderEnum.DESC);
            }
        }));
        List<CmsRecScheduleVO> cmsRecScheduleVOList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(classRecScheduleList)) {
            List<Long> artIds = classRecScheduleList.stream().map(u -> u.getArt()).collect(Collectors.toList());
            List<Long> chineseIds = classRecScheduleList.stream().map(u -> u.getChinese()).collect(Collectors.toList());
            List<Long> chineseReadIds = classRecScheduleList.stream().map(u -> u.getChineseRead()).collect(Collectors.toList());
            List<Long> englishIds = classRecScheduleList.stream().map(u -> u.getEnglish()).collect(Collectors.toList());
            List<Long> mathIds = classRecScheduleList.stream().map(u -> u.getMath()).collect(Collectors.toList());
            List<Long> scienceIds = classRecScheduleList.stream().map(u -> u.getScience()).collect(Collectors.toList());
            // The ids of all six subjects across the page go into one list, with repeats and null
            // entries kept, so a single getLessonByIds call resolves every title.
            List<Long> ids = new ArrayList<>();
            ids.addAll(artIds);
            ids.addAll(chineseIds);
            ids.addAll(chineseReadIds);
            ids.addAll(englishIds);
            ids.addAll(mathIds);
            ids.addAll(scienceIds);
            List<ClassScheduleLesson> classScheduleLessonList = classScheduleLessonRepository.getLessonByIds(ids);
            // Keyed by lesson id. toMap throws IllegalStateException if the lookup returns the
            // same id twice.
            Map<Long, ClassScheduleLesson> classScheduleLessonMap = classScheduleLessonList.stream().collect(Collectors.toMap(ClassScheduleLesson::getId, classScheduleLesson -> classScheduleLesson));
            // One shared placeholder, so getOrDefault never yields null and getTitle can be called
            // directly on the result.
            ClassScheduleLesson noLesson = new ClassScheduleLesson();
            classRecScheduleList.forEach(recSchedule -> {
                CmsRecScheduleVO cmsRecScheduleVO = new CmsRecScheduleVO();
                cmsRecScheduleVO.setId(recSchedule.getId());
                cmsRecScheduleVO.setGrade(recSchedule.getGrade());
                cmsRecScheduleVO.setStatus(recSchedule.getStatus());
                cmsRecScheduleVO.setGmtCreated(recSchedule.getGmtCreated());
                cmsRecScheduleVO.setArt(recSchedule.getArt());
                // A subject id that is unset or names no lesson gives a null name.
                cmsRecScheduleVO.setArtName(classScheduleLessonMap.getOrDefault(recSchedule.getArt(), noLesson).getTitle());
                cmsRecScheduleVO.setChinese(recSchedule.getChinese());
                cmsRecScheduleVO.setChineseName(classScheduleLessonMap.getOrDefault(recSchedule.getChinese(), noLesson).getTitle());
                cmsRecScheduleVO.setChineseRead(recSchedule.getChineseRead());
                cmsRecScheduleVO.setChineseReadName(classScheduleLessonMap.getOrDefault(recSchedule.getChineseRead(), noLesson).getTitle());
                cmsRecScheduleVO.setEnglish(recSchedule.getEnglish());
                cmsRecScheduleVO.setEnglishName(classScheduleLessonMap.getOrDefault(recSchedule.getEnglish(), noLesson).getTitle());
                cmsRecScheduleVO.setMath(recSchedule.getMath());
                cmsRecScheduleVO.setMathName(classScheduleLessonMap.getOrDefault(recSchedule.getMath(), noLesson).getTitle());
                cmsRecScheduleVO.setScience(recSchedule.getScience());
                cmsRecScheduleVO.setScienceName(classScheduleLessonMap.getOrDefault(recSchedule.getScience(), noLesson).getTitle());
                cmsRecScheduleVOList.add(cmsRecScheduleVO);
            });
        }
        onePage.setList(cmsRecScheduleVOList);
        return ApiResult.ok(onePage);
    }

    /**
     * Status is forced to NORMAL whatever the caller sent. The method returns the argument, not a
     * value read back from the repository.
     */
    @Override
    public ApiResult save(ClassRecSchedule classRecSchedule) {
        if (Objects.isNull(classRecSchedule)) {
            return ApiResult.error(ApiCode.PARAMETER_ERROR);
        }
        classRecSchedule.setStatus(BaseStatusEnum.NORMAL);
        classRecScheduleRepository.save(classRecSchedule);
        return ApiResult.ok(classRecSchedule);
    }

    /**
     * Unlike save, this leaves status alone, so the caller's value passes through to the
     * repository.
     */
    @Override
    public ApiResult update(ClassRecSchedule classRecSchedule) {
        if (Objects.isNull(classRecSchedule)) {
            return ApiResult.error(ApiCode.PARAMETER_ERROR);
        }
        classRecScheduleRepository.update(classRecSchedule);
        return ApiResult.ok(classRecSchedule);
    }
}
