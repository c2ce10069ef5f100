/*
 * Lists the items that belong to a row.
 */
package cn.gallatec.ott.repository.clazz;

import cn.gallatec.ott.data.BasicRepository;
import cn.gallatec.ott.entity.clazz.ClassRowItem;
import cn.gallatec.ott.enums.BaseStatusEnum;

import java.util.List;

import org.springframework.data.repository.query.Param;

/**
 * @Description Dao
 */
public interface ClassRowItemRepository extends BasicRepository<ClassRowItem> {
    /**
     * Returns the row's items with the given status in ascending sort order, or an empty list when
     * none match.
     */
    List<ClassRowItem> getByRowIdAndStatusOrderBySort(@Param("rowId")Long rowId, @Param("status")BaseStatusEnum status);

}
