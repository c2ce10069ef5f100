/*
 * Question management for lessons: a paged list, plus save, update and delete. save has to be
 * given a question whose step id exists. It resolves that step in the subject step table or the
 * schedule step table, depending on the project type, and stores the step's lesson id on the
 * question before saving. list and update pass their entity straight to the repository as a query
 * example or as the row to write.
 */
package cn.gallatec.ott.service.clazz.impl;

import cn.gallatec.ott.entity.clazz.ClassQuestion;
import cn.gallatec.ott.entity.clazz.ClassScheduleLessonStep;
import cn.gallatec.ott.entity.clazz.ClassSubjectLessonStep;
import cn.gallatec.ott.enums.BaseOrderEnum;
import cn.gallatec.ott.helper.SortHelper;
import cn.gallatec.ott.page.OnePage;
import cn.gallatec.ott.repository.clazz.ClassQuestionRepository;
import cn.gallatec.ott.repository.clazz.ClassScheduleLessonStepRepository;
import cn.gallatec.ott.repository.clazz.ClassSubjectLessonStepRepository;
import cn.gallatec.ott.result.ApiCode;
import cn.gallatec.ott.result.ApiResult;
import cn.gallatec.ott.service.clazz.ClassQuestionService;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ClassQuestionServiceImpl implements ClassQuestionService {
    @Autowired
    private ClassQuestionRepository classQuestionRepository;

    @Autowired
    private ClassSubjectLessonStepRepository classSubjectLessonStepRepository;

    @Autowired
    private ClassScheduleLessonStepRepository classScheduleLessonStepRepository;

    @Override
    public ApiResult list(ClassQuestion classQuestion, Integer pageNo, Integer pageSize) {
        // A null filter becomes an empty example, so count and find run with no criteria set.
        if(Objects.isNull(classQuestion)){
            classQuestion = new ClassQuestion();
        }
        long count = classQuestionRepository.count(classQuestion);
        OnePage onePage = new OnePage(count,pageNo,pageSize);
        // When nothing matches, the page is returned with no list, and no page query is made.
        if (count == 0L) {
            return ApiResult.ok(onePage);
        }
        // The anonymous LinkedHashMap subclass fills a single entry, "sort" ascending, in its
        // initializer. SortHelper turns the map into the Sort, and a LinkedHashMap keeps key
        // order, which sets sort priority when there are several keys.
        List<ClassQuestion> classQuestionList = classQuestionRepository.find(classQuestion,onePage.getStart(),onePage.getPageSize(),SortHelper.sortMap2Sort(new LinkedHashMap<String, BaseOrderEnum>(){{put("sort", BaseOrderEnum.ASC);}}));
        onePage.setList(classQuestionList);
        return ApiResult.ok(onePage);
    }

    @Override
    public ApiResult save(ClassQuestion classQuestion) {
        if(Objects.isNull(classQuestion)){
            return ApiResult.error(ApiCode.PARAMETER_ERROR);
        }
        Long stepId = classQuestion.getStepId();
        Long lessonId = null;
        // The branch compares the enum constant's name. SUBJECT reads the subject step table and
        // every other type reads the schedule step table. projectType must be non-null, because
        // name() is called on it.
        if(classQuestion.getProjectType().name().equals("SUBJECT")){
            ClassSubjectLessonStep classSubjectLessonStep = classSubjectLessonStepRepository.find(stepId);
            // An unknown step id returns PARAMETER_ERROR before anything is written.
            if(Objects.isNull(classSubjectLessonStep)){
                return ApiResult.error(ApiCode.PARAMETER_ERROR);
            }
            lessonId = classSubjectLessonStep.getLessonId();
        }else {
            ClassScheduleLessonStep classScheduleLessonStep = classScheduleLessonStepRepository.find(stepId);
            if(Objects.isNull(classScheduleLessonStep)){
                return ApiResult.error(ApiCode.PARAMETER_ERROR);
            }
            lessonId = classScheduleLessonStep.getLessonId();
        }
        // The lesson id is always taken from the step, which overwrites any value the caller set.
        classQuestion.setLessonId(lessonId);
        classQuestionRepository.save(classQuestion);
        return ApiResult.ok(classQuestion);
    }

    @Override
    public ApiResult update(ClassQuestion classQuestion) {
        if(Objects.isNull(classQuestion)){
            return ApiResult.error(ApiCode.PARAMETER_ERROR);
        }
        // The entity is written as given, with no existence check or lesson lookup.
        classQuestionRepository.update(classQuestion);
        return ApiResult.ok(classQuestion);
    }

    @Override
    public ApiResult delete(Long id) {
        // Returns ok whenever deleteById returns normally.
        classQuestionRepository.deleteById(id);
        return ApiResult.ok();
    }


}
