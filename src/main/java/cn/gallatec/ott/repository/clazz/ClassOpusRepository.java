/*
 * Queries and updates ClassOpus works: listing by expert, paging by a list of expert ids with a
 * matching count, a play-count ranking, and counter increments. The counters are raised by JPQL
 * bulk UPDATE statements that read and write the column in one statement, so concurrent increments
 * are not lost. Bulk updates bypass the persistence context, so an already loaded ClassOpus keeps
 * its old count. The native list queries use MySQL LIMIT offset,size, so their long argument is a
 * row offset: offset 20 with size 10 returns rows 21 to 30. The ranking keeps only works modified
 * within the last 30 days.
 */
package cn.gallatec.ott.repository.clazz;

import cn.gallatec.ott.data.BasicRepository;
import cn.gallatec.ott.entity.clazz.ClassOpus;
import cn.gallatec.ott.enums.OpusStatusEnum;

import java.util.List;

import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Description Dao
 */
public interface ClassOpusRepository extends BasicRepository<ClassOpus> {

    /**
     * Works of the expert with the given status, newest created first.
     */
    List<ClassOpus> findByExpertIdAndStatusOrderByGmtCreatedDesc(Long expertId, OpusStatusEnum status);



    /**
     * Returns the number of rows updated, which is 0 when no opus has that id; it runs in a
     * transaction and joins the caller's transaction if one is active.
     */
    @Transactional
    @Modifying
    @Query("UPDATE ClassOpus o SET o.likeAmount = o.likeAmount + 1 WHERE o.id = :opusId")
    int addLikeAmount(@Param("opusId") Long opusId);

    /**
     * Same increment for commentAmount; returns the number of rows updated.
     */
    @Modifying
    @Query("UPDATE ClassOpus o SET o.commentAmount = o.commentAmount + 1 WHERE o.id = :opusId")
    int addCommentAmount(Long opusId);

    /**
     * Same increment for playAmount; returns the number of rows updated.
     */
    @Modifying
    @Query("UPDATE ClassOpus o SET o.playAmount = o.playAmount + 1 WHERE o.id = :opusId")
    int addPlayAmount(Long opusId);


    /**
     * 根据专家ID数组查询作品列表
     * @param expertIds
     * @return
     */
    @Query(value = "SELECT *  FROM `class_opus` WHERE expert_id IN ( ?1 ) AND status = ?2 order by gmt_modified desc limit ?3,?4", nativeQuery = true)
    List<ClassOpus> getClassOpusByExpertIds(List<Long> expertIds, int status,long offset, int size);

    /**
     * 查询总数
     * @param expertIds
     * @return
     */
    @Query(value = "SELECT count(*)  FROM `class_opus` WHERE expert_id IN ( ?1 ) AND status = ?2 ", nativeQuery = true)
    Long getCountByExpertIds(List<Long> expertIds, int status);

    /**
     * 查询热门作品列表
     * @param status
     * @return
     * @param pageIndex
     * @param pageSize
     */
    @Query(value = "SELECT * FROM `class_opus` where  status = ?1 AND gmt_modified >= date_sub(CURRENT_DATE(),interval 30 day) order by play_amount desc LIMIT ?2,?3", nativeQuery = true)
    List<ClassOpus> findByStatusOrderByPlayAmountDesc(int status, long pageIndex, int pageSize);
}
