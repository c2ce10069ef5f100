package cn.gallatec.ott.repository.clazz;

import cn.gallatec.ott.data.BasicRepository;
import cn.gallatec.ott.entity.clazz.ClassExpert;

import java.util.List;

import org.springframework.data.jpa.repository.Query;

/**
 * @Description Dao
 */
public interface ClassExpertRepository extends BasicRepository<ClassExpert> {

    /**
     * 根据ID数组查询嘉宾列表
     * @param expertIds
     * @return
     */
    @Query(value = "SELECT *  FROM `class_expert` WHERE id IN ( ?1 ) AND status = 0 ", nativeQuery = true)
    List<ClassExpert> getClassExpertByIds(List<Long> expertIds);
}
