/*
 * Finds the schedule courses of a grade, either by title or by course enum.
 */
package cn.gallatec.ott.repository.clazz;

import cn.gallatec.ott.data.BasicRepository;
import cn.gallatec.ott.entity.clazz.ClassScheduleCourse;
import cn.gallatec.ott.enums.BaseStatusEnum;
import cn.gallatec.ott.enums.CourseEnum;
import cn.gallatec.ott.enums.GradeEnum;

import java.util.List;

/**
 * @Description Dao
 */
public interface ClassScheduleCourseRepository extends BasicRepository<ClassScheduleCourse> {
    /**
     * Single result: the OrderBy does not choose among duplicates, so more than one match throws
     * instead of returning the first one.
     */
    ClassScheduleCourse findByTitleAndGradeAndStatusOrderBySort(String title,
                                                        GradeEnum grade,
                                                        BaseStatusEnum status);

    /**
     * Same single-result rule, but matched by course enum instead of title.
     */
    ClassScheduleCourse findByCourseAndGradeAndStatusOrderBySort(CourseEnum course,
                                                                 GradeEnum grade,
                                                        BaseStatusEnum status);

    /**
     * Returns every course of the grade with the given status, in ascending sort order.
     */
    List<ClassScheduleCourse> findByGradeAndStatusOrderBySort(GradeEnum grade,
                                                                 BaseStatusEnum status);
  }
