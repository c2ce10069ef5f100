/*
 * Spring service bean for class subscriptions that holds a logger and an injected subscription
 * repository, but defines no methods of its own, so none of its fields are used here.
 */
package cn.gallatec.ott.service.clazz.impl;

import cn.gallatec.ott.repository.clazz.ClassSubscribeRepository;
import cn.gallatec.ott.service.clazz.ClassSubscribeService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ClassSubscribeServiceImpl implements ClassSubscribeService {


    private static final Logger log = LoggerFactory.getLogger(ClassSubscribeServiceImpl.class);

    @Autowired
    ClassSubscribeRepository   classSubscribeRepository;
}
