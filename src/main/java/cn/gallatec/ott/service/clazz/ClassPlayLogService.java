/*
 * Returns a VoideUrlVO for a uid and courseware id, given an input VoideUrlVO.
 */
package cn.gallatec.ott.service.clazz;

import cn.gallatec.ott.vo.clazz.VoideUrlVO;

public interface ClassPlayLogService {

    VoideUrlVO getPlayLog(String uid, Long courseWareId,VoideUrlVO voideUrl);

}
