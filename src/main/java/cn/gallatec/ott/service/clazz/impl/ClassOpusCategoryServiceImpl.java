/*
 * A Spring service bean implementing ClassOpusCategoryService that receives the opus repository
 * and the opus-category repository by field injection. Its body declares no methods and uses
 * neither repository.
 */
package cn.gallatec.ott.service.clazz.impl;

import cn.gallatec.ott.repository.clazz.ClassOpusCategoryRepository;
import cn.gallatec.ott.repository.clazz.ClassOpusRepository;
import cn.gallatec.ott.service.clazz.ClassOpusCategoryService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ClassOpusCategoryServiceImpl implements ClassOpusCategoryService {

    private static final Logger log = LoggerFactory.getLogger(ClassOpusCategoryServiceImpl.class);

    @Autowired
    ClassOpusRepository classOpusRepository;

    @Autowired
    ClassOpusCategoryRepository classOpusCategoryRepository;
}
