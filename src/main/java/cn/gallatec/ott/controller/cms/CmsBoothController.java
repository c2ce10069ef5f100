/*
 * Exposes a single read endpoint, GET /cms/booth/all, which takes no parameters and returns
 * whatever ApiResult BoothService builds as the response body.
 */
package cn.gallatec.ott.controller.cms;

import cn.gallatec.ott.result.ApiResult;
import cn.gallatec.ott.service.BoothService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @ClassName CmsBoothController.java
 * @Description 回传基础数据
 */
@RequestMapping("/cms/booth")
@RestController
public class CmsBoothController {
	@Autowired
	private BoothService boothService;

	/**
	 * With no paging or filter arguments, the size of the response depends entirely on what
	 * getAllBooth returns.
	 */
	@GetMapping("/all")
	public ApiResult getAllBooth() {
		return boothService.getAllBooth();
	}
}
