/*
 * Reads the lessons that belong to a subject.
 */
package cn.gallatec.ott.repository.clazz;

import cn.gallatec.ott.data.BasicRepository;
import cn.gallatec.ott.entity.clazz.ClassSubjectLesson;
import cn.gallatec.ott.enums.BaseStatusEnum;

import java.util.List;

import org.springframework.data.jpa.repository.Query;

/**
 * @Description Dao
 */
public interface ClassSubjectLessonRepository extends BasicRepository<ClassSubjectLesson> {
    /**
     * Lessons with the given status, in ascending sort order.
     */
    List<ClassSubjectLesson> findBySubjectIdAndStatusOrderBySortAsc(Long subjectId,
    BaseStatusEnum status);

    /**
     * Returns only the ids of those lessons, in no set order.
     */
    @Query("select id from ClassSubjectLesson WHERE  subjectId = :subjectId and status = :status ")
    List<Long> findIdBySubjectIdAndStatus(Long subjectId, BaseStatusEnum status);

    /**
     * Single lesson matched by exact title; more than one match throws, and no match gives null.
     */
    ClassSubjectLesson findBySubjectIdAndTitleAndStatus(Long subjectId, String title,
                                                        BaseStatusEnum status);
}
