/*
 * Spring service bean for topic relations that holds a logger and an injected topic-relation
 * repository, but defines no methods of its own, so none of its fields are used here.
 */
package cn.gallatec.ott.service.clazz.impl;

import cn.gallatec.ott.repository.clazz.ClassTopicRelationRepository;
import cn.gallatec.ott.service.clazz.ClassTopicRelationService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ClassTopicRelationServiceImpl implements ClassTopicRelationService {

    private static final Logger log = LoggerFactory.getLogger(ClassTopicRelationServiceImpl.class);

    @Autowired
    ClassTopicRelationRepository classTopicRelationRepository;
}
