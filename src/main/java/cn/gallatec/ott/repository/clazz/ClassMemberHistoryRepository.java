/*
 * Reads a member's course history records.
 */
package cn.gallatec.ott.repository.clazz;

import cn.gallatec.ott.data.BasicRepository;
import cn.gallatec.ott.entity.clazz.ClassMemberHistory;
import cn.gallatec.ott.enums.HistoryTypeEnum;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

/**
 * @Description Dao
 */
public interface ClassMemberHistoryRepository extends BasicRepository<ClassMemberHistory> {


    /**
     * Native query that returns at most six rows for the uid, most recently modified first.
     */
    @Query(value = "SELECT * FROM `class_member_history` where uid = :uid  order by gmt_modified desc LIMIT 6;", nativeQuery = true)
    List<ClassMemberHistory> getHistoryByUid(@Param("uid") String uid);

    /**
     * The First prefix caps the result at one row, so duplicates do not throw. With no ordering,
     * the row picked among duplicates is unspecified, and the result is null when none match.
     */
    ClassMemberHistory getFirstByUidAndCourseIdAndType(
            @Param("uid")String uid,
            @Param("course_id")Long courseId,
            @Param("type") HistoryTypeEnum type);
}
