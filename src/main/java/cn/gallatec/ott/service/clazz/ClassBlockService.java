/*
 * Service contract that looks up block data by uid and BlockTypeEnum, and imports data from an
 * uploaded MultipartFile.
 */
package cn.gallatec.ott.service.clazz;

import cn.gallatec.ott.enums.BlockTypeEnum;
import cn.gallatec.ott.result.ApiResult;

import org.springframework.web.multipart.MultipartFile;

public interface ClassBlockService {

    ApiResult getBlockByBlockType(String uid, BlockTypeEnum blockTypeEnum);

    ApiResult importData(MultipartFile importFile);

}
