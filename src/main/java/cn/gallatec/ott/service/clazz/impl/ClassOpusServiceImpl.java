/*
 * Builds paged opus listings and single-opus views, and counts likes. getOpus picks its source by
 * OpusTypeEnum: FOCUS_OPUS reads opuses of the experts the user follows, and any other value reads
 * all SUCCESS opuses ordered by play amount. Both paths then go through the same enrichment step.
 * That step looks up the experts and the user's subscriptions in two batch queries keyed by expert
 * id, and joins them onto each opus. info does the same join for one opus. like increments the
 * like count first and only then reads it back.
 */
package cn.gallatec.ott.service.clazz.impl;

import cn.gallatec.ott.entity.clazz.ClassExpert;
import cn.gallatec.ott.entity.clazz.ClassOpus;
import cn.gallatec.ott.entity.clazz.ClassSubscribe;
import cn.gallatec.ott.enums.BaseStatusEnum;
import cn.gallatec.ott.enums.OpusStatusEnum;
import cn.gallatec.ott.enums.OpusTypeEnum;
import cn.gallatec.ott.page.OnePage;
import cn.gallatec.ott.repository.clazz.ClassExpertRepository;
import cn.gallatec.ott.repository.clazz.ClassOpusRepository;
import cn.gallatec.ott.repository.clazz.ClassSubscribeRepository;
import cn.gallatec.ott.result.ApiCode;
import cn.gallatec.ott.result.ApiResult;
import cn.gallatec.ott.service.clazz.ClassOpusService;
import cn.gallatec.ott.vo.clazz.ClassOpusVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ClassOpusServiceImpl implements ClassOpusService {

    private static final Logger log = LoggerFactory.getLogger(ClassOpusServiceImpl.class);

    @Autowired
    private ClassOpusRepository classOpusRepository;


    @Autowired
    private ClassExpertRepository classExpertRepository;

    @Autowired
    ClassSubscribeRepository classSubscribeRepository;

    @Override
    public ApiResult getOpus(String uid,OpusTypeEnum opusType, Integer pageNo, Integer pageSize) {
        List<ClassOpus> classOpusList = null;
        OnePage onePage = null;
        //关注
        if(opusType == OpusTypeEnum.FOCUS_OPUS){
            // These are the ids of the experts that uid follows with a NORMAL subscription. The
            // same list feeds both the count and the page query, so the two always agree on their
            // filter.
            List<Long> expertIds = classSubscribeRepository.findExpertIdByUidAndStatusOrderByGmtModifiedDesc(uid,BaseStatusEnum.NORMAL);
            // The status is passed as its ordinal, so the repository compares against the enum's
            // position number rather than its name.
            Long count = classOpusRepository.getCountByExpertIds(expertIds,OpusStatusEnum.SUCCESS.ordinal());
            onePage = new OnePage(count,pageNo,pageSize);
            // With nothing to show, the page is returned without a list, and the page query and
            // the expert and subscription lookups are skipped.
            if (count == 0L) {
                return ApiResult.ok(onePage);
            }
            classOpusList = classOpusRepository.getClassOpusByExpertIds(expertIds,OpusStatusEnum.SUCCESS.ordinal(),onePage.getStart(),onePage.getPageSize());
        }else {//推荐
            // Counts by example: a probe with only status set to SUCCESS.
            ClassOpus classOpus = new ClassOpus();
            classOpus.setStatus(OpusStatusEnum.SUCCESS);
            long count = classOpusRepository.count(classOpus);
            onePage = new OnePage(count,pageNo,pageSize);
            if (count == 0L) {
                return ApiResult.ok(onePage);
            }
            classOpusList = classOpusRepository.findByStatusOrderByPlayAmountDesc(OpusStatusEnum.SUCCESS.ordinal(),onePage.getStart(),onePage.getPageSize());
        }

        // The expert ids are collected once per opus, so duplicates remain when one expert has
        // several opuses on the page. The two batch lookups below resolve all of them at once
        // instead of querying per opus.
        List<Long> expertIds = new ArrayList<>();
        classOpusList.forEach(opus -> {
            expertIds.add(opus.getExpertId());
        });
        List<ClassSubscribe> subscribeList = classSubscribeRepository.findByExpertIdInAndUidAndStatus(expertIds, uid,BaseStatusEnum.NORMAL);
        // The merge function keeps the later entry when an expert id repeats, so toMap does not
        // throw IllegalStateException. The nonNull filter drops null list elements before the key
        // getter runs.
        Map<Long,ClassSubscribe> subscribeMap = subscribeList.stream().filter(Objects::nonNull).collect(Collectors.toMap(ClassSubscribe::getExpertId,s->s,(s1,s2)->s2));

        List<ClassExpert> expertList = classExpertRepository.findByIds(expertIds);
        Map<Long,ClassExpert> expertMap = expertList.stream().filter(Objects::nonNull).collect(Collectors.toMap(ClassExpert::getId,expert->expert,(e1,e2)->e2));
        List<ClassOpusVO> classOpusVOList = new ArrayList<>();
        for(ClassOpus opus:classOpusList){
            ClassOpusVO classOpusVO = new ClassOpusVO();
            classOpusVO.setClassOpus(opus);
            // An opus whose expert was not found is still added, with no expert attached.
            ClassExpert classExpert = expertMap.get(opus.getExpertId());
            if(Objects.nonNull(classExpert)){
                // The flag is true only when uid has a NORMAL subscription to that expert. For
                // example, on a page with opuses by experts 7, 7 and 9 where uid follows only 7,
                // expert 7 is flagged true for both opuses and expert 9 false.
                classExpert.setSubscribe(Objects.nonNull(subscribeMap.get(opus.getExpertId())));
                classOpusVO.setClassExpert(classExpert);
            }
            classOpusVOList.add(classOpusVO);
        }
        // The list keeps the repository's order: newest-followed experts first for focus, or
        // highest play amount first for recommended.
        onePage.setList(classOpusVOList);
        return ApiResult.ok(onePage);
    }

    /**
     * Returns NOT_RESOURSE when the opus is missing. Otherwise returns the opus with its expert, if
     * found, flagged as followed when uid has a NORMAL subscription.
     */
    @Override
    public ApiResult info(String uid, Long opusId) {
        ClassOpus classOpus = classOpusRepository.find(opusId);
        if(Objects.isNull(classOpus)){
            return ApiResult.error(ApiCode.NOT_RESOURSE);
        }
        ClassExpert classExpert = classExpertRepository.find(classOpus.getExpertId());
        // The subscription is looked up independently of the expert, so it is queried even when
        // the expert is missing.
        ClassSubscribe classSubscribe = classSubscribeRepository.findByExpertIdAndUidAndStatus(classOpus.getExpertId(), uid,BaseStatusEnum.NORMAL);
        // An opus whose expert is not found is returned with no expert.
        if(Objects.nonNull(classExpert)){
            classExpert.setSubscribe(Objects.nonNull(classSubscribe));
        }
        ClassOpusVO classOpusVO = new ClassOpusVO();
        classOpusVO.setClassExpert(classExpert);
        classOpus.setVideoUrl(classOpus.getVideoUrl());
        classOpusVO.setClassOpus(classOpus);
        return ApiResult.ok(classOpusVO);
    }

    @Override
    public ApiResult like(String uid,Long opusId){
        try {
            // Any exception from the increment is reported as NOT_RESOURSE, and nothing further is
            // read.
            classOpusRepository.addLikeAmount(opusId);
        }catch (Exception e){
            return ApiResult.error(ApiCode.NOT_RESOURSE);
        }
        // The read happens after the increment, so the returned count already includes this like.
        ClassOpus classOpus = classOpusRepository.find(opusId);
        return ApiResult.ok(classOpus.getLikeAmount());
    }
}
