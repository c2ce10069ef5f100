package cn.gallatec.ott.repository.clazz;

import cn.gallatec.ott.data.BasicRepository;
import cn.gallatec.ott.entity.clazz.ClassOpusCategory;

/**
 * @Description Dao
 */
public interface ClassOpusCategoryRepository extends BasicRepository<ClassOpusCategory> {

}
