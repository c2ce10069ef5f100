/*
 * Lists and finds the schedule units of a course, optionally per edition.
 */
package cn.gallatec.ott.repository.clazz;

import cn.gallatec.ott.data.BasicRepository;
import cn.gallatec.ott.entity.clazz.ClassScheduleUnit;
import cn.gallatec.ott.enums.BaseStatusEnum;
import cn.gallatec.ott.enums.EditionEnum;

import java.util.List;

/**
 * @Description Dao
 */
public interface ClassScheduleUnitRepository extends BasicRepository<ClassScheduleUnit> {

    /**
     * Units of the course across all editions, in ascending sort order.
     */
    List<ClassScheduleUnit> findByCourseIdAndStatusOrderBySortAsc(Long courseId, BaseStatusEnum status);

    /**
     * 根据课表ID，版本查询课表对应单元列表
     *
     * @param courseId
     * @param edition
     * @param status
     * @return
     */
    List<ClassScheduleUnit> findByCourseIdAndEditionAndStatusOrderBySortAsc(Long courseId, EditionEnum edition, BaseStatusEnum status);
    /**
     * Single unit matched on course, edition, exact title and status; more than one match throws,
     * and no match gives null. The title-only finder below matches across editions, so it can
     * throw where this one does not.
     */
    ClassScheduleUnit findByCourseIdAndEditionAndTitleAndStatus(Long courseId,EditionEnum edition,String title,BaseStatusEnum status);

    /**
     * 根据课表ID，标题查询对应单元
     *  @param courseId
     *
     * @param title
     * @param status
     * @return
     */
    ClassScheduleUnit findByCourseIdAndTitleAndStatus(Long courseId, String title, BaseStatusEnum status);
}
