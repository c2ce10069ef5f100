/*
 * Routes video requests and play-progress saves by module type. getVideo dispatches to the course
 * service or the topic service for COURSE or TOPIC, and reports NOT_FOUND for any other type.
 * savePlayLog validates the request and resolves the played item through getNameAndCourseId. It
 * then fills in the user, stop time and today's date, and saves one record keyed by uid and item
 * id, so a later save for the same pair uses the same key.
 */
package cn.gallatec.ott.service.clazz.impl;

import cn.gallatec.ott.entity.clazz.ClassCourseWare;
import cn.gallatec.ott.entity.clazz.ClassPlayLog;
import cn.gallatec.ott.entity.clazz.ClassTopicRelation;
import cn.gallatec.ott.enums.ModuleTypeEnum;
import cn.gallatec.ott.enums.PlayTypeEnum;
import cn.gallatec.ott.repository.clazz.ClassCourseWareRepository;
import cn.gallatec.ott.repository.clazz.ClassPlayLogRepository;
import cn.gallatec.ott.repository.clazz.ClassTopicRelationRepository;
import cn.gallatec.ott.result.ApiCode;
import cn.gallatec.ott.result.ApiResult;
import cn.gallatec.ott.service.clazz.ClassCourseService;
import cn.gallatec.ott.service.clazz.ClassTopicService;
import cn.gallatec.ott.service.clazz.ClassVideoService;
import cn.gallatec.ott.vo.clazz.PlayLogTimeVO;

import java.time.LocalDate;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ClassVideoServiceImpl implements ClassVideoService {


    private static final Logger log = LoggerFactory.getLogger(ClassVideoServiceImpl.class);

    @Autowired
    private ClassCourseService courseService;

    @Autowired
    private ClassTopicService topicService;

    @Autowired
    ClassCourseWareRepository classCourseWareRepository;

    @Autowired
    ClassTopicRelationRepository classTopicRelationRepository;

    @Autowired
    ClassPlayLogRepository classPlayLogRepository;

    /**
     * The uid is checked before id and module type, so a request missing all three gets NO_UID.
     */
    @Override
    public ApiResult getVideo(String uid, Long id, ModuleTypeEnum moduleType) {
        if (StringUtils.isBlank(uid)) {
            return ApiResult.error(ApiCode.NO_UID);
        }
        if (Objects.isNull(id) || Objects.isNull(moduleType)) {
            return ApiResult.error(ApiCode.PARAMETER_ERROR);
        }
        if (ModuleTypeEnum.COURSE == moduleType) {
            return courseService.getVideo(uid, id);
        } else if (ModuleTypeEnum.TOPIC == moduleType) {
            return topicService.getVideo(uid, id);
        } else {
            return ApiResult.error(ApiCode.NOT_FOUND);
        }
    }

    @Override
    public ApiResult savePlayLog(PlayLogTimeVO playLogTime) {
        if (StringUtils.isBlank(playLogTime.getUid())) {
            return ApiResult.error(ApiCode.NO_UID);
        }
        if (Objects.isNull(playLogTime.getId()) || Objects.isNull(playLogTime.getModuleType()) || Objects.isNull(playLogTime.getTime())) {
            return ApiResult.error(ApiCode.PARAMETER_ERROR);
        }
        // An item that can't be resolved is not an error: the result is ok with false, and nothing
        // is saved.
        ClassPlayLog playLog = getNameAndCourseId(playLogTime);
        if (Objects.isNull(playLog)) {
            return ApiResult.ok(false);
        }
        // The key is uid, an underscore, then the item id; for example, uid "u7" and id 42 give
        // "u7_42".
        playLog.setId(playLogTime.getUid() + "_" + playLogTime.getId());
        playLog.setUid(playLogTime.getUid());
        playLog.setPlaysStopTime(playLogTime.getTime());
        // Stored as the yyyy-MM-dd text from LocalDate.toString, taken from the server clock in
        // its default time zone.
        playLog.setPlayDate(LocalDate.now().toString());
        playLog.setStatus(0L);
        classPlayLogRepository.save(playLog);
        return ApiResult.ok(true);
    }

    // Builds a play log with course id, item id and name of the played item; null when the item can't be resolved.
    private ClassPlayLog getNameAndCourseId(PlayLogTimeVO playLogTime) {
        // The play type is copied before the module check, so LEARN_PLAN records carry it too.
        ClassPlayLog playLog = new ClassPlayLog();
        PlayTypeEnum playType = playLogTime.getPlayTypeEnum();
        playLog.setType(playType);
        ModuleTypeEnum moduleType = playLogTime.getModuleType();
        // For COURSE the id names a courseware. For TOPIC it names a topic relation, whose topic
        // id goes into the course id field, matching the mapping ClassTopicServiceImpl.getVideo
        // uses for history.
        if (ModuleTypeEnum.COURSE == moduleType) {
            ClassCourseWare courseWare = classCourseWareRepository.find(playLogTime.getId());
            if (Objects.nonNull(courseWare)) {
                playLog.setCourseId(courseWare.getCourseId());
                playLog.setCourseWareId(courseWare.getId());
                playLog.setNames(courseWare.getTitle());
                return playLog;
            }

        } else if (ModuleTypeEnum.TOPIC == moduleType) {
            ClassTopicRelation topicRelation = classTopicRelationRepository.find(playLogTime.getId());
            if (Objects.nonNull(topicRelation)) {
                playLog.setCourseId(topicRelation.getTopicId());
                playLog.setCourseWareId(topicRelation.getId());
                playLog.setNames(topicRelation.getTargetName());
                return playLog;
            }
        } else if (ModuleTypeEnum.LEARN_PLAN == moduleType) {
            playLog.setCourseId(playLogTime.getId());
            return playLog;
        }
        // Reached when a COURSE or TOPIC item is missing, or when the module type is none of the
        // three handled.
        return null;
    }
}
