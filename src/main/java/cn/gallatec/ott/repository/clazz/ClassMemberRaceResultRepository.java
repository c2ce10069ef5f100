/*
 * Reads members' race results for rankings, counts and per-user race lists.
 */
package cn.gallatec.ott.repository.clazz;

import cn.gallatec.ott.data.BasicRepository;
import cn.gallatec.ott.entity.clazz.ClassMemberRaceResult;
import cn.gallatec.ott.enums.GradeEnum;

import java.util.List;

import org.springframework.data.jpa.repository.Query;

public interface ClassMemberRaceResultRepository  extends BasicRepository<ClassMemberRaceResult> {

  /**
   * JPQL projection that returns only the ids of the races the uid has results for.
   */
  @Query("select raceId from ClassMemberRaceResult where uid = :uid")
  List<Long> findRaceIdByUid(String uid);

  /**
   * Top size rows of the race by total score, with ties going to the earlier-created row.
   */
  @Query(value = "select * from class_member_race_result where race_id = ?1 order by total_score desc,gmt_created asc limit ?2",
          nativeQuery = true)
  List<ClassMemberRaceResult> findRaceRankingTop(Long raceId,Integer size);

  ClassMemberRaceResult findByUidAndRaceId(String uid,Long raceId);

  /**
   * Counts strictly lower scores only. For scores 90, 80, 80, 70 and totalScore 80 this gives 1,
   * and the greater-than count below also gives 1, so ties fall in neither count.
   */
  Long countByRaceIdAndTotalScoreLessThan(Long raceId,Integer totalScore);

  @Query("select raceId from ClassMemberRaceResult where uid = :uid and grade = :grade")
  List<Long> findRaceIdByUidAndGrade(String uid, GradeEnum grade);

  List<ClassMemberRaceResult> findByUidAndRaceIdIn(String uid,List<Long> raceIds);

  Long countByRaceIdAndTotalScoreGreaterThan(Long raceId,Integer totalScore);

  /**
   * Total number of result rows for the race.
   */
  Long countByRaceId(Long raceId);
}
