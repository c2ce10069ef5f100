/*
 * Declares the operations on ClassStudyResult records, and every method returns its result wrapped
 * in an ApiResult typed to ClassStudyResult.
 */
package cn.gallatec.ott.service.clazz;

import cn.gallatec.ott.entity.clazz.ClassStudyResult;
import cn.gallatec.ott.result.ApiResult;

public interface ClassStudyResultService {
    ApiResult<ClassStudyResult> save(ClassStudyResult classStudyResult);

    ApiResult<ClassStudyResult> update(ClassStudyResult classStudyResult);

    /**
     * The three lookups each take a string schedule id together with a numeric id.
     */
    ApiResult<ClassStudyResult> subjectLesson(String scheduleId, Long subjectId);

    ApiResult<ClassStudyResult> subjectStep(String scheduleId, Long stepId);

    ApiResult<ClassStudyResult> scheduleStep(String scheduleId, Long stepId);
}
