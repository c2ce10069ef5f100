package cn.gallatec.ott.repository.clazz;

import cn.gallatec.ott.data.BasicRepository;
import cn.gallatec.ott.entity.clazz.ClassCourse;

import java.util.List;

import org.springframework.data.jpa.repository.Query;

/**
 * @Description Dao
 */
public interface ClassCourseRepository extends BasicRepository<ClassCourse> {

    /**
     * 根据ID数组查询教程列表
     * @param courseIds
     * @return
     */
    @Query(value = "SELECT *  FROM `class_course` WHERE id IN ( ?1 ) AND status = 0 ", nativeQuery = true)
    List<ClassCourse> getClassCourseByIds(List<Long> courseIds);
}
