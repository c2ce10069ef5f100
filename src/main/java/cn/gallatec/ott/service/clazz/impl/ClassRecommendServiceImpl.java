/*
 * Builds home page and learn plan data for a user's grade, and offers paging and save calls for
 * recommendation groups and their items. getClassRecommendList fills one HomePageVO in turn with a
 * banner showcase list, every NORMAL recommendation group with one page of its items, the current
 * week's races with the user's join state and rank, and a learn plan. The learn plan logic,
 * repeated in getLearnPlan, picks a subject with its lessons for pre-school grades or a
 * six-subject lesson schedule for early primary grades. In each case a Redis-cached choice comes
 * first, and otherwise the first NORMAL database entry for the exact grade.
 */
package cn.gallatec.ott.service.clazz.impl;

import cn.gallatec.ott.entity.Booth;
import cn.gallatec.ott.entity.Showcase;
import cn.gallatec.ott.entity.clazz.ClassMemberRaceResult;
import cn.gallatec.ott.entity.clazz.ClassRace;
import cn.gallatec.ott.entity.clazz.ClassRecSchedule;
import cn.gallatec.ott.entity.clazz.ClassRecSubject;
import cn.gallatec.ott.entity.clazz.ClassRecommend;
import cn.gallatec.ott.entity.clazz.ClassRecommendItem;
import cn.gallatec.ott.entity.clazz.ClassScheduleLesson;
import cn.gallatec.ott.entity.clazz.ClassSubject;
import cn.gallatec.ott.entity.clazz.ClassSubjectLesson;
import cn.gallatec.ott.enums.BaseOrderEnum;
import cn.gallatec.ott.enums.BaseStatusEnum;
import cn.gallatec.ott.enums.GradeEnum;
import cn.gallatec.ott.helper.SortHelper;
import cn.gallatec.ott.page.OnePage;
import cn.gallatec.ott.repository.BoothRepository;
import cn.gallatec.ott.repository.ShowcaseRepository;
import cn.gallatec.ott.repository.clazz.ClassMemberRaceResultRepository;
import cn.gallatec.ott.repository.clazz.ClassRaceRepository;
import cn.gallatec.ott.repository.clazz.ClassRecScheduleRepository;
import cn.gallatec.ott.repository.clazz.ClassRecSubjectRepository;
import cn.gallatec.ott.repository.clazz.ClassRecommendItemRepository;
import cn.gallatec.ott.repository.clazz.ClassRecommendRepository;
import cn.gallatec.ott.repository.clazz.ClassScheduleLessonRepository;
import cn.gallatec.ott.repository.clazz.ClassStudyResultRepository;
import cn.gallatec.ott.repository.clazz.ClassSubjectLessonRepository;
import cn.gallatec.ott.repository.clazz.ClassSubjectRepository;
import cn.gallatec.ott.result.ApiCode;
import cn.gallatec.ott.result.ApiResult;
import cn.gallatec.ott.service.clazz.ClassRecommendService;
import cn.gallatec.ott.util.BaseConstant;
import cn.gallatec.ott.util.CurrentWeekUtil;
import cn.gallatec.ott.vo.clazz.ClassRecommendVO;
import cn.gallatec.ott.vo.clazz.ClassScheduleLessonVO;
import cn.gallatec.ott.vo.clazz.HomePageVO;
import cn.gallatec.ott.vo.clazz.KnowledgeVO;
import cn.gallatec.ott.vo.clazz.LearnPlanVO;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;

@Slf4j
@Service
public class ClassRecommendServiceImpl implements ClassRecommendService {

    @Autowired
    ClassRecommendRepository classRecommendRepository;

    @Autowired
    ClassRecommendItemRepository classRecommendItemRepository;

    @Autowired
    BoothRepository boothRepository;

    @Autowired
    ShowcaseRepository showcaseRepository;

    @Autowired
    private ClassRaceRepository classRaceRepository;

    @Autowired
    private ClassMemberRaceResultRepository classMemberRaceResultRepository;

    @Autowired
    private ClassSubjectRepository classSubjectRepository;

    @Autowired
    private ClassStudyResultRepository classStudyResultRepository;

    @Autowired
    private ClassSubjectLessonRepository classSubjectLessonRepository;

    @Autowired
    private ClassRecSubjectRepository classRecSubjectRepository;

    @Autowired
    private ClassRecScheduleRepository classRecScheduleRepository;

    @Autowired
    private ClassScheduleLessonRepository classScheduleLessonRepository;

    /**
     * Only read in this class: a cached subject id string and a cached schedule JSON, each keyed
     * by a constant prefix plus uid, an underscore and the grade name.
     */
    @Autowired
    RedisTemplate<String,String> redisTemplate;

    //年级到推荐内容所用年级段的映射
    public static final Map<GradeEnum, GradeEnum> gradeMap = new HashMap<>();

    static{
        // Folds grades into three bands: PRESCHOOL, SUBLOT, MIDDLE and SENIOR to SUBLOT, first to
        // third grade to FIRST_GRADE, and fourth to sixth grade to FOURTH_GRADE. A grade not
        // listed here maps to null.
        gradeMap.put(GradeEnum.PRESCHOOL, GradeEnum.SUBLOT);
        gradeMap.put(GradeEnum.SUBLOT, GradeEnum.SUBLOT);
        gradeMap.put(GradeEnum.MIDDLE, GradeEnum.SUBLOT);
        gradeMap.put(GradeEnum.SENIOR, GradeEnum.SUBLOT);
        gradeMap.put(GradeEnum.FIRST_GRADE, GradeEnum.FIRST_GRADE);
        gradeMap.put(GradeEnum.SECOND_GRADE, GradeEnum.FIRST_GRADE);
        gradeMap.put(GradeEnum.THIRD_GRADE, GradeEnum.FIRST_GRADE);
        gradeMap.put(GradeEnum.FOURTH_GRADE, GradeEnum.FOURTH_GRADE);
        gradeMap.put(GradeEnum.FIFTH_GRADE, GradeEnum.FOURTH_GRADE);
        gradeMap.put(GradeEnum.SIXTH_GRADE, GradeEnum.FOURTH_GRADE);
    }


    /**
     * Everything runs in one try block, so an exception from a repository, Redis, parsing or a
     * null grade ends as an UNKNOWN_ERROR result and no partial page is returned. Banner and
     * recommendation queries use the banded grade from gradeMap, while races, recommended subjects
     * and schedules use the exact grade.
     */
    @Override
    public ApiResult getClassRecommendList(String uid, GradeEnum grade, Integer pageNo, Integer pageSize) {
        HomePageVO homePageVO = new HomePageVO();
        // A grade absent from gradeMap gives null here, and that null is passed as the grade
        // condition of the showcase and recommend queries.
        GradeEnum gradeEnum = gradeMap.get(grade);

        try {
            // show case banner
            List<Showcase> showcaseList = null;
            // With no booth under this code, the showcase list stays null rather than empty.
            Booth boothByCode = boothRepository.getBoothByCode("CLASS_BANNER");
            if (Objects.nonNull(boothByCode)){
                Showcase showcase = new Showcase();
                showcase.setStatus(BaseStatusEnum.NORMAL);
                showcase.setBoothId(boothByCode.getId());
                showcase.setGrade(gradeEnum);
                // Banner entries are the NORMAL showcases of this booth for the banded grade, in
                // ascending order of their sort field.
                showcaseList = showcaseRepository.find(showcase, SortHelper.sortMap2Sort(
                        new LinkedHashMap<String, BaseOrderEnum>() {
                            {
                                put("sort", BaseOrderEnum.ASC);

                            }
                        }));
            }
            homePageVO.setShowcaseList(showcaseList);

            //课程推荐列表
            ClassRecommend recommendCondition = new ClassRecommend();
            recommendCondition.setGrade(gradeEnum);
            recommendCondition.setStatus(BaseStatusEnum.NORMAL);
            // NORMAL groups for the banded grade, ordered by sort ascending; this order carries
            // over to classRecommendVOList.
            List<ClassRecommend> classRecommendList = classRecommendRepository.find(recommendCondition, SortHelper.sortMap2Sort(
                    new LinkedHashMap<String, BaseOrderEnum>() {
                        {
                            put("sort", BaseOrderEnum.ASC);

                        }
                    }));
            List<ClassRecommendVO> classRecommendVOList = new ArrayList<>();
            // Each group gets its own count and page, but every group uses the same pageNo and
            // pageSize, so page 2 of the home page asks for page 2 of each group. A group with no
            // NORMAL items keeps a OnePage whose list is never set.
            classRecommendList.forEach(classRecommend -> {
                Long recommendId = classRecommend.getId();
                ClassRecommendItem classRecommendItem = new ClassRecommendItem();
                classRecommendItem.setRecommendId(recommendId);
                classRecommendItem.setStatus(BaseStatusEnum.NORMAL);
                long count = classRecommendItemRepository.count(classRecommendItem);
                OnePage onePage = new OnePage(count, pageNo, pageSize);
                if(count>0){
                    List<ClassRecommendItem> classRecommendItemList = classRecommendItemRepository.find(classRecommendItem, onePage.getStart(),
                            onePage.getPageSize(), Sort.by(Sort.Direction.ASC,"sort"));
                    onePage.setList(classRecommendItemList);
                }
                ClassRecommendVO classRecommendVO = new ClassRecommendVO();
                classRecommendVO.setClassRecommend(classRecommend);
                classRecommendVO.setOnePage(onePage);
                classRecommendVOList.add(classRecommendVO);
            });
            homePageVO.setClassRecommendVOList(classRecommendVOList);

            //查询推荐知识圈列表,一-六年级展示知识圈
            if(grade.name() == GradeEnum.FIRST_GRADE.name() || grade.name() == GradeEnum.SECOND_GRADE.name()
                    || grade.name() == GradeEnum.THIRD_GRADE.name() || grade.name() == GradeEnum.FOURTH_GRADE.name()
                    || grade.name() == GradeEnum.FIFTH_GRADE.name() || grade.name() == GradeEnum.SIXTH_GRADE.name()){
                // Races are for the exact grade and the current week from CurrentWeekUtil, ordered
                // by start time, and knowledgeVOList keeps that order.
                List<ClassRace> raceList = classRaceRepository.findByGradeAndWeekSeqOrderByStartTimeAsc(grade, CurrentWeekUtil.currentWeek());
                List<Long> raceIds = new ArrayList<>();
                raceList.forEach(race -> {
                    raceIds.add(race.getId());
                });
                List<ClassMemberRaceResult> raceResults = classMemberRaceResultRepository.findByUidAndRaceIdIn(uid, raceIds);
                // Keyed by race id so each race finds the user's result in one lookup.
                // Collectors.toMap throws IllegalStateException if the user has two results for
                // one race, and the catch turns that into UNKNOWN_ERROR.
                Map<Long,ClassMemberRaceResult> raceMap = raceResults.stream().collect(Collectors.toMap(ClassMemberRaceResult::getRaceId, raceResult->raceResult));
                List<KnowledgeVO> knowledgeVOList = new ArrayList<>();
                raceList.forEach(race -> {
                    KnowledgeVO knowledgeVO = new KnowledgeVO();
                    knowledgeVO.setRace(race);
                    // Joined means the user has a result row for this race. Rank is computed only
                    // then, so myRanking stays unset for races the user has not entered.
                    knowledgeVO.setJoin(Objects.nonNull(raceMap.get(race.getId())));
                    if(knowledgeVO.getJoin()){
                        // Rank is one plus the number of results in the race with a strictly
                        // higher total score, so ties share a rank. For scores 90, 85, 85, 70,
                        // both 85s get rank 2 and the 70 gets rank 4.
                        long myRanking = classMemberRaceResultRepository.countByRaceIdAndTotalScoreGreaterThan(race.getId(), raceMap.get(race.getId()).getTotalScore());
                        knowledgeVO.setMyRanking(myRanking+1);
                    }

                    // Counts every result row for the race, whether or not this user joined.
                    Long countByRaceId = classMemberRaceResultRepository.countByRaceId(race.getId());
                    knowledgeVO.setParticipationAmount(countByRaceId);
                    knowledgeVOList.add(knowledgeVO);
                });
                homePageVO.setKnowledgeVOList(knowledgeVOList);
            }else{
                // Grades outside first to sixth get a null knowledge list rather than an empty
                // one.
                homePageVO.setKnowledgeVOList(null);
            }

            //推荐学习规划
            LearnPlanVO learnPlanVO = new LearnPlanVO();
            //一年级前，展示课程学习进度
            if(grade.name() == GradeEnum.SUBLOT.name() || grade.name() == GradeEnum.MIDDLE.name() || grade.name() == GradeEnum.SENIOR.name()){
                learnPlanVO.setIcon("http://images.example/ott90plus/learnPlan/icon/learnPlan1.jpg");
                // A cached subject id wins over the database default. A non-numeric cached value
                // makes Long.valueOf throw, which ends in UNKNOWN_ERROR.
                String subjectIdStr = redisTemplate.opsForValue().get(BaseConstant.SUBJECT_KEY+uid+"_"+grade.name());
                Long subjectId = null;
                if(subjectIdStr!=null){
                    subjectId = Long.valueOf(subjectIdStr);
                }else {
                    ClassRecSubject classRecSubject = new ClassRecSubject();
                    classRecSubject.setStatus(BaseStatusEnum.NORMAL);
                    classRecSubject.setGrade(grade);
                    // With no cached choice, the first NORMAL ClassRecSubject for this exact grade
                    // is the default; with none, the plan has no subject.
                    ClassRecSubject first = classRecSubjectRepository.findFirst(classRecSubject);
                    subjectId = first == null ? null : first.getSubjectId();

                }
                // Without a subject id the plan keeps only its icon. The lesson list is set even
                // when the subject row is missing, and then subject id and name stay unset.
                if(subjectId != null){
                    List<ClassSubjectLesson> lessonList = classSubjectLessonRepository.findBySubjectIdAndStatusOrderBySortAsc(subjectId, BaseStatusEnum.NORMAL);
                    ClassSubject classSubject = classSubjectRepository.find(subjectId);
                    if(classSubject!=null){
                        learnPlanVO.setSubjectId(classSubject.getId());
                        learnPlanVO.setSubjectName(classSubject.getTitle());
                    }
                    learnPlanVO.setClassSubjectLessonList(lessonList);
                }
            }else if ((grade.name() == GradeEnum.FIRST_GRADE.name() || grade.name() == GradeEnum.SECOND_GRADE.name())
                    || grade.name() == GradeEnum.THIRD_GRADE.name() || grade.name() == GradeEnum.FOURTH_GRADE.name() ){
                learnPlanVO.setIcon("http://images.example/ott90plus/learnPlan/icon/learnPlan2.jpg");
                // The cache holds fastjson JSON of a ClassRecSchedule. StringUtils.isEmpty treats
                // both a missing key and an empty string as no cache, and then the first NORMAL
                // schedule for the exact grade is used.
                String scheduleStr = redisTemplate.opsForValue().get(BaseConstant.SCHEDULE_KEY + uid + "_" + grade.name());
                ClassRecSchedule classRecSchedule = null;
                if(StringUtils.isEmpty(scheduleStr)){
                    ClassRecSchedule schedule = new ClassRecSchedule();
                    schedule.setStatus(BaseStatusEnum.NORMAL);
                    schedule.setGrade(grade);
                    classRecSchedule = classRecScheduleRepository.findFirst(schedule);
                }else {
                    classRecSchedule = JSONObject.parseObject(scheduleStr, ClassRecSchedule.class);
                }

                if(classRecSchedule != null){
                    // The six lesson ids of the schedule are fetched together in one repository
                    // call.
                    List<Long> ids = new ArrayList<>();
                    ids.add(classRecSchedule.getChinese());
                    ids.add(classRecSchedule.getMath());
                    ids.add(classRecSchedule.getEnglish());
                    ids.add(classRecSchedule.getChineseRead());
                    ids.add(classRecSchedule.getScience());
                    ids.add(classRecSchedule.getArt());
                    List<ClassScheduleLesson> classScheduleLessonList = classScheduleLessonRepository.getLessonByIds(ids);
                    // Mapping by lesson id keeps the output independent of the order in which
                    // getLessonByIds returns rows.
                    Map<Long, ClassScheduleLesson> classScheduleLessonMap = classScheduleLessonList.stream().collect(Collectors.toMap(ClassScheduleLesson::getId, classScheduleLesson -> classScheduleLesson));
                    List<ClassScheduleLessonVO> classScheduleLessonVOList = new ArrayList<>();
                    // Output order is set by these six calls, not by the id list, so the reading
                    // list comes before the English entry. A lesson id with no match still adds an
                    // entry with its label and a null lesson, so a found schedule always yields
                    // six entries.
                    addScheduleLesson(classScheduleLessonVOList,"语文",classScheduleLessonMap.get(classRecSchedule.getChinese()));
                    addScheduleLesson(classScheduleLessonVOList,"数学",classScheduleLessonMap.get(classRecSchedule.getMath()));
                    addScheduleLesson(classScheduleLessonVOList,"阅读书单",classScheduleLessonMap.get(classRecSchedule.getChineseRead()));
                    addScheduleLesson(classScheduleLessonVOList,"Hi，Dr.Yi",classScheduleLessonMap.get(classRecSchedule.getEnglish()));
                    addScheduleLesson(classScheduleLessonVOList,"科学",classScheduleLessonMap.get(classRecSchedule.getScience()));
                    addScheduleLesson(classScheduleLessonVOList,"艺术",classScheduleLessonMap.get(classRecSchedule.getArt()));

                    learnPlanVO.setClassScheduleLessonVOList(classScheduleLessonVOList);
                }
            }

            // Grades outside both branches, such as PRESCHOOL, FIFTH_GRADE and SIXTH_GRADE, still
            // get an empty LearnPlanVO with no icon.
            homePageVO.setLearnPlan(learnPlanVO);
            return ApiResult.ok(homePageVO);
        } catch (Exception e) {
            // 系统内部异常
            e.printStackTrace();
            // Only the exception message is logged at error level; the stack trace goes to
            // standard error through printStackTrace.
            log.error("查询数据异常：{}", e.getMessage());
            return ApiResult.error(ApiCode.UNKNOWN_ERROR);
        }
    }

    /**
     * Appends one labelled entry and stores a null lesson as is, so callers get a slot for each
     * subject even when its lesson is missing.
     */
    private void addScheduleLesson(List<ClassScheduleLessonVO> classScheduleLessonVOList,String subject,ClassScheduleLesson classScheduleLesson){
        ClassScheduleLessonVO classScheduleLessonVO = new ClassScheduleLessonVO();
        classScheduleLessonVO.setSubject(subject);
        classScheduleLessonVO.setClassScheduleLesson(classScheduleLesson);
        classScheduleLessonVOList.add(classScheduleLessonVO);
    }

    /**
     * Pages the NORMAL items of one recommendation group by sort ascending. The group itself is
     * looked up without a status check, and a missing id gives NOT_RESOURSE. With zero items the
     * empty OnePage is returned and the page query is skipped.
     */
    @Override
    public ApiResult getClassRecommendById(Long id, Integer pageNo, Integer pageSize) {
        ClassRecommend classRecommend = classRecommendRepository.find(id);
        if (Objects.isNull(classRecommend)) {
            return ApiResult.error(ApiCode.NOT_RESOURSE);
        }
        Long recommendId = classRecommend.getId();
        ClassRecommendItem classRecommendItem = new ClassRecommendItem();
        classRecommendItem.setRecommendId(recommendId);
        classRecommendItem.setStatus(BaseStatusEnum.NORMAL);
        long count = classRecommendItemRepository.count(classRecommendItem);
        OnePage onePage = new OnePage(count, pageNo, pageSize);
        if(count==0){
            return ApiResult.ok(onePage);
        }
        List<ClassRecommendItem> classRecommendItemList = classRecommendItemRepository.find(classRecommendItem, onePage.getStart(),
                onePage.getPageSize(), Sort.by(Sort.Direction.ASC,"sort"));
        onePage.setList(classRecommendItemList);
        return  ApiResult.ok(onePage);
    }

    /**
     * Same learn-plan logic as in getClassRecommendList, but with different icon images, and the
     * schedule branch covers first to third grade only, so FOURTH_GRADE gets an empty plan here.
     * There is no try block, so exceptions from repositories, Redis, Long.valueOf or toMap reach
     * the caller.
     */
    @Override
    public ApiResult getLearnPlan(String uid,GradeEnum learnPlanGrade) {
        LearnPlanVO learnPlanVO = new LearnPlanVO();
        //一年级前，展示课程学习进度
        if(learnPlanGrade.name().equals(GradeEnum.SUBLOT.name()) || learnPlanGrade.name().equals(GradeEnum.MIDDLE.name()) || learnPlanGrade.name().equals(GradeEnum.SENIOR.name())){
            learnPlanVO.setIcon("http://images.example/ott90plus/learnPlan/icon/learnPlan3.png");
            // Same key format as getClassRecommendList, so both paths read the same cached subject
            // choice for a user and grade.
            String subjectIdStr = redisTemplate.opsForValue().get(BaseConstant.SUBJECT_KEY+uid+"_"+learnPlanGrade.name());
            Long subjectId = null;
            if(subjectIdStr!=null){
                subjectId = Long.valueOf(subjectIdStr);
            }else {
                ClassRecSubject classRecSubject = new ClassRecSubject();
                classRecSubject.setStatus(BaseStatusEnum.NORMAL);
                classRecSubject.setGrade(learnPlanGrade);
                ClassRecSubject first = classRecSubjectRepository.findFirst(classRecSubject);
                subjectId = first == null ? null : first.getSubjectId();
            }

            if(subjectId != null){
                List<ClassSubjectLesson> lessonList = classSubjectLessonRepository.findBySubjectIdAndStatusOrderBySortAsc(subjectId, BaseStatusEnum.NORMAL);
                ClassSubject classSubject = classSubjectRepository.find(subjectId);
                if(classSubject!=null){
                    learnPlanVO.setSubjectId(classSubject.getId());
                    learnPlanVO.setSubjectName(classSubject.getTitle());
                }
                learnPlanVO.setClassSubjectLessonList(lessonList);
            }
        }else if ((learnPlanGrade.name() == GradeEnum.FIRST_GRADE.name() || learnPlanGrade.name() == GradeEnum.SECOND_GRADE.name())
                || learnPlanGrade.name() == GradeEnum.THIRD_GRADE.name() ){
            learnPlanVO.setIcon("http://images.example/ott90plus/learnPlan/icon/learnPlan4.png");
            // Same SCHEDULE_KEY cache as the home page path. An empty or absent value falls back
            // to the first NORMAL schedule for this grade.
            String scheduleStr = redisTemplate.opsForValue().get(BaseConstant.SCHEDULE_KEY + uid + "_" + learnPlanGrade.name());
            ClassRecSchedule classRecSchedule = null;
            if(StringUtils.isEmpty(scheduleStr)){
                ClassRecSchedule schedule = new ClassRecSchedule();
                schedule.setStatus(BaseStatusEnum.NORMAL);
                schedule.setGrade(learnPlanGrade);
                classRecSchedule = classRecScheduleRepository.findFirst(schedule);
            }else {
               classRecSchedule = JSONObject.parseObject(scheduleStr, ClassRecSchedule.class);
            }

            if(classRecSchedule != null){
               List<Long> ids = new ArrayList<>();
               ids.add(classRecSchedule.getChinese());
               ids.add(classRecSchedule.getMath());
               ids.add(classRecSchedule.getEnglish());
               ids.add(classRecSchedule.getChineseRead());
               ids.add(classRecSchedule.getScience());
               ids.add(classRecSchedule.getArt());
               // Lessons are matched back by id, so the six entries below always come out in the
               // fixed subject order, with a null lesson for any id not found.
               List<ClassScheduleLesson> classScheduleLessonList = classScheduleLessonRepository.getLessonByIds(ids);
               Map<Long, ClassScheduleLesson> classScheduleLessonMap = classScheduleLessonList.stream().collect(Collectors.toMap(ClassScheduleLesson::getId, classScheduleLesson -> classScheduleLesson));
               List<ClassScheduleLessonVO> classScheduleLessonVOList = new ArrayList<>();
               addScheduleLesson(classScheduleLessonVOList,"语文",classScheduleLessonMap.get(classRecSchedule.getChinese()));
               addScheduleLesson(classScheduleLessonVOList,"数学",classScheduleLessonMap.get(classRecSchedule.getMath()));
               addScheduleLesson(classScheduleLessonVOList,"阅读书单",classScheduleLessonMap.get(classRecSchedule.getChineseRead()));
               addScheduleLesson(classScheduleLessonVOList,"Hi，Dr.Yi",classScheduleLessonMap.get(classRecSchedule.getEnglish()));
               addScheduleLesson(classScheduleLessonVOList,"科学",classScheduleLessonMap.get(classRecSchedule.getScience()));
               addScheduleLesson(classScheduleLessonVOList,"艺术",classScheduleLessonMap.get(classRecSchedule.getArt()));

               learnPlanVO.setClassScheduleLessonVOList(classScheduleLessonVOList);
            }

        }

        return ApiResult.ok(learnPlanVO);
    }

    /**
     * Filters only on the fields the caller set in recommend and adds no NORMAL status condition.
     * Results are ordered by sort ascending, and a zero count skips the page query.
     */
    @Override
    public ApiResult<OnePage<ClassRecommend>> list(ClassRecommend recommend, Integer pageNo, Integer pageSize) {
        long count = classRecommendRepository.count(recommend);
        OnePage<ClassRecommend> onePage = new OnePage(count, pageNo, pageSize);
        if(count==0){
            return ApiResult.ok(onePage);
        }
        List<ClassRecommend> recommendList = classRecommendRepository.find(recommend, onePage.getStart(),
                onePage.getPageSize(), Sort.by(Sort.Direction.ASC,"sort"));
        onePage.setList(recommendList);

        return  ApiResult.ok(onePage);
    }

    /**
     * The returned object is the result of the repository's update, not the argument as passed in.
     */
    @Override
    public ApiResult<ClassRecommend> saveRecommend(ClassRecommend recommend) {
        recommend = classRecommendRepository.update(recommend);
        return  ApiResult.ok(recommend);
    }

    /**
     * Returns the items of the group through the repository method with no NORMAL status condition
     * added, unlike the paged queries above.
     */
    @Override
    public ApiResult<List<ClassRecommendItem>> recommendItem(Long recId) {
        List<ClassRecommendItem> itemList = classRecommendItemRepository.findByRecommendIdOrderBySort(recId);
        return  ApiResult.ok(itemList);
    }

    /**
     * Returns what the repository's update gives back for the item.
     */
    @Override
    public ApiResult<ClassRecommendItem>  saveRecommendItem(ClassRecommendItem item) {
        item = classRecommendItemRepository.update(item);
        return ApiResult.ok(item);
    }
}
