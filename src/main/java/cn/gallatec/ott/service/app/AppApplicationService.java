/*
 * Application operations. Save and update take a CmsAppApplicationReq carrying both application
 * and version fields, while the paged list takes an AppApplication as its filter.
 */
package cn.gallatec.ott.service.app;

import cn.gallatec.ott.entity.app.AppApplication;
import cn.gallatec.ott.vo.CmsAppApplicationReq;
import cn.gallatec.ott.result.ApiResult;

/**
 * 应用
 */
public interface AppApplicationService {

    ApiResult<AppApplication> getAllApplication();

    ApiResult getAllApplicationByCategory();

    ApiResult updateDownloadAmount(Long applicationId);

    ApiResult list(AppApplication application, Integer pageNo, Integer pageSize);

    ApiResult save(CmsAppApplicationReq cmsAppApplicationReq);

    ApiResult update(CmsAppApplicationReq cmsAppApplicationReq);
}
