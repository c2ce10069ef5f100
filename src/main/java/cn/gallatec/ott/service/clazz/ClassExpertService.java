/*
 * Expert operations keyed by uid: list all experts, fetch one expert's info, and subscribe to an
 * expert.
 */
package cn.gallatec.ott.service.clazz;

import cn.gallatec.ott.result.ApiResult;

public interface ClassExpertService {

    ApiResult getAllClassExpert(String uid);

    ApiResult info(String uid, Long expertId);

    ApiResult subscribe(String uid, Long expertId);
}
