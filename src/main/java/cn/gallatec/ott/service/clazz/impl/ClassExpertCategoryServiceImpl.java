/*
 * Spring service bean that declares no methods of its own; the expert and expert-category
 * repositories are injected, but no code in this class uses them.
 */
package cn.gallatec.ott.service.clazz.impl;

import cn.gallatec.ott.repository.clazz.ClassExpertCategoryRepository;
import cn.gallatec.ott.repository.clazz.ClassExpertRepository;
import cn.gallatec.ott.service.clazz.ClassExpertCategoryService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ClassExpertCategoryServiceImpl implements ClassExpertCategoryService {

  private static final Logger log = LoggerFactory.getLogger(ClassExpertCategoryServiceImpl.class);

  @Autowired
  ClassExpertRepository classExpertRepository;

  @Autowired
  ClassExpertCategoryRepository classExpertCategoryRepository;

}
