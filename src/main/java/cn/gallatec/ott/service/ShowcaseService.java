/*
 * Showcase operations: paged listing with a filter, save, update, and listing all showcases of a
 * booth found by its code.
 */
package cn.gallatec.ott.service;

import cn.gallatec.ott.entity.Showcase;
import cn.gallatec.ott.result.ApiResult;

import java.util.List;

/**
 * 展位中的橱窗
 */
public interface ShowcaseService {

    ApiResult list(Showcase showcase, Integer pageNo, Integer pageSize);

    ApiResult save(Showcase showcase);

    ApiResult update(Showcase showcase);

    ApiResult<List<Showcase>> allShowcase(String boothCode);
}
