/*
 * Describes one topic-learning page with its module type, the topic and that topic's relations, as
 * a serializable value object.
 */
package cn.gallatec.ott.vo.clazz;

import cn.gallatec.ott.entity.clazz.ClassTopic;
import cn.gallatec.ott.entity.clazz.ClassTopicRelation;
import cn.gallatec.ott.enums.ModuleTypeEnum;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 主题学习页面VO
 */
@Data
public class ClassTopicPageVO implements Serializable {

    /**
     * A fixed value keeps serialized forms readable after recompiles while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = -3260426292655629587L;
    private ModuleTypeEnum moduleType;
    private ClassTopic topic;
    private List<ClassTopicRelation> topicRelations;

}
