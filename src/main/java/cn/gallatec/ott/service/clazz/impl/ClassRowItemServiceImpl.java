/*
 * Spring service bean for class row items that holds an injected ClassRowItemRepository and
 * defines no methods of its own.
 */
package cn.gallatec.ott.service.clazz.impl;

import cn.gallatec.ott.repository.clazz.ClassRowItemRepository;
import cn.gallatec.ott.service.clazz.ClassRowItemService;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Slf4j
@Service
public class ClassRowItemServiceImpl implements ClassRowItemService {

    @Autowired
    ClassRowItemRepository classRowItemRepository;

}
