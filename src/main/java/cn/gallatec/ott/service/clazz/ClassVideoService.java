/*
 * Declares video lookup by subject id, video id and module type, plus recording of play time
 * passed as a PlayLogTimeVO.
 */
package cn.gallatec.ott.service.clazz;

import cn.gallatec.ott.enums.ModuleTypeEnum;
import cn.gallatec.ott.result.ApiResult;
import cn.gallatec.ott.vo.clazz.PlayLogTimeVO;

public interface ClassVideoService {

    ApiResult getVideo(String subjectId, Long videoId, ModuleTypeEnum moduletype);

    ApiResult savePlayLog(PlayLogTimeVO playLogTimeVO);

}
