/*
 * Looks up play log entries by a String id.
 */
package cn.gallatec.ott.repository.clazz;

import cn.gallatec.ott.data.BasicRepository;
import cn.gallatec.ott.entity.clazz.ClassPlayLog;

import org.springframework.data.repository.query.Param;

/**
 * @Description Dao
 */
public interface ClassPlayLogRepository extends BasicRepository<ClassPlayLog> {

    /**
     * Returns the log with that id, or null when none matches.
     */
    ClassPlayLog findById(@Param("id") String id);
}
