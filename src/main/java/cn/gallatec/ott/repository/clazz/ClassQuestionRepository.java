/*
 * Lists the questions that belong to a step.
 */
package cn.gallatec.ott.repository.clazz;

import cn.gallatec.ott.data.BasicRepository;
import cn.gallatec.ott.entity.clazz.ClassQuestion;

import java.util.List;

/**
 * @Description Dao
 */
public interface ClassQuestionRepository extends BasicRepository<ClassQuestion> {
    /**
     * Returns all questions of the step in ascending sort order, with no status filter.
     */
    List<ClassQuestion> findByStepIdOrderBySortAsc(Long stepId);
}
