/*
 * Spring Data repository for AppRecommend, adding a batch lookup by ids.
 */
package cn.gallatec.ott.repository.app;

import cn.gallatec.ott.data.BasicRepository;
import cn.gallatec.ott.entity.app.AppRecommend;

import java.util.List;

import org.springframework.data.jpa.repository.Query;

public interface AppRecommendRepository extends BasicRepository<AppRecommend> {

    /**
     * Native IN query: returns only status-0 rows, skips unknown ids, and does not keep the order
     * of the ids.
     */
    @Query(value = "SELECT *  FROM `app_recommend` WHERE id IN ( ?1 ) AND status = 0 ", nativeQuery = true)
    List<AppRecommend> getAppRecommendByIds(List<Long> ids);
}
