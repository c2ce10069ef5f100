/*
 * Application-category operations: paged list with a filter, save, update, a separate status
 * update, and a full list.
 */
package cn.gallatec.ott.service.app;

import cn.gallatec.ott.entity.app.AppCategory;
import cn.gallatec.ott.result.ApiResult;

/**
 * 应用分类
 */
public interface AppCategoryService {

    ApiResult list(AppCategory category, Integer pageNo, Integer pageSize);

    ApiResult save(AppCategory category);

    ApiResult update(AppCategory category);

    ApiResult updateByStatus(AppCategory category);

    ApiResult getAllAppCategory();
}
