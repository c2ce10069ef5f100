/*
 * Recommendation-item operations: a paged list filtered by an item probe, save and update.
 */
package cn.gallatec.ott.service.app;

import cn.gallatec.ott.entity.app.AppRecommendItem;
import cn.gallatec.ott.result.ApiResult;

/**
 * 应用推荐项
 */
public interface AppRecommendItemService {

    ApiResult list(AppRecommendItem appRecommendItem, Integer pageNo, Integer pageSize);

    ApiResult save(AppRecommendItem appRecommendItem);

    ApiResult update(AppRecommendItem appRecommendItem);
}
