package cn.gallatec.ott.repository.clazz;

import cn.gallatec.ott.data.BasicRepository;
import cn.gallatec.ott.entity.clazz.ClassRecSubject;

/**
 * @Description Dao
 */
public interface ClassRecSubjectRepository extends BasicRepository<ClassRecSubject> {
}
