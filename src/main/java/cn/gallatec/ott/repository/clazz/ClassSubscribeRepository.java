/*
 * Spring Data repository for follow records. It lists a user's followed experts and looks up
 * follows singly or for a batch of experts.
 */
package cn.gallatec.ott.repository.clazz;

import cn.gallatec.ott.data.BasicRepository;
import cn.gallatec.ott.entity.clazz.ClassSubscribe;
import cn.gallatec.ott.enums.BaseStatusEnum;

import java.util.List;

import org.springframework.data.jpa.repository.Query;

/**
 * @Description Dao
 */
public interface ClassSubscribeRepository extends BasicRepository<ClassSubscribe> {

    /**
     * Ids of the experts a user follows, last followed first.
     */
    @Query("select expertId from ClassSubscribe where uid = :uid and status = :status order by gmtModified desc")
    List<Long> findExpertIdByUidAndStatusOrderByGmtModifiedDesc(String uid, BaseStatusEnum status);

    /**
     * Batch lookup: it returns only those experts in expertIds that the user follows with the
     * given status.
     */
    List<ClassSubscribe> findByExpertIdInAndUidAndStatus(List<Long> expertIds, String uid, BaseStatusEnum status);

    /**
     * Returns null when there is no matching follow; it throws if more than one row matches.
     */
    ClassSubscribe findByExpertIdAndUidAndStatus(Long expertId, String uid, BaseStatusEnum status);

    /**
     * Ignores status, so it finds the row whether that follow is currently active or not.
     */
    ClassSubscribe findByExpertIdAndUid(Long expertId, String uid);
}
