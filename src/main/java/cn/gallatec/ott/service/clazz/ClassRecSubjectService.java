/*
 * Contract for ClassRecSubject records: a paged list filtered by an example entity, plus save and
 * update.
 */
package cn.gallatec.ott.service.clazz;

import cn.gallatec.ott.entity.clazz.ClassRecSubject;
import cn.gallatec.ott.result.ApiResult;

public interface ClassRecSubjectService {

    ApiResult list(ClassRecSubject classRecSubject, Integer pageNo, Integer pageSize);

    ApiResult save(ClassRecSubject classRecSubject);

    ApiResult update(ClassRecSubject classRecSubject);
}
