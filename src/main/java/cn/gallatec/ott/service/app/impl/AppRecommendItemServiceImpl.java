/*
 * Backs the admin paging, creation and editing of recommend items. list counts the items matching
 * an example item, fetches one page ordered by sort ascending, then batch-loads the parent
 * recommends and the applications those items point to, and joins them per item into
 * CmsAppRecommendItemReq rows. save forces NORMAL status before persisting, and update writes the
 * item as given. Each method wraps its result in ApiResult.
 */
package cn.gallatec.ott.service.app.impl;

import cn.gallatec.ott.entity.app.AppApplication;
import cn.gallatec.ott.entity.app.AppRecommend;
import cn.gallatec.ott.entity.app.AppRecommendItem;
import cn.gallatec.ott.enums.BaseOrderEnum;
import cn.gallatec.ott.enums.BaseStatusEnum;
import cn.gallatec.ott.helper.SortHelper;
import cn.gallatec.ott.page.OnePage;
import cn.gallatec.ott.repository.app.AppApplicationRepository;
import cn.gallatec.ott.repository.app.AppRecommendItemRepository;
import cn.gallatec.ott.repository.app.AppRecommendRepository;
import cn.gallatec.ott.result.ApiCode;
import cn.gallatec.ott.result.ApiResult;
import cn.gallatec.ott.service.app.AppRecommendItemService;
import cn.gallatec.ott.vo.CmsAppRecommendItemReq;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class AppRecommendItemServiceImpl implements AppRecommendItemService {

    private static final Logger log = LoggerFactory.getLogger(AppRecommendItemServiceImpl.class);

    @Autowired
    AppRecommendItemRepository appRecommendItemRepository;

    @Autowired
    AppRecommendRepository appRecommendRepository;

    @Autowired
    AppApplicationRepository appApplicationRepository;

    /**
     * 列表
     *
     * @param appRecommendItem
     * @param pageNo
     * @param pageSize
     * @return
     */
    @Override
    public ApiResult list(AppRecommendItem appRecommendItem, Integer pageNo, Integer pageSize) {

        // A null filter becomes an empty example, so count and find always receive a non-null
        // object.
        if (Objects.isNull(appRecommendItem)) {
            appRecommendItem = new AppRecommendItem();
        }
        // Count runs first so OnePage can derive its start offset and page size from the total; a
        // total of zero skips the row query and returns the page with no list set.
        long count = appRecommendItemRepository.count(appRecommendItem);
        OnePage<CmsAppRecommendItemReq> onePage = new OnePage<>(count,pageNo,pageSize);
        if(count == 0){
            return ApiResult.ok(onePage);
        }
        List<CmsAppRecommendItemReq> appRecommendItemReqList = new ArrayList<>();
        // Rows come back sorted by the sort column ascending and limited to the current page
        // window.
        List<AppRecommendItem> appRecommendItemList = appRecommendItemRepository.find(appRecommendItem,onePage.getStart(),onePage.getPageSize(),SortHelper.sortMap2Sort(
                new LinkedHashMap<String, BaseOrderEnum>() {{
                    put("sort", BaseOrderEnum.ASC);
                }}));
        if(!CollectionUtils.isEmpty(appRecommendItemList)){
            //获取app_recommend信息
            List<Long> recommendIds = appRecommendItemList.stream().map(u -> u.getRecommendId()).collect(Collectors.toList());
            List<AppRecommend> appRecommendList = appRecommendRepository.getAppRecommendByIds(recommendIds);
            // Collectors.toMap throws IllegalStateException if a returned id repeats, so each
            // batch lookup must return one row per id.
            Map<Long,AppRecommend> appRecommendMap = appRecommendList.stream().collect(Collectors.toMap(AppRecommend::getId,appRecommend -> appRecommend));
            //获取app_application信息
            List<Long> applicationIds = appRecommendItemList.stream().map(u -> u.getApplicationId()).collect(Collectors.toList());
            List<AppApplication> appApplicationList = appApplicationRepository.getApplicationByIds(applicationIds);
            Map<Long,AppApplication> appApplicationMap = appApplicationList.stream().collect(Collectors.toMap(AppApplication::getId,appApplication -> appApplication));
            //拼装数据
            appRecommendItemList.forEach(item -> {
                CmsAppRecommendItemReq cmsAppRecommendItemReq = new CmsAppRecommendItemReq();
                cmsAppRecommendItemReq.setAppRecommendItem(item);
                // Map lookups give null when an item's recommend or application was not loaded,
                // which leaves that field null in the joined row.
                cmsAppRecommendItemReq.setAppRecommend(appRecommendMap.get(item.getRecommendId()));
                cmsAppRecommendItemReq.setAppApplication(appApplicationMap.get(item.getApplicationId()));
                appRecommendItemReqList.add(cmsAppRecommendItemReq);
            });
        }
        // Rows keep the page's sort order because forEach walks the already sorted item list.
        onePage.setList(appRecommendItemReqList);
        return ApiResult.ok(onePage);
    }

    /**
     * 保存
     *
     * @param appRecommendItem
     * @return
     */
    @Override
    public ApiResult save(AppRecommendItem appRecommendItem) {
        if (Objects.isNull(appRecommendItem)) {
            // A null body is rejected with PARAMETER_ERROR before anything is written.
            return ApiResult.error(ApiCode.PARAMETER_ERROR);
        }
        // Status is overwritten to NORMAL whatever the caller sent.
        appRecommendItem.setStatus(BaseStatusEnum.NORMAL);
        appRecommendItemRepository.save(appRecommendItem);
        return ApiResult.ok(appRecommendItem);
    }

    /**
     * 修改
     *
     * @param appRecommendItem
     * @return
     */
    @Override
    public ApiResult update(AppRecommendItem appRecommendItem) {
        if (Objects.isNull(appRecommendItem)) {
            return ApiResult.error(ApiCode.PARAMETER_ERROR);
        }
        // Unlike save, status is not reset; the caller's status value goes to the repository
        // unchanged.
        appRecommendItemRepository.update(appRecommendItem);
        return ApiResult.ok(appRecommendItem);
    }
}
