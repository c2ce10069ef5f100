/*
 * Looks up a member's result for one schedule question.
 */
package cn.gallatec.ott.repository.clazz;

import cn.gallatec.ott.data.BasicRepository;
import cn.gallatec.ott.entity.clazz.ClassScheduleQuestionResult;

/**
 * @Description Dao
 */
public interface ClassScheduleQuestionResultRepository extends BasicRepository<ClassScheduleQuestionResult> {
  /**
   * Single result: null when none is found, and more than one match throws.
   */
  ClassScheduleQuestionResult findByUidAndQuestionId(String uid,Long questionId);
}
