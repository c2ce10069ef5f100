/*
 * Records member history in two ways: directly from a uid, ClassCourseWare, HistoryTypeEnum and
 * file type with no result, or from a ClassHistoryReq, returning an ApiResult.
 */
package cn.gallatec.ott.service.clazz;

import cn.gallatec.ott.entity.clazz.ClassCourseWare;
import cn.gallatec.ott.enums.HistoryTypeEnum;
import cn.gallatec.ott.result.ApiResult;
import cn.gallatec.ott.vo.clazz.ClassHistoryReq;

public interface ClassMemberHistoryService {

    void saveCourseMemberHistory(String uid, ClassCourseWare courseWare, HistoryTypeEnum historyTypeEnum, String fileType);

    ApiResult saveCourseMemberHistory(ClassHistoryReq classHistoryReq);

}
