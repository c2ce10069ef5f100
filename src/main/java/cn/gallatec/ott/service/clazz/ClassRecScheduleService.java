/*
 * Contract for ClassRecSchedule records: a paged list filtered by an example entity, plus save and
 * update.
 */
package cn.gallatec.ott.service.clazz;

import cn.gallatec.ott.entity.clazz.ClassRecSchedule;
import cn.gallatec.ott.result.ApiResult;

public interface ClassRecScheduleService {

    ApiResult list(ClassRecSchedule classRecSchedule, Integer pageNo, Integer pageSize);

    ApiResult save(ClassRecSchedule classRecSchedule);

    ApiResult update(ClassRecSchedule classRecSchedule);
}
