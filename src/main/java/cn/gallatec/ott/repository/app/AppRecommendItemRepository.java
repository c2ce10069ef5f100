/*
 * Spring Data repository for AppRecommendItem, adding a batch lookup of items by recommend ids.
 */
package cn.gallatec.ott.repository.app;

import cn.gallatec.ott.data.BasicRepository;
import cn.gallatec.ott.entity.app.AppRecommendItem;

import java.util.List;

import org.springframework.data.jpa.repository.Query;

public interface AppRecommendItemRepository extends BasicRepository<AppRecommendItem> {

    /**
     * Returns status-0 items of all given recommends in one list, sorted by sort across every
     * recommend together rather than grouped per recommend.
     */
    @Query(value = "SELECT * FROM `app_recommend_item` WHERE recommend_id IN ( ?1 ) and status = 0 order BY sort ASC", nativeQuery = true)
    List<AppRecommendItem> getAppRecommendItemByRecommendIds(List<Long> ids);
}
