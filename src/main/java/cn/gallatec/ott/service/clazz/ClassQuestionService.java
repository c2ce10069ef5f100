/*
 * Contract for ClassQuestion records: a paged list filtered by an example question, save, update,
 * and delete by id.
 */
package cn.gallatec.ott.service.clazz;

import cn.gallatec.ott.entity.clazz.ClassQuestion;
import cn.gallatec.ott.result.ApiResult;

public interface ClassQuestionService {

    ApiResult list(ClassQuestion question, Integer pageNo, Integer pageSize);

    ApiResult save(ClassQuestion question);

    ApiResult update(ClassQuestion question);

    ApiResult delete(Long id);

}
