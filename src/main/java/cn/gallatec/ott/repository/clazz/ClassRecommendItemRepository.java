/*
 * Lists the items of a recommendation.
 */
package cn.gallatec.ott.repository.clazz;

import cn.gallatec.ott.data.BasicRepository;
import cn.gallatec.ott.entity.clazz.ClassRecommendItem;

import java.util.List;

/**
 * @Description Dao
 */
public interface ClassRecommendItemRepository extends BasicRepository<ClassRecommendItem> {

    /**
     * Returns all items of the recommendation in ascending sort order, with no status filter.
     */
    List<ClassRecommendItem> findByRecommendIdOrderBySort(Long recommendId);
}
