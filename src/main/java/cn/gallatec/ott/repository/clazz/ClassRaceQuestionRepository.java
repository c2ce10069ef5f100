/*
 * Lists a race's questions in ascending sort order.
 */
package cn.gallatec.ott.repository.clazz;

import cn.gallatec.ott.data.BasicRepository;
import cn.gallatec.ott.entity.clazz.ClassRaceQuestion;
import cn.gallatec.ott.enums.BaseStatusEnum;

import java.util.List;

/**
 * @Description Dao
 */
public interface ClassRaceQuestionRepository extends BasicRepository<ClassRaceQuestion> {
  /**
   * Keeps only the questions with the given status.
   */
  List<ClassRaceQuestion> findByRaceIdAndStatusOrderBySortAsc(Long raceId, BaseStatusEnum status);

  /**
   * Same filter as the method above with the arguments swapped, so it yields the same rows.
   */
  List<ClassRaceQuestion> findByStatusAndRaceIdOrderBySortAsc(BaseStatusEnum status,Long raceId);

  /**
   * Returns every question of the race regardless of status.
   */
  List<ClassRaceQuestion> findByRaceIdOrderBySortAsc(Long raceId);
}
