package cn.gallatec.ott.repository.clazz;

import cn.gallatec.ott.data.BasicRepository;
import cn.gallatec.ott.entity.clazz.ClassRecSchedule;

/**
 * @Description Dao
 */
public interface ClassRecScheduleRepository extends BasicRepository<ClassRecSchedule> {
}
