/*
 * Declares topic operations: two schedule-scoped lookups, then paged listing and saving for topics
 * and for topic relations.
 */
package cn.gallatec.ott.service.clazz;

import cn.gallatec.ott.entity.clazz.ClassTopic;
import cn.gallatec.ott.entity.clazz.ClassTopicRelation;
import cn.gallatec.ott.page.OnePage;
import cn.gallatec.ott.result.ApiResult;

public interface ClassTopicService {
    ApiResult getTopic(String scheduleId, Long moduleId);

    ApiResult getVideo(String scheduleId, Long videoId);

    /**
     * Paged calls wrap a OnePage in the ApiResult, while the saves return the single entity type.
     */
    ApiResult<OnePage<ClassTopic>> list(ClassTopic topic, Integer page, Integer size);

    ApiResult<ClassTopic> saveTopic(ClassTopic topic);

    ApiResult<OnePage<ClassTopicRelation>> topicRelation(ClassTopicRelation relation, Integer page, Integer size);

    ApiResult<ClassTopicRelation> saveTopicRelation(ClassTopicRelation relation);
}
