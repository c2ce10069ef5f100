/*
 * Serves topic pages and topic video playback for a user, plus paged listing and saving of topics
 * and their relations. getTopic and getVideo each check the uid, then the id, then the repository
 * lookups, and return an error result at the first failure. getVideo also hands a
 * courseware-shaped history record to a thread pool, so history is saved off the request thread,
 * and then lets the play-log service fill in resume data. list and topicRelation share one
 * pattern: count with the example object as a filter, build a page from the count, and query rows
 * only when the count is non-zero.
 */
package cn.gallatec.ott.service.clazz.impl;

import cn.gallatec.ott.entity.clazz.ClassCourseWare;
import cn.gallatec.ott.entity.clazz.ClassTopic;
import cn.gallatec.ott.entity.clazz.ClassTopicRelation;
import cn.gallatec.ott.enums.BaseStatusEnum;
import cn.gallatec.ott.enums.ContinuityEnum;
import cn.gallatec.ott.enums.HistoryTypeEnum;
import cn.gallatec.ott.enums.ModuleTypeEnum;
import cn.gallatec.ott.enums.TemplateCodeEnum;
import cn.gallatec.ott.page.OnePage;
import cn.gallatec.ott.repository.clazz.ClassCourseRepository;
import cn.gallatec.ott.repository.clazz.ClassTopicRelationRepository;
import cn.gallatec.ott.repository.clazz.ClassTopicRepository;
import cn.gallatec.ott.result.ApiCode;
import cn.gallatec.ott.result.ApiResult;
import cn.gallatec.ott.service.clazz.ClassMemberHistoryService;
import cn.gallatec.ott.service.clazz.ClassPlayLogService;
import cn.gallatec.ott.service.clazz.ClassTopicService;
import cn.gallatec.ott.vo.clazz.ClassTopicPageVO;
import cn.gallatec.ott.vo.clazz.VoideUrlVO;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ClassTopicServiceImpl implements ClassTopicService {

    private static final Logger log = LoggerFactory.getLogger(ClassTopicServiceImpl.class);

    @Autowired
    ClassTopicRepository classTopicRepository;

    @Autowired
    ClassTopicRelationRepository classTopicRelationRepository;

    @Autowired
    private ClassPlayLogService classPlayLogService;

    @Autowired
    private ExecutorService threadPoolAsyncTaskExecutor;

    @Autowired
    private ClassMemberHistoryService classMemberHistoryService;

    @Autowired
    ClassCourseRepository classCourseRepository;

    /**
     * Looks the topic up by its own id and returns the topic, its relations and a module type that
     * tells the client which video route to use next.
     */
    @Override
    public ApiResult getTopic(String uid, Long id) {
        if (StringUtils.isBlank(uid)) {
            return ApiResult.error(ApiCode.NO_UID);
        }
        if (Objects.isNull(id)) {
            return ApiResult.error(ApiCode.PARAMETER_ERROR);
        }
        ClassTopic topic = classTopicRepository.find(id);
        if (Objects.isNull(topic)) {
            return ApiResult.error(ApiCode.NOT_RESOURSE);
        }

        // Only relations with NORMAL status are attached, ordered by their sort field.
        List<ClassTopicRelation> topicRelations = classTopicRelationRepository.getByTopicIdAndStatusOrderBySort(topic.getId(),BaseStatusEnum.NORMAL);
        ClassTopicPageVO topicPageVO = new ClassTopicPageVO();
        topicPageVO.setTopic(topic);
        if (topic.getTemplateCode().name() == "TEMPLATE_TOPIC_COURSE") {
            topicPageVO.setModuleType(ModuleTypeEnum.COURSE);
        } else {
            topicPageVO.setModuleType(ModuleTypeEnum.TOPIC);
        }
        topicPageVO.setTopicRelations(topicRelations);
        return ApiResult.ok(topicPageVO);
    }

    /**
     * Takes a topic relation id, not a topic id. The parent topic must exist too; otherwise
     * NOT_RESOURSE is returned even though the relation itself was found.
     */
    @Override
    public ApiResult getVideo(String uid, Long id) {
        if (StringUtils.isBlank(uid)) {
            return ApiResult.error(ApiCode.NO_UID);
        }
        if (Objects.isNull(id)) {
            return ApiResult.error(ApiCode.PARAMETER_ERROR);
        }
        ClassTopicRelation topicRelation = classTopicRelationRepository.find(id);

        if (Objects.isNull(topicRelation)) {
            return ApiResult.error(ApiCode.NOT_RESOURSE);
        }
        ClassTopic topic = classTopicRepository.find(topicRelation.getTopicId());
        if (Objects.isNull(topic)) {
            return ApiResult.error(ApiCode.NOT_RESOURSE);
        }

        VoideUrlVO voideUrlVO = new VoideUrlVO();
        voideUrlVO.setVideoid(topicRelation.getId());
        voideUrlVO.setVideoname(topicRelation.getTargetName());
        // Topic videos are always flagged DISCONTINUOUS_PLAY, whatever the topic's template.
        voideUrlVO.setContinuity(ContinuityEnum.DISCONTINUOUS_PLAY);
        String url = topicRelation.getTargetContent();
        // History is kept per courseware, so the relation is mapped onto one: relation id as id,
        // topic id as course id, relation name as title, relation icon as play URL.
        ClassCourseWare courseWare = new ClassCourseWare();
        courseWare.setId(topicRelation.getId());
        courseWare.setCourseId(topicRelation.getTopicId());
        courseWare.setTitle(topicRelation.getTargetName());
        courseWare.setPlayUrl(topicRelation.getIcon());
        // History is saved asynchronously with HistoryTypeEnum.TOPIC and the topic's template code
        // name. An exception in that task is not seen by this method, and the response may be
        // returned before the record exists.
        saveLog(uid,courseWare,topic.getTemplateCode().name());
        voideUrlVO.setVideourl(url);
        // The play-log service gets the relation id from the request and may return a different
        // VO, so its return value replaces the local one.
        voideUrlVO = classPlayLogService.getPlayLog(uid,id,voideUrlVO);
        return ApiResult.ok(voideUrlVO);
    }

    /**
     * The same filter object drives both the count and the row query. When the count is zero the
     * page is returned with no list set, and the second query is skipped.
     */
    @Override
    public ApiResult<OnePage<ClassTopic>> list(ClassTopic topic, Integer pageNo, Integer pageSize) {
        long count = classTopicRepository.count(topic);
        OnePage<ClassTopic> onePage = new OnePage<>(count, pageNo, pageSize);
        if (count == 0) {
            return ApiResult.ok(onePage);
        }
        List<ClassTopic> topicList = classTopicRepository.find(topic, onePage.getStart(), onePage.getPageSize());
        onePage.setList(topicList);
        return ApiResult.ok(onePage);
    }

    /**
     * Runs the history save on the injected executor. The lambda captures uid and courseWare by
     * reference, so callers must not change the courseWare after calling this.
     */
    private void saveLog(String uid, ClassCourseWare courseWare,String templateCode) {
        threadPoolAsyncTaskExecutor.execute(() -> classMemberHistoryService.saveCourseMemberHistory(uid, courseWare, HistoryTypeEnum.TOPIC,templateCode));
    }

    /**
     * Passes the topic straight to the repository's update and returns the entity it gives back,
     * with no checks here.
     */
    @Override
    public ApiResult<ClassTopic> saveTopic(ClassTopic topic) {
        topic = classTopicRepository.update(topic);
        return ApiResult.ok(topic);
    }

    /**
     * Same count-then-page pattern as list, applied to topic relations.
     */
    @Override
    public ApiResult<OnePage<ClassTopicRelation>> topicRelation(ClassTopicRelation topicRelation, Integer pageNo, Integer pageSize) {
        long count = classTopicRelationRepository.count(topicRelation);
        OnePage<ClassTopicRelation> onePage = new OnePage<>(count, pageNo, pageSize);
        if (count == 0) {
            return ApiResult.ok(onePage);
        }
        List<ClassTopicRelation> topicList = classTopicRelationRepository.find(topicRelation, onePage.getStart(), onePage.getPageSize());
        onePage.setList(topicList);
        return ApiResult.ok(onePage);
    }

    /**
     * Requires the parent topic to exist and returns PARAMETER_ERROR otherwise. For
     * TEMPLATE_TOPIC_COURSE_WARE topics, the relation's icon is overwritten with the topic's icon
     * before saving; that icon is the value getVideo later records as the history play URL.
     */
    @Override
    public ApiResult<ClassTopicRelation> saveTopicRelation(ClassTopicRelation topicRelation) {
        ClassTopic classTopic = classTopicRepository.find(topicRelation.getTopicId());
        if (Objects.isNull(classTopic)){
            return ApiResult.error(ApiCode.PARAMETER_ERROR);
        }
        // Objects.equals tolerates a null template code and treats it as no match, so the icon is
        // then left as given.
        if (Objects.equals(TemplateCodeEnum.TEMPLATE_TOPIC_COURSE_WARE,classTopic.getTemplateCode())){
            topicRelation.setIcon(classTopic.getIcon());
        }
        topicRelation = classTopicRelationRepository.update(topicRelation);
        return ApiResult.ok(topicRelation);
    }
}
