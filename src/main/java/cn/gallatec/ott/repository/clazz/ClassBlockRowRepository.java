/*
 * Reads the rows that belong to a block, filtered by status.
 */
package cn.gallatec.ott.repository.clazz;

import cn.gallatec.ott.data.BasicRepository;
import cn.gallatec.ott.entity.clazz.ClassBlockRow;
import cn.gallatec.ott.enums.BaseStatusEnum;

import java.util.List;

import org.springframework.data.repository.query.Param;

/**
 * @Description Dao
 */
public interface ClassBlockRowRepository extends BasicRepository<ClassBlockRow> {
    /**
     * Returns the block's rows with the given status in ascending sort order, or an empty list
     * when none match.
     */
    List<ClassBlockRow> getByBlockIdAndStatusOrderBySort(@Param("blockId")Long blockId, @Param("status")BaseStatusEnum status);
}
