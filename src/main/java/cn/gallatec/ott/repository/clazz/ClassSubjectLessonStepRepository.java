/*
 * Spring Data repository for subject lesson steps, filtered by lesson and status. Its methods
 * return the full steps in sort order, only their ids, or the single step of one type.
 */
package cn.gallatec.ott.repository.clazz;

import cn.gallatec.ott.data.BasicRepository;
import cn.gallatec.ott.entity.clazz.ClassSubjectLessonStep;
import cn.gallatec.ott.enums.BaseStatusEnum;
import cn.gallatec.ott.enums.StepTypeEnum;

import java.util.List;

import org.springframework.data.jpa.repository.Query;

/**
 * @Description Dao
 */
public interface ClassSubjectLessonStepRepository extends BasicRepository<ClassSubjectLessonStep> {

    /**
     * Derived query: it matches lessonId and status and orders the steps by sort ascending.
     */
    List<ClassSubjectLessonStep> findByLessonIdAndStatusOrderBySortAsc(Long lessonId, BaseStatusEnum status);

    /**
     * A JPQL projection that returns only ids, so no step entities are loaded.
     */
    @Query("select id from ClassSubjectLessonStep WHERE  lessonId = :lessonId and status = :status ")
    List<Long> findIdByLessonIdAndStatus(Long lessonId, BaseStatusEnum status);

    /**
     * Returns null when nothing matches. Spring Data throws if more than one row matches, so at
     * most one step per type and status may exist for a lesson.
     */
    ClassSubjectLessonStep findByLessonIdAndTypeAndStatus(Long lessonId, StepTypeEnum type, BaseStatusEnum status);
}
