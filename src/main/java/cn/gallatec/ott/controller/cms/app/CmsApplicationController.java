/*
 * Routes listing, create, update and full listing of app applications under /cms/application to
 * AppApplicationService. Reads filter on the AppApplication entity, while writes accept a separate
 * CmsAppApplicationReq body, so the write payload shape is defined by that request type rather
 * than by the entity.
 */
package cn.gallatec.ott.controller.cms.app;

import cn.gallatec.ott.entity.app.AppApplication;
import cn.gallatec.ott.result.ApiResult;
import cn.gallatec.ott.service.app.AppApplicationService;
import cn.gallatec.ott.vo.CmsAppApplicationReq;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @ClassName CmsApplicationController.java
 * @Description APP应用
 */
@RequestMapping("/cms/application")
@RestController
public class CmsApplicationController {
	/**
	 * The field is package-private rather than private, so other classes in this package can reach
	 * it.
	 */
	@Autowired
	AppApplicationService appApplicationService;

	/**
	 * Filter fields bind from query parameters into AppApplication; absent pageNo or pageSize
	 * arrive as null.
	 */
	@GetMapping
	public ApiResult list(AppApplication application, Integer pageNo, Integer pageSize) {
		return appApplicationService.list(application, pageNo, pageSize);
	}

	/**
	 * Update and save take CmsAppApplicationReq from the JSON body, not the entity that list
	 * filters on.
	 */
	@PutMapping
	public ApiResult update(@RequestBody CmsAppApplicationReq application) {
		return appApplicationService.update(application);
	}

	@PostMapping
	public ApiResult save(@RequestBody CmsAppApplicationReq application){
		return appApplicationService.save(application);
	}

	/**
	 * Not paged, unlike GET /cms/application, which takes pageNo and pageSize.
	 */
	@GetMapping("/all")
	public ApiResult getAllApplication(){
		return appApplicationService.getAllApplication();
	}
}
