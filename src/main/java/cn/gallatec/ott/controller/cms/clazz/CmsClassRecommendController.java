/*
 * Manages course recommend links and their items under /cms/class/recommend, all through
 * ClassRecommendService. Links are listed with paging and written by a single POST, while items
 * for one link are listed by its id and saved by a POST on /item. There is no PUT route, so every
 * write goes through one of the two POSTs.
 */
package cn.gallatec.ott.controller.cms.clazz;

import cn.gallatec.ott.entity.clazz.ClassRecommend;
import cn.gallatec.ott.entity.clazz.ClassRecommendItem;
import cn.gallatec.ott.page.OnePage;
import cn.gallatec.ott.result.ApiResult;
import cn.gallatec.ott.service.clazz.ClassRecommendService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @ClassName CmsClassRecommendController.java
 * @Description 关联列表
 */
@RestController
@RequestMapping("/cms/class/recommend")
public class CmsClassRecommendController {

    @Autowired
    private ClassRecommendService classRecommendService;

    /**
     * 课程关联列表--分页
     * @param recommend 关联列表Vo
     * @param pageNo pageNo
     * @param pageSize pageSize
     */
    @GetMapping
    public ApiResult<OnePage<ClassRecommend>> list(ClassRecommend recommend, Integer pageNo, Integer pageSize){
        // Filter fields bind from query parameters; pageNo and pageSize are forwarded even when
        // null.
        return classRecommendService.list(recommend, pageNo,pageSize);
    }

    /**
     * 保存或修改课程关联
     * @param recommend 课程关联
     */
    @PostMapping
    public ApiResult<ClassRecommend> save(@RequestBody ClassRecommend recommend) {
       // Both this method and the item save below are Java overloads named save; Spring tells them
       // apart by path, and Java by body type.
       return classRecommendService.saveRecommend(recommend);
    }

    /**
     * 关联详情列表
     * @param recId 关联id
     */
    @GetMapping(value = "/item")
    public ApiResult<List<ClassRecommendItem>> recItemList(Long recId) {
        // recId comes from the recId query parameter and is null if omitted.
        return classRecommendService.recommendItem(recId);
    }

    /**
     * 保存关联单位
     * @param item 关联单位
     */
    @PostMapping(value = "/item")
    public ApiResult<ClassRecommendItem> save(@RequestBody ClassRecommendItem item) {
        // Items are saved on their own path and are not nested inside the link body sent to the
        // root POST.
        return classRecommendService.saveRecommendItem(item);
    }
}
