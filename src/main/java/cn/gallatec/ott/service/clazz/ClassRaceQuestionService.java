/*
 * Service contract for race questions: record one member answer as a ClassMemberQuestionResult,
 * submit a uid's race by raceId to get a ClassMemberRaceResult, and list or save ClassRaceQuestion
 * entries with paging.
 */
package cn.gallatec.ott.service.clazz;

import cn.gallatec.ott.entity.clazz.ClassMemberQuestionResult;
import cn.gallatec.ott.entity.clazz.ClassMemberRaceResult;
import cn.gallatec.ott.entity.clazz.ClassRaceQuestion;
import cn.gallatec.ott.page.OnePage;
import cn.gallatec.ott.result.ApiResult;

public interface ClassRaceQuestionService {

    ApiResult<ClassMemberQuestionResult> answer(ClassMemberQuestionResult scheduleQr);

    ApiResult<ClassMemberRaceResult> submit(String uid, Long raceId);

    ApiResult<OnePage<ClassRaceQuestion>> list(ClassRaceQuestion classRaceQuestion, Integer pageNo, Integer pageSize);

    ApiResult<ClassRaceQuestion> save(ClassRaceQuestion classRaceQuestion);
}
