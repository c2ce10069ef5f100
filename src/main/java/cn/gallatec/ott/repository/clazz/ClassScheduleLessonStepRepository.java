/*
 * Reads the steps of a lesson, either as whole rows or as ids only.
 */
package cn.gallatec.ott.repository.clazz;

import cn.gallatec.ott.data.BasicRepository;
import cn.gallatec.ott.entity.clazz.ClassScheduleLessonStep;
import cn.gallatec.ott.enums.BaseStatusEnum;
import cn.gallatec.ott.enums.StepTypeEnum;

import java.util.List;

import org.springframework.data.jpa.repository.Query;

/**
 * @Description Dao
 */
public interface ClassScheduleLessonStepRepository extends BasicRepository<ClassScheduleLessonStep> {
    /**
     * Steps with the given status, in ascending sort order.
     */
    List<ClassScheduleLessonStep> findByLessonIdAndStatusOrderBySortAsc(Long lessonId,BaseStatusEnum status);

    /**
     * JPQL projection that returns only the step ids, in no set order.
     */
    @Query("select id from ClassScheduleLessonStep WHERE  lessonId = :lessonId and status = :status ")
    List<Long> findIdByLessonIdAndStatus(Long lessonId, BaseStatusEnum status);

    /**
     * Single step of the given type for the lesson; more than one match throws, and no match gives
     * null.
     */
    ClassScheduleLessonStep findByLessonIdAndTypeAndStatus(Long lessonId, StepTypeEnum type,
                                                           BaseStatusEnum status);
}
