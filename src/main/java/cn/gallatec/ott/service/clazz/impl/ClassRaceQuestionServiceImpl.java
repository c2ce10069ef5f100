/*
 * Handles race (quiz contest) questions and member answers. answer grades one answer against the
 * stored question and writes it, keeping one result row per uid and question. submit then reads
 * those stored results to build a single race result per uid and race. That result holds the
 * answer count, the correct count, the score total and the elapsed seconds since the first answer.
 * submit refuses a second submission, so answers sent after it never reach the race result. list
 * and save manage the questions themselves, and save fills grade and analysis fields from the race
 * and the question.
 */
package cn.gallatec.ott.service.clazz.impl;

import cn.gallatec.ott.entity.clazz.ClassMemberQuestionResult;
import cn.gallatec.ott.entity.clazz.ClassMemberRaceResult;
import cn.gallatec.ott.entity.clazz.ClassRace;
import cn.gallatec.ott.entity.clazz.ClassRaceQuestion;
import cn.gallatec.ott.enums.JudgeEnum;
import cn.gallatec.ott.page.OnePage;
import cn.gallatec.ott.repository.clazz.ClassMemberQuestionResultRepository;
import cn.gallatec.ott.repository.clazz.ClassMemberRaceResultRepository;
import cn.gallatec.ott.repository.clazz.ClassRaceQuestionRepository;
import cn.gallatec.ott.repository.clazz.ClassRaceRepository;
import cn.gallatec.ott.result.ApiCode;
import cn.gallatec.ott.result.ApiResult;
import cn.gallatec.ott.service.clazz.ClassRaceQuestionService;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

@Service
public class ClassRaceQuestionServiceImpl implements ClassRaceQuestionService {
    @Autowired
    private ClassRaceQuestionRepository classRaceQuestionRepository;
    @Autowired
    private ClassMemberQuestionResultRepository classMemberQuestionResultRepository;
    @Autowired
    private ClassRaceRepository classRaceRepository;
    @Autowired
    private ClassMemberRaceResultRepository classMemberRaceResultRepository;

    @Override
    public ApiResult<ClassMemberQuestionResult> answer(ClassMemberQuestionResult memberQuestionResult) {
        ClassRaceQuestion question = classRaceQuestionRepository.find(memberQuestionResult.getQuestionId());
        if(Objects.isNull(question)){
            return ApiResult.error(ApiCode.NOT_RESOURSE);
        }
        // When an earlier answer exists, its id is copied in, so the update targets that row and a
        // re-answer replaces the earlier judge. A first answer keeps whatever id the caller sent.
        ClassMemberQuestionResult dbInfo = classMemberQuestionResultRepository.findByUidAndQuestionId(memberQuestionResult.getUid(),memberQuestionResult.getQuestionId());
        if(Objects.nonNull(dbInfo)){
            memberQuestionResult.setId(dbInfo.getId());
        }
        // Grade, race id and score are copied from the question, replacing any values the caller
        // supplied. The score is stored whether or not the answer is right; only CORRECT rows are
        // summed later in submit.
        memberQuestionResult.setGrade(question.getGrade());
        memberQuestionResult.setRaceId(question.getRaceId());
        memberQuestionResult.setScore(question.getScore());
        // The judge starts as MISTAKE and becomes CORRECT only on an exact match through
        // Objects.equals, which also treats two nulls as equal.
        memberQuestionResult.setQuestionJudge(JudgeEnum.MISTAKE);
        if(Objects.equals(memberQuestionResult.getQuestionAnswer(),question.getAnswer())){
            memberQuestionResult.setQuestionJudge(JudgeEnum.CORRECT);
        }
        classMemberQuestionResultRepository.update(memberQuestionResult);
        return ApiResult.ok(memberQuestionResult);
    }

    @Override
    public ApiResult<ClassMemberRaceResult> submit(String uid, Long raceId) {
        ClassRace race = classRaceRepository.find(raceId);
        if(Objects.isNull(race)){
            return ApiResult.error(ApiCode.NOT_RESOURSE);
        }
        ClassMemberRaceResult memberRaceResult = classMemberRaceResultRepository.findByUidAndRaceId(uid,raceId);
        // A result already exists for this uid and race, so the request is rejected with
        // ACCESS_DENIED. The stored result is never recomputed.
        if(Objects.nonNull(memberRaceResult)){
            return ApiResult.error(ApiCode.ACCESS_DENIED);
        }
        Integer answerAmount = classMemberQuestionResultRepository.countByUidAndRaceId(uid,raceId);
        Integer rightAmount = classMemberQuestionResultRepository.countByUidAndRaceIdAndQuestionJudge(uid,raceId,JudgeEnum.CORRECT);
        // The judge is passed as its ordinal. The sum is null when uid has no CORRECT answers in
        // the race.
        Integer totalScore = classMemberQuestionResultRepository.sumRaceScore(uid,raceId,JudgeEnum.CORRECT.ordinal());
        memberRaceResult = new ClassMemberRaceResult();
        memberRaceResult.setUid(uid);
        memberRaceResult.setGrade(race.getGrade());
        memberRaceResult.setRaceId(raceId);
        memberRaceResult.setRightAmount(rightAmount);
        // A missing sum becomes 0. For example, three correct answers with scores 5, 5 and 10 give
        // 20, and none give 0.
        memberRaceResult.setTotalScore(Objects.isNull(totalScore) ? 0 : totalScore);
        memberRaceResult.setAnswerAmount(answerAmount);
        // The elapsed time runs from the gmtCreated of the row returned by firstQuestion to now,
        // in whole seconds. For example, 95,500 ms gives 95. With no answered questions, the
        // duration stays 0.
        ClassMemberQuestionResult memberQuestionResult = classMemberQuestionResultRepository.firstQuestion(uid,raceId);
        int duration = 0;
        if(Objects.nonNull(memberQuestionResult)){
            Date startTime = memberQuestionResult.getGmtCreated();
            long diffTime = System.currentTimeMillis()-startTime.getTime();
            duration = (int) (diffTime/1000);
        }
        memberRaceResult.setDuration(duration);
        classMemberRaceResultRepository.save(memberRaceResult);
        return ApiResult.ok(memberRaceResult);
    }

    @Override
    public ApiResult<OnePage<ClassRaceQuestion>> list(ClassRaceQuestion question, Integer pageNo, Integer pageSize) {
        long count = classRaceQuestionRepository.count(question);
        OnePage<ClassRaceQuestion> onePage = new OnePage<>(count,pageNo,pageSize);
        if (count == 0L) {
            return ApiResult.ok(onePage);
        }
        // Sort.by with a property name sorts ascending by "sort".
        List<ClassRaceQuestion> questionList = classRaceQuestionRepository.find(question,onePage.getStart(),onePage.getPageSize(), Sort.by("sort"));
        onePage.setList(questionList);
        return ApiResult.ok(onePage);
    }

    @Override
    public ApiResult<ClassRaceQuestion> save(ClassRaceQuestion question) {
        // A race id is required; it is checked before the race lookup so that find is never called
        // with null.
        if(Objects.isNull(question.getRaceId())){
            return ApiResult.error(ApiCode.PARAMETER_ERROR);
        }
        ClassRace race = classRaceRepository.find(question.getRaceId());
        if(Objects.isNull(race)){
            return ApiResult.error(ApiCode.NOT_RESOURSE);
        }
        // The grade always comes from the race, overriding the question's own value.
        question.setGrade(race.getGrade());
        // The single analysis text is copied into each of A, B and C, replacing any separate texts
        // sent.
        question.setAnalysisA(question.getAnalysis());
        question.setAnalysisB(question.getAnalysis());
        question.setAnalysisC(question.getAnalysis());
        // The entity returned by update replaces the argument and is what the caller gets back.
        question = classRaceQuestionRepository.update(question);
        return ApiResult.ok(question);
    }
}
