package cn.gallatec.ott.repository.clazz;

import cn.gallatec.ott.data.BasicRepository;
import cn.gallatec.ott.entity.clazz.ClassRecommend;

/**
 * @Description Dao
 */
public interface ClassRecommendRepository extends BasicRepository<ClassRecommend> {
}
