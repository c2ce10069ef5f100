/*
 * Registers a Spring service bean for AppVersionService that holds only a logger and defines no
 * operations.
 */
package cn.gallatec.ott.service.app.impl;

import cn.gallatec.ott.service.app.AppVersionService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class AppVersionServiceImpl implements AppVersionService {

    private static final Logger log = LoggerFactory.getLogger(AppVersionServiceImpl.class);

}
