/*
 * Contract for ClassScheduleUnit records: a paged list filtered by an example entity, plus save
 * and update.
 */
package cn.gallatec.ott.service.clazz;

import cn.gallatec.ott.entity.clazz.ClassScheduleUnit;
import cn.gallatec.ott.result.ApiResult;

public interface ClassScheduleUnitService {

    ApiResult list(ClassScheduleUnit classScheduleUnit, Integer pageNo, Integer pageSize);

    ApiResult save(ClassScheduleUnit classScheduleUnit);

    ApiResult update(ClassScheduleUnit classScheduleUnit);
}
