package cn.gallatec.ott.repository.clazz;

import cn.gallatec.ott.data.BasicRepository;
import cn.gallatec.ott.entity.clazz.ClassComment;

/**
 * @Description Dao
 */
public interface ClassCommentRepository extends BasicRepository<ClassComment> {
}
