/*
 * Maps CRUD-style requests for app categories under /cms/category onto AppCategoryService, with
 * one service call per handler. Two PUT routes share the same AppCategory body type: the root
 * route goes to update and /status goes to updateByStatus. Which fields each one applies is
 * decided by the service.
 */
package cn.gallatec.ott.controller.cms.app;

import cn.gallatec.ott.entity.app.AppCategory;
import cn.gallatec.ott.result.ApiResult;
import cn.gallatec.ott.service.app.AppCategoryService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @ClassName CmsCategoryController.java
 * @Description APP应用分类
 */
@RequestMapping("/cms/category")
@RestController
public class CmsCategoryController {
	@Autowired
	private AppCategoryService categoryService;

	/**
	 * Category filter fields come from query parameters; pageNo and pageSize are null when
	 * omitted.
	 */
	@GetMapping
	public ApiResult list(AppCategory category, Integer pageNo, Integer pageSize) {
		return categoryService.list(category, pageNo, pageSize);
	}

	/**
	 * Full update from a JSON body; status changes have their own route below.
	 */
	@PutMapping
	public ApiResult update(@RequestBody AppCategory category) {
		return categoryService.update(category);
	}

	@PostMapping
	public ApiResult save(@RequestBody AppCategory category) {
		return categoryService.save(category);
	}

	/**
	 * Same body type as update, but routed to updateByStatus, so a client must pick the path that
	 * matches the change it is making.
	 */
	@PutMapping("/status")
	public ApiResult updateByStatus(@RequestBody AppCategory category) {
		return categoryService.updateByStatus(category);
	}

	/**
	 * Unpaged counterpart of the list endpoint.
	 */
	@GetMapping("/all")
	public ApiResult getAllAppCategory() {
		return categoryService.getAllAppCategory();
	}
}
