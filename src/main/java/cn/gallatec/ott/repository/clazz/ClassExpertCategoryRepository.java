package cn.gallatec.ott.repository.clazz;

import cn.gallatec.ott.data.BasicRepository;
import cn.gallatec.ott.entity.clazz.ClassExpertCategory;

/**
 * @Description Dao
 */
public interface ClassExpertCategoryRepository extends BasicRepository<ClassExpertCategory> {
}
