/*
 * Contract for ClassScheduleLessonStep records: a paged list filtered by an example entity, plus
 * save and update.
 */
package cn.gallatec.ott.service.clazz;

import cn.gallatec.ott.entity.clazz.ClassScheduleLessonStep;
import cn.gallatec.ott.result.ApiResult;

public interface ClassScheduleLessonStepService {

    ApiResult list(ClassScheduleLessonStep classScheduleLessonStep, Integer pageNo, Integer pageSize);

    ApiResult save(ClassScheduleLessonStep classScheduleLessonStep);

    ApiResult update(ClassScheduleLessonStep classScheduleLessonStep);
}
