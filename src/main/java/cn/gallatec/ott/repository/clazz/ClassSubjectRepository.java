/*
 * Spring Data repository for subjects. It looks them up by grade and status, by title within a
 * grade, and by a batch of ids.
 */
package cn.gallatec.ott.repository.clazz;

import cn.gallatec.ott.data.BasicRepository;
import cn.gallatec.ott.entity.clazz.ClassSubject;
import cn.gallatec.ott.enums.BaseStatusEnum;
import cn.gallatec.ott.enums.GradeEnum;

import java.util.List;

import org.springframework.data.jpa.repository.Query;

/**
 * @Description Dao
 */
public interface ClassSubjectRepository extends BasicRepository<ClassSubject> {

    List<ClassSubject> findByGradeAndStatusOrderBySort(GradeEnum grade, BaseStatusEnum status);

    /**
     * Single-result derived query: it returns null for no match and throws if several subjects
     * share the grade, title and status.
     */
    ClassSubject findByGradeAndTitleAndStatusOrderBySort(GradeEnum grade, String title, BaseStatusEnum status);

    /**
     * Native SQL that checks the raw status column against 0 instead of taking a BaseStatusEnum
     * argument. It has no ORDER BY, so rows do not follow the order of subjectIds.
     */
    @Query(value = "SELECT *  FROM `class_subject` WHERE id IN ( ?1 ) AND status = 0 ", nativeQuery = true)
    List<ClassSubject> getClassSubjectByIds(List<Long> subjectIds);
}
