/*
 * Recommendation-slot operations: the recommendation list, a paged list filtered by a probe, save,
 * update, and a full list.
 */
package cn.gallatec.ott.service.app;

import cn.gallatec.ott.entity.app.AppRecommend;
import cn.gallatec.ott.result.ApiResult;

/**
 * 应用推荐位
 */
public interface AppRecommendService {

    ApiResult getRecommendList();

    ApiResult list(AppRecommend appRecommend, Integer pageNo, Integer pageSize);

    ApiResult save(AppRecommend appRecommend);

    ApiResult update(AppRecommend appRecommend);

    ApiResult<AppRecommend> getAllAppRecommend();
}
