/*
 * Reads schedule lessons by unit or by lesson ids. The two native queries return only rows whose
 * status column is 0, in no set order.
 */
package cn.gallatec.ott.repository.clazz;

import cn.gallatec.ott.data.BasicRepository;
import cn.gallatec.ott.entity.clazz.ClassScheduleLesson;
import cn.gallatec.ott.enums.BaseStatusEnum;

import java.util.List;

import org.springframework.data.jpa.repository.Query;

/**
 * @Description Dao
 */
public interface ClassScheduleLessonRepository extends BasicRepository<ClassScheduleLesson> {
    /**
     * 根据单元id数组查询
     * @param unitIds 单元id数组
     * @return 课时对象数组
     */
    @Query(value = "SELECT *  FROM `class_schedule_lesson` WHERE unit_id IN ( ?1 ) AND status = 0 ", nativeQuery = true)
    List<ClassScheduleLesson> getLessonByUnitIds(List<Long> unitIds);

    /**
     * 根据lessonID数组查询
     * @param lessonIds 课时ID数组
     * @return 课时对象数组
     */
    @Query(value = "SELECT *  FROM `class_schedule_lesson` WHERE id IN ( ?1 ) AND status = 0 ", nativeQuery = true)
    List<ClassScheduleLesson> getLessonByIds(List<Long> lessonIds);

    /**
     * Lessons of one unit with the given status, in ascending sort order.
     */
    List<ClassScheduleLesson> findByUnitIdAndStatusOrderBySortAsc(Long unitId,BaseStatusEnum status);

    /**
     * Single lesson matched by unit and exact title; more than one match throws, and no match
     * gives null.
     */
    ClassScheduleLesson findByUnitIdAndTitleAndStatus(Long unitId, String title,BaseStatusEnum status);
}
