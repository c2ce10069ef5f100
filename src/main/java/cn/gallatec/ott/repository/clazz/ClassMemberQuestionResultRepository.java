/*
 * Counts, sums and looks up one member's per-question results within a race.
 */
package cn.gallatec.ott.repository.clazz;

import cn.gallatec.ott.data.BasicRepository;
import cn.gallatec.ott.entity.clazz.ClassMemberQuestionResult;
import cn.gallatec.ott.enums.JudgeEnum;

import org.springframework.data.jpa.repository.Query;

public interface ClassMemberQuestionResultRepository extends BasicRepository<ClassMemberQuestionResult> {

  /**
   * Number of result rows the uid has for the race.
   */
  Integer countByUidAndRaceId(String uid, Long raceId);

  Integer countByUidAndRaceIdAndQuestionJudge(String uid, Long raceId, JudgeEnum judge);

  /**
   * SQL SUM gives null, not zero, when no row matches; judge is compared as an int against
   * question_judge.
   */
  @Query(value = " select sum(score) from class_member_question_result where uid = ?1 and race_id = ?2 and question_judge =?3 ",
          nativeQuery = true)
  Integer sumRaceScore(String uid, Long raceId, int judge);

  /**
   * Returns the earliest-created result row for the uid and race, or null if there is none.
   */
  @Query(value = "select * from class_member_question_result where uid = ?1 and race_id = ?2 order by gmt_created asc limit 1",
          nativeQuery = true)
  ClassMemberQuestionResult firstQuestion(String uid, Long raceId);

  /**
   * Single result, so more than one row for the uid and question makes the query throw.
   */
  ClassMemberQuestionResult findByUidAndQuestionId(String uid, Long questionId);
}
