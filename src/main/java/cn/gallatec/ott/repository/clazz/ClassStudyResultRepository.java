/*
 * Reads a member's study results by content, by type or by recency. The native count compares type
 * as a string against the stored column.
 */
package cn.gallatec.ott.repository.clazz;

import cn.gallatec.ott.data.BasicRepository;
import cn.gallatec.ott.entity.clazz.ClassStudyResult;
import cn.gallatec.ott.enums.StudyResultTypeEnum;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

/**
 * @Description Dao
 */
public interface ClassStudyResultRepository extends BasicRepository<ClassStudyResult> {

    /**
     * Single result, or null if the member has none for that content.
     */
    ClassStudyResult findByUidAndTypeAndContentId(String uid, StudyResultTypeEnum type, Long contentId);

    /**
     * JPQL IN over the content ids. It returns only rows that exist, so ids without a result
     * simply have no entry.
     */
    @Query("from ClassStudyResult where contentId IN :ids and uid = :uid and type = :type ")
    List<ClassStudyResult> findStudyResult(@Param("ids")List<Long> ids,@Param("uid")String uid,@Param("type")StudyResultTypeEnum type);

    /**
     * Native query: type is passed as a String and matched against the stored column, and it
     * returns the latest-modified row or null.
     */
    @Query(value = "select * from Class_study_result where uid = :uid and type = :type  order by gmt_modified desc limit 1",nativeQuery = true)
    ClassStudyResult lastStudyResult(@Param("uid")String uid, @Param("type")String type);

    /**
     * 根据ID数组获取总数
     * @param contentIds
     * @return
     */
    @Query(value = "SELECT count(*)  FROM `Class_study_result` WHERE content_id IN ( ?1 ) AND uid = ?2 AND type = ?3", nativeQuery = true)
    Long getCountByContentIds(List<Long> contentIds,String uid,String type);

}
