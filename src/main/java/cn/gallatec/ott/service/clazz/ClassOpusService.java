/*
 * Service contract for opus entries: a paged listing by OpusTypeEnum for a uid, info for one opus,
 * and liking an opus.
 */
package cn.gallatec.ott.service.clazz;

import cn.gallatec.ott.enums.OpusTypeEnum;
import cn.gallatec.ott.result.ApiResult;

public interface ClassOpusService {

    /**
     * 获取作品
     * @param uid
     * @param typeEnum
     */
    ApiResult getOpus(String uid, OpusTypeEnum typeEnum, Integer pageNo, Integer pageSize);

    ApiResult info(String uid, Long opusId);

    ApiResult like(String uid, Long opusId);

}
