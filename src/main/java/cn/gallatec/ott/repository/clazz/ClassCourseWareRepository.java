/*
 * Lists the courseware of a course in sort order, with or without a status filter.
 */
package cn.gallatec.ott.repository.clazz;

import cn.gallatec.ott.data.BasicRepository;
import cn.gallatec.ott.entity.clazz.ClassCourseWare;
import cn.gallatec.ott.enums.BaseStatusEnum;

import java.util.List;

import org.springframework.data.repository.query.Param;

/**
 * @Description Dao
 */
public interface ClassCourseWareRepository extends BasicRepository<ClassCourseWare> {
    /**
     * Returns only rows with the given status, in ascending sort order.
     */
    List<ClassCourseWare> getByCourseIdAndStatusOrderBySort(@Param("course_id") Long courseId, @Param("status")BaseStatusEnum status);

    /**
     * Returns every row of the course whatever its status, in ascending sort order.
     */
    List<ClassCourseWare> findByCourseIdOrderBySortAsc(Long courseId);
}
