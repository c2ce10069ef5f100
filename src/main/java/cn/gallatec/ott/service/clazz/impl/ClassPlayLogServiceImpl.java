/*
 * Returns a user's saved stop time for a video, written into the VideoUrl value passed in. Play
 * logs are keyed by uid and id joined with an underscore; for example, uid "u1" and id 42 give
 * "u1_42". When no log exists, the time is 0.
 */
package cn.gallatec.ott.service.clazz.impl;

import cn.gallatec.ott.entity.clazz.ClassPlayLog;
import cn.gallatec.ott.repository.clazz.ClassPlayLogRepository;
import cn.gallatec.ott.service.clazz.ClassPlayLogService;
import cn.gallatec.ott.vo.clazz.VoideUrlVO;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ClassPlayLogServiceImpl implements ClassPlayLogService {

    private static final Logger log = LoggerFactory.getLogger(ClassPlayLogServiceImpl.class);

    @Autowired
    ClassPlayLogRepository classPlayLogRepository;

    @Override
    public VoideUrlVO getPlayLog(String uid, Long id,VoideUrlVO voideUrlVO) {
        Long time = getPlayLog(uid,id);
        voideUrlVO.setVideoplaytime(time);
        return voideUrlVO;
    }

    private Long getPlayLog(String uid,Long id){
        ClassPlayLog playLog = classPlayLogRepository.findById(uid+"_"+id);
        long time = 0;
        if (Objects.nonNull(playLog)){
            // The value goes through intValue, so it is narrowed to int before being widened back
            // to long.
            time = playLog.getPlaysStopTime().intValue();
        }
        return time;
    }

}
