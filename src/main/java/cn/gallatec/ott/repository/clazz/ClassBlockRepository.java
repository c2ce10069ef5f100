/*
 * Adds a ClassBlock lookup by exact title to the inherited operations; more than one matching row
 * makes the single-result query throw.
 */
package cn.gallatec.ott.repository.clazz;

import cn.gallatec.ott.data.BasicRepository;
import cn.gallatec.ott.entity.clazz.ClassBlock;

import org.springframework.data.repository.query.Param;

/**
 * @Description Dao
 */
public interface ClassBlockRepository extends BasicRepository<ClassBlock> {
    ClassBlock getByTitle(@Param("title")String title);
}
