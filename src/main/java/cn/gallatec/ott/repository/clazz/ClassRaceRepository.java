/*
 * Selects races by time window, grade and status for history, today, upcoming and per-user views,
 * and raises the subscription count. Most finders keep only the status passed in, or status 0 in
 * the written queries. Most also order by start time ascending; the paged history query orders
 * newest first instead.
 */
package cn.gallatec.ott.repository.clazz;

import cn.gallatec.ott.data.BasicRepository;
import cn.gallatec.ott.entity.clazz.ClassRace;
import cn.gallatec.ott.enums.BaseStatusEnum;
import cn.gallatec.ott.enums.GradeEnum;

import java.util.Date;
import java.util.List;

import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

/**
 * @Description Dao
 */
public interface ClassRaceRepository extends BasicRepository<ClassRace> {

  /**
   * Keeps races whose end time lies strictly between beginTime and today; both bounds are
   * exclusive.
   */
  @Query("from ClassRace where endTime < :today and endTime >:beginTime and grade = :grade and status = 0 order by startTime asc")
  List<ClassRace> findHistoryRace(@Param("today") Date today,
                                  @Param("beginTime") Date beginTime,
                                  @Param("grade") GradeEnum grade);

  /**
   * Races whose startDay string equals today and whose end time is still after the database's
   * current time.
   */
  @Query("from ClassRace where startDay  = :today and grade = :grade and endTime > now() and status = 0 order by startTime asc")
  List<ClassRace> findTodayRace(@Param("today") String today, @Param("grade") GradeEnum grade);

  /**
   * Compares startDay as a string with >= today, so today's races are included, even ones that
   * have already ended.
   */
  @Query("from ClassRace where startDay >= :today and grade = :grade and status = 0 order by startTime asc")
  List<ClassRace> findFutureRace(@Param("today")  String today, @Param("grade") GradeEnum grade);


  /**
   * MySQL LIMIT offset,count, so pageIndex is a row offset: 10 with pageSize 10 returns rows 11 to
   * 20. Grade is passed as a string here.
   */
  @Query(value = "select * from class_race where start_time < ?1 and grade = ?2 and status = 0 " +
          "order by start_time desc limit ?3,?4",nativeQuery = true)
  List<ClassRace> findHistoryRacePage(Date todayBegin, String grade, long pageIndex,int pageSize);

  /**
   * Bulk JPQL update: the increment happens in the database in one statement, and an already
   * loaded ClassRace is not refreshed.
   */
  @Modifying
  @Query("update ClassRace set subscribeAmount = subscribeAmount + 1 where id = :raceId")
  void addSubscribeAmount(@Param("raceId")Long raceId);

    /**
     * 根据ID查询当前进行中或尚未进行的
     * @param ids
     * @param date
     * @return
     */
    List<ClassRace> findByIdInAndEndTimeGreaterThanAndStatusOrderByStartTimeAsc(List<Long> ids,
                                                                                               Date date,BaseStatusEnum status);

  /**
   * Races of the grade that have not yet ended at date.
   */
  List<ClassRace> findByEndTimeGreaterThanAndStatusAndGradeOrderByStartTimeAsc(
          Date date,BaseStatusEnum status,GradeEnum grade);

  /**
   * Counts the races of the grade that started strictly before date.
   */
  long countByStartTimeLessThanAndStatusAndGrade(Date date,BaseStatusEnum status,GradeEnum grade);

  /**
   * Races among the given ids on startDay that have not ended by date.
   */
  List<ClassRace> findByStartDayAndIdInAndEndTimeGreaterThanAndStatusOrderByStartTimeAsc(
          String startDay,List<Long> ids,Date date,BaseStatusEnum status);

  /**
   * Races among the given ids on startDay, whatever their end time.
   */
  List<ClassRace> findByStartDayAndIdInAndStatusOrderByStartTimeAsc(
          String startDay,List<Long> ids,BaseStatusEnum status);

  /**
   * Races among the given ids starting strictly after startDay, so that day itself is excluded.
   */
  List<ClassRace> findByIdInAndStartDayGreaterThanAndStatusOrderByStartTimeAsc(List<Long> ids,
                                                                             String startDay, BaseStatusEnum status);

  /**
   * Races among the given ids that ended at or before date.
   */
  List<ClassRace> findByIdInAndEndTimeLessThanEqualAndStatusOrderByStartTimeAsc(List<Long> ids, Date date, BaseStatusEnum status);

  /**
   * No status filter; returns every race of the grade in that week sequence.
   */
  List<ClassRace> findByGradeAndWeekSeqOrderByStartTimeAsc(GradeEnum grade, int weekSeq);

  /**
   * Single result, so more than one match throws and no match gives null.
   */
  ClassRace findByTitleAndGradeAndStatus(String title, GradeEnum grade, BaseStatusEnum status);
}
