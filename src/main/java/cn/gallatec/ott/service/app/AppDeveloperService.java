/*
 * Developer operations: a paged list filtered by a developer probe, save, update, and a full list.
 */
package cn.gallatec.ott.service.app;

import cn.gallatec.ott.entity.app.AppDeveloper;
import cn.gallatec.ott.result.ApiResult;

/**
 * 开发者
 */
public interface AppDeveloperService {

    ApiResult list(AppDeveloper developer, Integer pageNo, Integer pageSize);

    ApiResult save(AppDeveloper developer);

    ApiResult update(AppDeveloper developer);

    ApiResult getAllAppDeveloper();
}
