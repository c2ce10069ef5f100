/*
 * Pages recommended-subject records and pairs each with its subject, and saves or updates single
 * records, wrapping every answer in an ApiResult. The list method counts the matches, builds the
 * page, fetches one slice ordered newest created first, then loads all the slice's subjects in one
 * batch by id and joins them in memory. The save and update methods reject a null record with
 * PARAMETER_ERROR. Save always sets the status to NORMAL; update does not touch it.
 */
package cn.gallatec.ott.service.clazz.impl;

import cn.gallatec.ott.entity.clazz.ClassRecSubject;
import cn.gallatec.ott.entity.clazz.ClassSubject;
import cn.gallatec.ott.enums.BaseOrderEnum;
import cn.gallatec.ott.enums.BaseStatusEnum;
import cn.gallatec.ott.helper.SortHelper;
import cn.gallatec.ott.page.OnePage;
import cn.gallatec.ott.repository.clazz.ClassQuestionRepository;
import cn.gallatec.ott.repository.clazz.ClassRecSubjectRepository;
import cn.gallatec.ott.repository.clazz.ClassStudyResultRepository;
import cn.gallatec.ott.repository.clazz.ClassSubjectLessonRepository;
import cn.gallatec.ott.repository.clazz.ClassSubjectLessonStepRepository;
import cn.gallatec.ott.repository.clazz.ClassSubjectRepository;
import cn.gallatec.ott.result.ApiCode;
import cn.gallatec.ott.result.ApiResult;
import cn.gallatec.ott.service.clazz.ClassRecSubjectService;
import cn.gallatec.ott.vo.CmsRecSubjectVO;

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
public class ClassRecSubjectServiceImpl implements ClassRecSubjectService {

    @Autowired
    private ClassRecSubjectRepository classRecSubjectRepository;
    @Autowired
    private ClassSubjectRepository classSubjectRepository;
    @Autowired
    private ClassSubjectLessonRepository classSubjectLessonRepository;
    @Autowired
    private ClassSubjectLessonStepRepository classSubjectLessonStepRepository;
    @Autowired
    private ClassQuestionRepository classQuestionRepository;

    @Autowired
    private ClassStudyResultRepository classStudyResultRepository;
    @Autowired
    RedisTemplate<String, String> redisTemplate;

    @Override
    public ApiResult list(ClassRecSubject classRecSubject, Integer pageNo, Integer pageSize) {
        // A null filter is replaced by an empty record, so the count and find calls always get a
        // non-null example.
        if (Objects.isNull(classRecSubject)) {
            classRecSubject = new ClassRecSubject();
        }
        long count = classRecSubjectRepository.count(classRecSubject);
        OnePage onePage = new OnePage<>(count,pageNo,pageSize);
        // With no matches the page is returned at once and the find query is skipped, so setList
        // is never called on this path.
        if (count== 0) {
            return ApiResult.ok(onePage);
        }
        // The anonymous LinkedHashMap keeps insertion order, so gmtCreated DESC is the one sort
        // key and the newest records come first.
        List<ClassRecSubject> classRecSubjectList = classRecSubjectRepository.find(classRecSubject, onePage.getStart(), onePage.getPageSize(), SortHelper.sortMap2Sort(new LinkedHashMap<String, BaseOrderEnum>() {{
            put("gmtCreated", BaseOrderEnum.DESC);
        }}));
        List<CmsRecSubjectVO> cmsRecSubjectVOList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(classRecSubjectList)){
            List<Long> subjectIds = classRecSubjectList.stream().map(u -> u.getSubjectId()).collect(Collectors.toList());
            List<ClassSubject> classSubjectList = classSubjectRepository.getClassSubjectByIds(subjectIds);
            // Keying subjects by id lets each record find its subject in constant time instead of
            // searching the batch result.
            Map<Long,ClassSubject> classSubjectMap = classSubjectList.stream().collect(Collectors.toMap(ClassSubject::getId, classSubject -> classSubject));
            classRecSubjectList.forEach(recSubject -> {
                CmsRecSubjectVO cmsRecSubjectVO = new CmsRecSubjectVO();
                cmsRecSubjectVO.setClassRecSubject(recSubject);
                // If a record's subject id has no match in the batch, get returns null and the
                // view object carries a null subject beside its record.
                cmsRecSubjectVO.setClassSubject(classSubjectMap.get(recSubject.getSubjectId()));
                cmsRecSubjectVOList.add(cmsRecSubjectVO);
            });
        }
        onePage.setList(cmsRecSubjectVOList);
        return ApiResult.ok(onePage);
    }

    @Override
    public ApiResult save(ClassRecSubject classRecSubject) {
        if (Objects.isNull(classRecSubject)) {
            return ApiResult.error(ApiCode.PARAMETER_ERROR);
        }
        // Any status the caller sent is overwritten, so new records always start as NORMAL.
        classRecSubject.setStatus(BaseStatusEnum.NORMAL);
        classRecSubjectRepository.save(classRecSubject);
        return ApiResult.ok(classRecSubject);
    }

    @Override
    public ApiResult update(ClassRecSubject classRecSubject) {
        if (Objects.isNull(classRecSubject)){
            return ApiResult.error(ApiCode.PARAMETER_ERROR);
        }
        // The record goes to the repository as given, with no status change, and the same object
        // is returned in the result.
        classRecSubjectRepository.update(classRecSubject);
        return ApiResult.ok(classRecSubject);
    }
}
