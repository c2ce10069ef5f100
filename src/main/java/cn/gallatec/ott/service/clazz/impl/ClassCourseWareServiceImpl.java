/*
 * Spring service bean that holds only an injected course-ware repository and a logger, and
 * declares no methods of its own.
 */
package cn.gallatec.ott.service.clazz.impl;

import cn.gallatec.ott.repository.clazz.ClassCourseWareRepository;
import cn.gallatec.ott.service.clazz.ClassCourseWareService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ClassCourseWareServiceImpl implements ClassCourseWareService {

  private static final Logger log = LoggerFactory.getLogger(ClassCourseWareServiceImpl.class);

  @Autowired
  ClassCourseWareRepository classCourseWareRepository;

}
