/*
 * Spring registers this implementation of ClassBlockRowService as a bean and injects a
 * ClassBlockRowRepository, though the class declares no methods of its own.
 */
package cn.gallatec.ott.service.clazz.impl;

import cn.gallatec.ott.repository.clazz.ClassBlockRowRepository;
import cn.gallatec.ott.service.clazz.ClassBlockRowService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ClassBlockRowServiceImpl implements ClassBlockRowService {

    private static final Logger log = LoggerFactory.getLogger(ClassBlockRowServiceImpl.class);
    /**
     * Field injection leaves this null if the class is built with new outside the Spring
     * container.
     */
    @Autowired
    ClassBlockRowRepository classBlockRowRepository;


}
