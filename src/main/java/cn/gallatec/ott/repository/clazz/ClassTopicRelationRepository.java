/*
 * Spring Data repository for topic items.
 */
package cn.gallatec.ott.repository.clazz;

import cn.gallatec.ott.data.BasicRepository;
import cn.gallatec.ott.entity.clazz.ClassTopicRelation;
import cn.gallatec.ott.enums.BaseStatusEnum;

import java.util.List;

/**
 * @Description Dao
 */
public interface ClassTopicRelationRepository extends BasicRepository<ClassTopicRelation> {

    /**
     * The getBy prefix derives a query the same way findBy does; it returns the topic's items with
     * the given status, ordered by sort ascending.
     */
    List<ClassTopicRelation> getByTopicIdAndStatusOrderBySort(Long topicId, BaseStatusEnum status);
}
