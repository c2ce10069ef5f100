package cn.gallatec.ott.repository.clazz;

import cn.gallatec.ott.data.BasicRepository;
import cn.gallatec.ott.entity.clazz.ClassTopic;

/**
 * @Description Dao
 */
public interface ClassTopicRepository extends BasicRepository<ClassTopic> {
}
