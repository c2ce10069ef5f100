/*
 * Routes list, update and create requests for Showcase records under /cms/showcase to
 * ShowcaseService. Each handler makes one service call and returns its ApiResult unchanged, so
 * validation and paging rules live in the service.
 */
package cn.gallatec.ott.controller.cms;

import cn.gallatec.ott.entity.Showcase;
import cn.gallatec.ott.result.ApiResult;
import cn.gallatec.ott.service.ShowcaseService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 栏目数据
 */
@RequestMapping("/cms/showcase")
@RestController
public class CmsShowcaseController {

	@Autowired
	private ShowcaseService showcaseService;

	@GetMapping
	public ApiResult list(Showcase showcase, Integer pageNo, Integer pageSize) {
		return showcaseService.list(showcase, pageNo, pageSize);
	}

	/**
	 * PUT and the POST below both read a Showcase from the JSON body and differ only in calling
	 * update or save.
	 */
	@PutMapping
	public ApiResult update(@RequestBody Showcase showcase) {
		return showcaseService.update(showcase);
	}

	@PostMapping
	public ApiResult save(@RequestBody Showcase showcase){
		return showcaseService.save(showcase);
	}
}
