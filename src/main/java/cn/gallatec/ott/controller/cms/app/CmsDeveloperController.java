/*
 * Exposes paged listing, update, create and unpaged listing of app developers under
 * /cms/developer. Each handler passes its bound arguments to AppDeveloperService and returns the
 * resulting ApiResult as the response body.
 */
package cn.gallatec.ott.controller.cms.app;

import cn.gallatec.ott.entity.app.AppDeveloper;
import cn.gallatec.ott.result.ApiResult;
import cn.gallatec.ott.service.app.AppDeveloperService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @ClassName CmsDeveloperController.java
 * @Description APP应用开发者
 */
@RequestMapping("/cms/developer")
@RestController
public class CmsDeveloperController {
	/**
	 * Spring injects this at startup; the context fails to start if no AppDeveloperService bean
	 * exists.
	 */
	@Autowired
	private AppDeveloperService developerService;

	/**
	 * AppDeveloper fields bind from query parameters as filters; pageNo and pageSize are passed
	 * through, null when absent.
	 */
	@GetMapping
	public ApiResult list(AppDeveloper developer, Integer pageNo, Integer pageSize) {
		return developerService.list(developer, pageNo, pageSize);
	}

	/**
	 * Reads the developer from the JSON body; save below does the same but calls save instead of
	 * update.
	 */
	@PutMapping
	public ApiResult update(@RequestBody AppDeveloper developer) {
		return developerService.update(developer);
	}

	@PostMapping
	public ApiResult save(@RequestBody AppDeveloper developer) {
		return developerService.save(developer);
	}

	/**
	 * Returns every developer, with no paging.
	 */
	@GetMapping("/all")
	public ApiResult getAllAppDeveloper(){
		return developerService.getAllAppDeveloper();
	}
}
