/*
 * Empty Spring service for recommended class items: it receives an injected repository and sets up
 * a logger, but declares no methods of its own.
 */
package cn.gallatec.ott.service.clazz.impl;

import cn.gallatec.ott.repository.clazz.ClassRecommendItemRepository;
import cn.gallatec.ott.service.clazz.ClassRecommendItemService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ClassRecommendItemServiceImpl implements ClassRecommendItemService {

    private static final Logger log = LoggerFactory.getLogger(ClassRecommendItemServiceImpl.class);

    @Autowired
    ClassRecommendItemRepository classRecommendItemRepository;
}
