/*
 * Serves recommend data for the app side and for admin editing. getRecommendList loads NORMAL
 * recommends in sort order, loads their items and the referenced applications in two batch
 * queries, then groups items by recommend and resolves each item to its application in memory,
 * giving one AppRecommendVO per recommend that has items. list pages recommends with an optional
 * fuzzy title filter; save forces NORMAL status, update writes the entity as given, and
 * getAllAppRecommend returns every NORMAL recommend in sort order.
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
import cn.gallatec.ott.service.app.AppRecommendService;
import cn.gallatec.ott.vo.app.AppRecommendVO;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AppRecommendServiceImpl implements AppRecommendService {

    private static final Logger log = LoggerFactory.getLogger(AppRecommendServiceImpl.class);

    @Autowired
    AppRecommendRepository appRecommendRepository;

    @Autowired
    AppRecommendItemRepository appRecommendItemRepository;

    @Autowired
    AppApplicationRepository appApplicationRepository;

    /**
     * 获取推荐列表
     * @return
     */
    @Override
    public ApiResult getRecommendList() {
        AppRecommend appRecommend = new AppRecommend();
        // Only NORMAL recommends are kept, and the item query below is given only their ids.
        appRecommend.setStatus(BaseStatusEnum.NORMAL);
        // 查询推荐列表
        List<AppRecommend> appRecommendList = appRecommendRepository.find(appRecommend,SortHelper.sortMap2Sort(
                new LinkedHashMap<String, BaseOrderEnum>() {{
                    put("sort", BaseOrderEnum.ASC);
                }}));
        // 查询推荐资源列表
        List<Long> appRecommendIds = appRecommendList.stream().map(u -> u.getId()).collect(Collectors.toList());
        List<AppRecommendItem> appRecommendItemList = appRecommendItemRepository.getAppRecommendItemByRecommendIds(appRecommendIds);
        // 查询推荐资源详情
        List<Long> applicationIds = appRecommendItemList.stream().map(u -> u.getApplicationId()).collect(Collectors.toList());
        List<AppApplication> applicationList = appApplicationRepository.getApplicationByIds(applicationIds);
        //拼装数据
        List<AppRecommendVO> appRecommendVOList = new ArrayList<>();
        // key是推荐表Id
        Map<Long,List<AppRecommendItem>> map = appRecommendItemList.stream().collect(Collectors.groupingBy(AppRecommendItem::getRecommendId,
                () -> new TreeMap<>(Comparator.comparingInt(appRecommendIds::indexOf)), Collectors.toList()));
        // Groups are keyed in the recommends' sort order. Items inside a group keep repository
        // order. Recommends with no items produce no entry.
        for (Map.Entry<Long,List<AppRecommendItem>> m : map.entrySet()){
            AppRecommendVO appRecommendVO = new AppRecommendVO();
            Long key = m.getKey();
            List<AppRecommendItem> value = m.getValue();
            // findFirst().get() throws NoSuchElementException if no loaded recommend has this key;
            // the match is a linear scan of appRecommendList for each group.
            AppRecommend recommend = appRecommendList.stream().filter(item -> item.getId().equals(key)).findFirst().get();
            // Application ids mirror the item order within the group, one entry per item, so an
            // application referenced by two items appears twice in the VO.
            List<Long> itemApplicationIds = value.stream().map(u -> u.getApplicationId()).collect(Collectors.toList());
            appRecommendVO.setAppRecommend(recommend);
            List<AppApplication> list = new ArrayList<>();
            for(Long applicationId:itemApplicationIds){
                // Same lookup rule: get() throws if an item points at an application the batch
                // query did not return.
                AppApplication appApplication = applicationList.stream().filter(item -> item.getId().equals(applicationId)).findFirst().get();
                list.add(appApplication);
            }
            appRecommendVO.setAppApplicationList(list);
            appRecommendVOList.add(appRecommendVO);
        }
        return ApiResult.ok(appRecommendVOList);
    }

    /**
     * 列表
     *
     * @param appRecommend
     * @param pageNo
     * @param pageSize
     * @return
     */
    @Override
    public ApiResult list(AppRecommend appRecommend, Integer pageNo, Integer pageSize) {
        if (Objects.isNull(appRecommend)) {
            appRecommend = new AppRecommend();
        }
        // 标题模糊查询
        if(StringUtils.isNotBlank(appRecommend.getTitle())){
            appRecommend.setTitle("%" + appRecommend.getTitle() + "%");
        }
        // Same count-then-page pattern as the item list: zero matches return the page without
        // loading rows.
        long count = appRecommendRepository.count(appRecommend);
        OnePage<AppRecommend> onePage = new OnePage<>(count,pageNo,pageSize);
        if(count == 0){
            return ApiResult.ok(onePage);
        }
        // No item or application join here; the page holds raw AppRecommend rows sorted by sort
        // ascending.
        List<AppRecommend> appRecommendList = appRecommendRepository.find(appRecommend,onePage.getStart(),onePage.getPageSize(),SortHelper.sortMap2Sort(
                new LinkedHashMap<String, BaseOrderEnum>() {{
                    put("sort", BaseOrderEnum.ASC);
                }}));
        onePage.setList(appRecommendList);
        return ApiResult.ok(onePage);
    }

    /**
     * 保存
     *
     * @param appRecommend
     * @return
     */
    @Override
    public ApiResult save(AppRecommend appRecommend) {
        if (Objects.isNull(appRecommend)) {
            return ApiResult.error(ApiCode.PARAMETER_ERROR);
        }
        // Status is forced to NORMAL, so a newly saved recommend passes the status filter used by
        // getRecommendList and getAllAppRecommend.
        appRecommend.setStatus(BaseStatusEnum.NORMAL);
        appRecommendRepository.save(appRecommend);
        return ApiResult.ok(appRecommend);
    }

    /**
     * 修改
     *
     * @param appRecommend
     * @return
     */
    @Override
    public ApiResult update(AppRecommend appRecommend) {
        if (Objects.isNull(appRecommend)) {
            return ApiResult.error(ApiCode.PARAMETER_ERROR);
        }
        // Status and all other fields are passed as received; unlike save, nothing is reset.
        appRecommendRepository.update(appRecommend);
        return ApiResult.ok(appRecommend);
    }

    /**
     * Same NORMAL filter and sort as getRecommendList, but returns the recommends alone, including
     * those with no items.
     */
    @Override
    public ApiResult<AppRecommend> getAllAppRecommend() {
        AppRecommend appRecommend = new AppRecommend();
        appRecommend.setStatus(BaseStatusEnum.NORMAL);
        List<AppRecommend> appRecommendList = appRecommendRepository.find(appRecommend,SortHelper.sortMap2Sort(
                new LinkedHashMap<String, BaseOrderEnum>() {{
                    put("sort", BaseOrderEnum.ASC);
                }}));
        return ApiResult.ok(appRecommendList);
    }
}
