/*
 * Lists every booth, wrapped in an ApiResult.
 */
package cn.gallatec.ott.service;

import cn.gallatec.ott.result.ApiResult;

/**
 * 展位
 */
public interface BoothService {

    ApiResult getAllBooth();
}
