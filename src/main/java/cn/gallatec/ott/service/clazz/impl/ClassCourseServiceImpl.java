/*
 * Serves course details, playback data and course listings. getCourse returns a course with its
 * NORMAL wares and its comma-split descriptions and keywords. getVideo resolves a ware to its
 * course, then takes the continuous or single-ware playback path according to the course's
 * continuity setting. Both playback paths end in saveLog, which hands the viewing-history write to
 * the shared thread pool so the response does not wait for it. list counts matches before it
 * fetches a page.
 */
package cn.gallatec.ott.service.clazz.impl;

import cn.gallatec.ott.entity.clazz.ClassCourse;
import cn.gallatec.ott.entity.clazz.ClassCourseWare;
import cn.gallatec.ott.enums.BaseStatusEnum;
import cn.gallatec.ott.enums.ContinuityEnum;
import cn.gallatec.ott.enums.FreeEnum;
import cn.gallatec.ott.enums.HistoryTypeEnum;
import cn.gallatec.ott.enums.ModuleTypeEnum;
import cn.gallatec.ott.page.OnePage;
import cn.gallatec.ott.repository.clazz.ClassCourseRepository;
import cn.gallatec.ott.repository.clazz.ClassCourseWareRepository;
import cn.gallatec.ott.result.ApiCode;
import cn.gallatec.ott.result.ApiResult;
import cn.gallatec.ott.service.clazz.ClassCourseService;
import cn.gallatec.ott.service.clazz.ClassMemberHistoryService;
import cn.gallatec.ott.service.clazz.ClassPlayLogService;
import cn.gallatec.ott.vo.clazz.ClassCourseVO;
import cn.gallatec.ott.vo.clazz.VoideUrlVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ClassCourseServiceImpl implements ClassCourseService {

  private static final Logger log = LoggerFactory.getLogger(ClassCourseServiceImpl.class);

  @Autowired
  ClassCourseRepository classCourseRepository;

  @Autowired
  ClassCourseWareRepository classCourseWareRepository;

  @Autowired
  private ClassPlayLogService classPlayLogService;

  /**
   * Used only by saveLog; history writes run on its threads, so their failures never reach the
   * request that triggered them.
   */
  @Autowired
  private ExecutorService threadPoolAsyncTaskExecutor;

  @Autowired
  private ClassMemberHistoryService classMemberHistoryService;

  @Override
  public ApiResult getCourse(String uid, Long id) {
    if (StringUtils.isBlank(uid)) {
      return ApiResult.error(ApiCode.NO_UID);
    }
    if (Objects.isNull(id)) {
      return ApiResult.error(ApiCode.PARAMETER_ERROR);
    }
    ClassCourse course = classCourseRepository.find(id);
    if (Objects.isNull(course)) {
      return ApiResult.error(ApiCode.NOT_RESOURSE);
    }
    List<ClassCourseWare> courseWares = classCourseWareRepository.getByCourseIdAndStatusOrderBySort(course.getId(), BaseStatusEnum.NORMAL);

    List<String> descriptionList = new ArrayList<>();
    String descriptions = course.getDescription();
    // Descriptions are stored as one comma-joined string, and String.split drops trailing empty
    // parts, so "a,b," yields [a, b] while "a,,b" keeps an empty middle entry; a null or empty
    // string gives an empty list.
    if (StringUtils.isNotEmpty(descriptions)){
      if (StringUtils.contains(descriptions, ",")) {
        String[] description = descriptions.split("\\,");
        Collections.addAll(descriptionList, description);
      }else {
        descriptionList.add(descriptions);
      }
    }
    List<String> keyWordList = new ArrayList<>();
    String keyWords = course.getKeyWords();
    // Keywords follow the same comma rule as descriptions: "x,y" becomes [x, y] and "x" becomes a
    // one-element list.
    if (StringUtils.isNotEmpty(keyWords)) {
      if (StringUtils.contains(keyWords, ",")) {
        String[] keyWord = keyWords.split("\\,");
        Collections.addAll(keyWordList, keyWord);
      }  else {
        keyWordList.add(keyWords);
      }
    }

    ClassCourseVO courseVO=new ClassCourseVO();
    courseVO.setDescription(descriptionList);
    courseVO.setKeyWords(keyWordList);
    courseVO.setCourse(course);
    courseVO.setCourseWares(courseWares);
    courseVO.setModuleType(ModuleTypeEnum.COURSE);
    return ApiResult.ok(courseVO);
  }

  @Override
  public ApiResult getVideo(String uid, Long id) {
    if (StringUtils.isBlank(uid)) {
      return ApiResult.error(ApiCode.NO_UID);
    }
    if (Objects.isNull(id)) {
      return ApiResult.error(ApiCode.PARAMETER_ERROR);
    }
    ClassCourseWare courseWare = classCourseWareRepository.find(id);
    if (Objects.isNull(courseWare)) {
      return ApiResult.error(ApiCode.NOT_RESOURSE);
    }
    ClassCourse course = classCourseRepository.find(courseWare.getCourseId());
    //连续播放
    if (ContinuityEnum.CONTINUOUS_PLAY == course.getContinuity()) {
      List<VoideUrlVO> voideUrlVOS = continuousPlay(uid, courseWare, course);
      return ApiResult.ok(voideUrlVOS);
    }
    //不连续播放
    if (ContinuityEnum.DISCONTINUOUS_PLAY == course.getContinuity()) {
      VoideUrlVO voideUrlVO = discontinuousPlay(uid, courseWare, course);
      // Continuity is set again on whatever object the play-log service returned, because that
      // object replaces the one built in discontinuousPlay.
      voideUrlVO.setContinuity(course.getContinuity());
      return ApiResult.ok(voideUrlVO);
    }
    return ApiResult.error(ApiCode.DATA_ERROR);
  }

  @Override
  public ApiResult<OnePage<ClassCourse>> list(ClassCourse course, Integer pageNo, Integer pageSize) {
    long count = classCourseRepository.count(course);
    OnePage<ClassCourse> onePage = new OnePage<>(count, pageNo, pageSize);
    if(count == 0){
      return ApiResult.ok(onePage);
    }
    List<ClassCourse> courseList = classCourseRepository.find(course, onePage.getStart(), onePage.getPageSize());
    onePage.setList(courseList);
    return ApiResult.ok(onePage);
  }

  @Override
  public ApiResult<List<ClassCourseWare>> courseWare(Long courseId) {
    // Unlike getCourse, this does not filter by status, so wares of every status are returned,
    // ascending by sort.
    List<ClassCourseWare> courseWares=classCourseWareRepository.findByCourseIdOrderBySortAsc(courseId);
    return ApiResult.ok(courseWares);
  }

  /**
   * Builds one entry for the requested ware and passes it to the play-log service, whose returned
   * entry is what goes back to this user; the history write is queued only after that.
   */
  private VoideUrlVO discontinuousPlay(String uid, ClassCourseWare courseWare, ClassCourse course) {
    VoideUrlVO voideUrlVO = new VoideUrlVO();
    voideUrlVO.setVideoid(courseWare.getId());
    voideUrlVO.setVideoname(courseWare.getTitle());
    voideUrlVO.setContinuity(ContinuityEnum.DISCONTINUOUS_PLAY);
    String url= courseWare.getPlayUrl();
    voideUrlVO.setVideourl(url);
    voideUrlVO = classPlayLogService.getPlayLog(uid, courseWare.getId(), voideUrlVO);

    saveLog(uid, courseWare, course.getTemplateCode().name());
    return voideUrlVO;
  }

  /**
   * Lists every NORMAL ware of the course in sort order. When the starting ware is free, non-free
   * wares get a null play URL so that only free items are playable; otherwise every ware keeps its
   * stored URL. For example, wares [free A, paid B] started from A give URLs [A's, null]. Every
   * entry starts at play time 0, and history is recorded against the starting ware.
   */
  private List<VoideUrlVO> continuousPlay(String uid, ClassCourseWare startWare, ClassCourse course) {
    List<ClassCourseWare> courseWareList;
    if (Objects.equals(FreeEnum.FREE, startWare.getFree())) {
      courseWareList=classCourseWareRepository.getByCourseIdAndStatusOrderBySort(startWare.getCourseId(), BaseStatusEnum.NORMAL);
      courseWareList.forEach(courseWare -> {
        if (Objects.equals(FreeEnum.FREE, courseWare.getFree())) {
          courseWare.setPlayUrl(courseWare.getPlayUrl());
        } else {
          courseWare.setPlayUrl(null);
        }
      });
    }else {
      courseWareList=classCourseWareRepository.getByCourseIdAndStatusOrderBySort(startWare.getCourseId(), BaseStatusEnum.NORMAL);
      courseWareList.forEach(courseWare->{
        courseWare.setPlayUrl(courseWare.getPlayUrl());
      });
    }
    List<VoideUrlVO> voideUrlVOS = new ArrayList<>();
    courseWareList.forEach(courseWare -> {
      VoideUrlVO voideUrlVO = new VoideUrlVO();
      voideUrlVO.setVideoid(courseWare.getId());
      voideUrlVO.setVideoname(courseWare.getTitle());
      voideUrlVO.setVideoplaytime(0L);
      String playUrl = courseWare.getPlayUrl();
      voideUrlVO.setVideourl(playUrl);
      voideUrlVO.setContinuity(ContinuityEnum.CONTINUOUS_PLAY);
      voideUrlVOS.add(voideUrlVO);
    });
    saveLog(uid, startWare, course.getTemplateCode().name());
    return voideUrlVOS;
  }

  /**
   * Queues a COURSE history write; templateCode is the enum constant's name, which the history
   * service turns back into TemplateCodeEnum with valueOf.
   */
  private void saveLog(String uid, ClassCourseWare courseWare, String templateCode) {
    threadPoolAsyncTaskExecutor.execute(() -> classMemberHistoryService.saveCourseMemberHistory(uid, courseWare, HistoryTypeEnum.COURSE,templateCode));
  }
}
