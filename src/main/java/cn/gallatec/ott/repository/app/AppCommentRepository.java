package cn.gallatec.ott.repository.app;

import cn.gallatec.ott.data.BasicRepository;
import cn.gallatec.ott.entity.app.AppComment;

import org.springframework.data.jpa.repository.Query;

/**
 * Scores from rows whose status is not 0 are left out of the sum.
 */
public interface AppCommentRepository extends BasicRepository<AppComment> {

    // COALESCE keeps the primitive result at 0 when an application has no comments
    @Query(value = "SELECT COALESCE(SUM(score), 0) FROM `app_comment` WHERE  application_id= ?1 AND status = 0 ", nativeQuery = true)
    long getCommentScoreSum(Long applicationId);
}
