/*
 * Maps the recommend-list endpoints under /cms/recommend to AppRecommendService: paged list,
 * update, create and an unpaged full list. Each handler makes one delegating call, so behaviour on
 * missing ids or paging values is decided by the service.
 */
package cn.gallatec.ott.controller.cms.app;

import cn.gallatec.ott.entity.app.AppRecommend;
import cn.gallatec.ott.result.ApiResult;
import cn.gallatec.ott.service.app.AppRecommendService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**@ClassName CmsRecommendController.java
 * @Description 推荐列表
 */
@RequestMapping("/cms/recommend")
@RestController
public class CmsRecommendController {
	@Autowired
	private AppRecommendService appRecommendService;

	/**
	 * The AppRecommend argument binds from query parameters for filtering; missing pageNo or
	 * pageSize become null.
	 */
	@GetMapping
	public ApiResult list(AppRecommend appRecommend, Integer pageNo, Integer pageSize) {
		return appRecommendService.list(appRecommend, pageNo, pageSize);
	}

	/**
	 * The PUT and POST handlers take the same JSON body type and differ only in the service method
	 * they call.
	 */
	@PutMapping
	public ApiResult update(@RequestBody AppRecommend appRecommend) {
		return appRecommendService.update(appRecommend);
	}

	@PostMapping
	public ApiResult save(@RequestBody AppRecommend appRecommend) {
		return appRecommendService.save(appRecommend);
	}
	/**
	 * Returns everything with no paging parameters, unlike the root GET.
	 */
	@GetMapping("/all")
	public ApiResult getAllAppRecommend() {
		return appRecommendService.getAllAppRecommend();
	}
}
