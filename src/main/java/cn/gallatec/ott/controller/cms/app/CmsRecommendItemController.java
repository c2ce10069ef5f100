/*
 * Handles recommend-list items under /cms/recommendItem by passing each request to
 * AppRecommendItemService: a paged list filtered by query parameters, a JSON update and a JSON
 * create. Unlike the recommend controller, there is no unpaged /all route here.
 */
package cn.gallatec.ott.controller.cms.app;

import cn.gallatec.ott.entity.app.AppRecommendItem;
import cn.gallatec.ott.result.ApiResult;
import cn.gallatec.ott.service.app.AppRecommendItemService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/** * @ClassName CmsRecommendItemController.java
 * @Description 推荐列表项
 */
@RequestMapping("/cms/recommendItem")
@RestController
public class CmsRecommendItemController {
	@Autowired
    private AppRecommendItemService appRecommendItemService;

	/**
	 * Item filter fields bind from query parameters; pageNo and pageSize stay null if not sent.
	 */
	@GetMapping
	public ApiResult list(AppRecommendItem appRecommendItem, Integer pageNo, Integer pageSize) {
		return appRecommendItemService.list(appRecommendItem, pageNo, pageSize);
	}

	/**
	 * Update reads the item from the JSON body.
	 */
	@PutMapping
	public ApiResult update(@RequestBody AppRecommendItem appRecommendItem) {
		return appRecommendItemService.update(appRecommendItem);
	}

	/**
	 * Create reads the same JSON body type and calls save.
	 */
	@PostMapping
	public ApiResult save(@RequestBody AppRecommendItem appRecommendItem){
		return appRecommendItemService.save(appRecommendItem);
	}
}
