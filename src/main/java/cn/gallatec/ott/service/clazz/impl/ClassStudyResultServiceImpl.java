/*
 * Records a user's learning progress as ClassStudyResult rows keyed by uid, type and content id,
 * and rolls completion upward. A finished step gets its own record, and when every NORMAL step of
 * a lesson (or every NORMAL lesson of a subject) has a result, the parent record is set to
 * COMPLETED. Two separate trees are tracked: subject lessons and steps, and schedule courses,
 * units, lessons and steps. Redis holds per-user, per-grade pointers beside the database: the
 * current subject id for the subject tree and a JSON ClassRecSchedule plan for the schedule tree.
 * Both pointers move to the next item in sort order on completion, and missing records are created
 * with a check, lock and re-check on this service instance.
 */
package cn.gallatec.ott.service.clazz.impl;

import cn.gallatec.ott.entity.clazz.ClassRecSchedule;
import cn.gallatec.ott.entity.clazz.ClassScheduleCourse;
import cn.gallatec.ott.entity.clazz.ClassScheduleLesson;
import cn.gallatec.ott.entity.clazz.ClassScheduleLessonStep;
import cn.gallatec.ott.entity.clazz.ClassScheduleUnit;
import cn.gallatec.ott.entity.clazz.ClassStudyResult;
import cn.gallatec.ott.entity.clazz.ClassSubject;
import cn.gallatec.ott.entity.clazz.ClassSubjectLesson;
import cn.gallatec.ott.entity.clazz.ClassSubjectLessonStep;
import cn.gallatec.ott.enums.BaseStatusEnum;
import cn.gallatec.ott.enums.StudyResultTypeEnum;
import cn.gallatec.ott.enums.StudyStatusEnum;
import cn.gallatec.ott.repository.clazz.ClassRecScheduleRepository;
import cn.gallatec.ott.repository.clazz.ClassScheduleCourseRepository;
import cn.gallatec.ott.repository.clazz.ClassScheduleLessonRepository;
import cn.gallatec.ott.repository.clazz.ClassScheduleLessonStepRepository;
import cn.gallatec.ott.repository.clazz.ClassScheduleUnitRepository;
import cn.gallatec.ott.repository.clazz.ClassStudyResultRepository;
import cn.gallatec.ott.repository.clazz.ClassSubjectLessonRepository;
import cn.gallatec.ott.repository.clazz.ClassSubjectLessonStepRepository;
import cn.gallatec.ott.repository.clazz.ClassSubjectRepository;
import cn.gallatec.ott.result.ApiCode;
import cn.gallatec.ott.result.ApiResult;
import cn.gallatec.ott.service.clazz.ClassStudyResultService;
import cn.gallatec.ott.util.BaseConstant;

import com.alibaba.fastjson.JSONObject;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;

/**
 * As a Spring singleton, this one instance is the monitor for every synchronized(this) block
 * below, so those blocks serialize record creation across all requests handled in this process.
 */
@Service
public class ClassStudyResultServiceImpl implements ClassStudyResultService {

    @Autowired
    private ClassStudyResultRepository classStudyResultRepository;

    @Autowired
    private ClassSubjectRepository classSubjectRepository;

    @Autowired
    private ClassSubjectLessonRepository classSubjectLessonRepository;

    @Autowired
    private ClassSubjectLessonStepRepository classSubjectLessonStepRepository;

    @Autowired
    private ClassScheduleCourseRepository classScheduleCourseRepository;

    @Autowired
    private ClassScheduleUnitRepository classScheduleUnitRepository;

    @Autowired
    private ClassScheduleLessonRepository classScheduleLessonRepository;

    @Autowired
    private ClassScheduleLessonStepRepository classScheduleLessonStepRepository;

    @Autowired
    private ClassRecScheduleRepository classRecScheduleRepository;

    /**
     * Holds two kinds of per-user value: SUBJECT_KEY + uid + "_" + grade name maps to a subject id
     * as text, and SCHEDULE_KEY + uid + "_" + grade name maps to a ClassRecSchedule serialized as
     * JSON.
     */
    @Autowired
    RedisTemplate<String, String> redisTemplate;


    /**
     * Insert-if-absent: when a record with the same uid, type and contentId already exists, the
     * stored one is returned unchanged and the argument is not saved, so repeated calls with the
     * same key do not add a second row.
     */
    @Override
    public ApiResult<ClassStudyResult> save(ClassStudyResult classStudyResult) {
        ClassStudyResult storedResult = classStudyResultRepository.findByUidAndTypeAndContentId(classStudyResult.getUid(), classStudyResult.getType(), classStudyResult.getContentId());
        if (Objects.nonNull(storedResult)) {
            return ApiResult.ok(storedResult);
        }
        classStudyResultRepository.save(classStudyResult);
        return ApiResult.ok(classStudyResult);
    }



    /**
     * Only the stored record is written: its gmtModified is set to now, while other values on the
     * argument serve only as the lookup key and are not copied over. A missing record yields
     * NOT_RESOURSE rather than an insert.
     */
    @Override
    public ApiResult<ClassStudyResult> update(ClassStudyResult classStudyResult) {
        ClassStudyResult storedResult = classStudyResultRepository.findByUidAndTypeAndContentId(classStudyResult.getUid(), classStudyResult.getType(), classStudyResult.getContentId());
        if (Objects.isNull(storedResult)) {
            return ApiResult.error(ApiCode.NOT_RESOURSE);
        }
        storedResult.setGmtModified(new Date());
        classStudyResultRepository.update(storedResult);
        return ApiResult.ok(storedResult);
    }

    /**
     * Does not write a SUBJECT_LESSON result itself; it makes sure the user's SUBJECT record
     * exists and then re-checks whether all lessons of the subject are done. Once the lesson is
     * found, the reply is always ok with no body.
     */
    @Override
    public ApiResult<ClassStudyResult> subjectLesson(String uid, Long lessonId) {
        ClassSubjectLesson classSubjectLesson = classSubjectLessonRepository.find(lessonId);
        if (Objects.isNull(classSubjectLesson)) {
            return ApiResult.error(ApiCode.NOT_RESOURSE);
        }
        Long subjectId = classSubjectLesson.getSubjectId();
        ClassStudyResult classStudyResult = classStudyResultRepository.findByUidAndTypeAndContentId(uid, StudyResultTypeEnum.SUBJECT, subjectId);
        if(Objects.isNull(classStudyResult)) {
            // The lookup is repeated inside the lock so that a thread that waited while another
            // created the record reuses that record instead of inserting a second SUBJECT row.
            synchronized (this){
                classStudyResult = classStudyResultRepository.findByUidAndTypeAndContentId(uid, StudyResultTypeEnum.SUBJECT, subjectId);
                if(classStudyResult == null) {
                    classStudyResult = new ClassStudyResult();
                    classStudyResult.setUid(uid);
                    classStudyResult.setType(StudyResultTypeEnum.SUBJECT);
                    classStudyResult.setStudyStatus(StudyStatusEnum.LEARNING);
                    classStudyResult.setContentId(subjectId);
                    classStudyResultRepository.save(classStudyResult);

                    // A newly started subject becomes the user's current subject for its grade in
                    // Redis, replacing whatever value that key held before.
                    ClassSubject classSubject = classSubjectRepository.find(subjectId);
                    redisTemplate.opsForValue().set(BaseConstant.SUBJECT_KEY + uid + "_" + classSubject.getGrade().name(), subjectId.toString());
                }
            }
        }
        // Completion test: the user's SUBJECT_LESSON results are counted over the subject's NORMAL
        // lesson ids. For example, lessons [11, 12, 13] with three results give 3 == 3, and the
        // subject becomes COMPLETED. With no NORMAL lessons the list is empty, and a count of 0
        // then marks the subject complete at once.
        List<Long> ids = classSubjectLessonRepository.findIdBySubjectIdAndStatus(subjectId, BaseStatusEnum.NORMAL);
        Long countByContentIds = classStudyResultRepository.getCountByContentIds(ids, uid, StudyResultTypeEnum.SUBJECT_LESSON.name());
        if (ids.size() == countByContentIds.longValue()) {
            classStudyResult.setStudyStatus(StudyStatusEnum.COMPLETED);
            // The test runs again on every later call, so an already completed subject is written
            // again with the same status.
            classStudyResultRepository.update(classStudyResult);

            //课程下一门
            ClassSubject classSubject = classSubjectRepository.find(subjectId);
            List<ClassSubject> classSubjects = classSubjectRepository.findByGradeAndStatusOrderBySort(classSubject.getGrade(), BaseStatusEnum.NORMAL);
            // The next subject is the one after this one in the grade's sort order. For example,
            // sorted ids [4, 7, 9] with current 7 stores 9. When the current subject is last, or
            // not in the NORMAL list, nothing is written and the cached pointer keeps its old
            // value.
            for (int i = 0; i < classSubjects.size(); i++) {
                if (classSubjects.get(i).getId().equals(classSubject.getId()) && (i + 1) < classSubjects.size()) {
                    redisTemplate.opsForValue().set(BaseConstant.SUBJECT_KEY + uid + "_" + classSubjects.get(i + 1).getGrade().name(), classSubjects.get(i + 1).getId().toString());
                    break;
                }
            }

        }
        return ApiResult.ok();
    }

    /**
     * Marks one subject step done and rolls the result up to its lesson; rolling the lesson up to
     * the subject is done by subjectLesson, not here. Step records are created already COMPLETED,
     * so a record's existence alone means the step is finished.
     */
    @Override
    public ApiResult<ClassStudyResult> subjectStep(String uid, Long stepId) {
        ClassSubjectLessonStep classSubjectLessonStep = classSubjectLessonStepRepository.find(stepId);
        if (Objects.isNull(classSubjectLessonStep)) {
            return ApiResult.error(ApiCode.NOT_RESOURSE);
        }
        ClassStudyResult stepResult = classStudyResultRepository.findByUidAndTypeAndContentId(uid, StudyResultTypeEnum.SUBJECT_STEP, stepId);
        if(Objects.isNull(stepResult)) {
            synchronized (this){
                stepResult = classStudyResultRepository.findByUidAndTypeAndContentId(uid, StudyResultTypeEnum.SUBJECT_STEP, stepId);
                if(stepResult == null) {
                    ClassStudyResult classStudyResult = new ClassStudyResult();
                    classStudyResult.setUid(uid);
                    classStudyResult.setType(StudyResultTypeEnum.SUBJECT_STEP);
                    classStudyResult.setStudyStatus(StudyStatusEnum.COMPLETED);
                    classStudyResult.setContentId(stepId);
                    classStudyResultRepository.save(classStudyResult);
                }
            }
        }
        Long lessonId = classSubjectLessonStep.getLessonId();
        // The lesson record is created as LEARNING the first time any of its steps is reported,
        // guarded by the same lock and re-check.
        ClassStudyResult classStudyResult = classStudyResultRepository.findByUidAndTypeAndContentId(uid, StudyResultTypeEnum.SUBJECT_LESSON, lessonId);
        if(Objects.isNull(classStudyResult)) {
            synchronized (this){
                classStudyResult = classStudyResultRepository.findByUidAndTypeAndContentId(uid, StudyResultTypeEnum.SUBJECT_LESSON, lessonId);
                if(classStudyResult == null) {
                    classStudyResult = new ClassStudyResult();
                    classStudyResult.setUid(uid);
                    classStudyResult.setType(StudyResultTypeEnum.SUBJECT_LESSON);
                    classStudyResult.setStudyStatus(StudyStatusEnum.LEARNING);
                    classStudyResult.setContentId(lessonId);
                    classStudyResultRepository.save(classStudyResult);
                }
            }
        }
        // For example, with NORMAL steps [5, 6, 7], reporting 5 and then 6 gives counts 1 and 2
        // and leaves the lesson LEARNING. Reporting 7 gives 3 == 3 and sets COMPLETED. Steps that
        // are not NORMAL are left out of ids, so they never hold back completion.
        List<Long> ids = classSubjectLessonStepRepository.findIdByLessonIdAndStatus(lessonId,BaseStatusEnum.NORMAL);
        Long countByContentIds = classStudyResultRepository.getCountByContentIds(ids, uid, StudyResultTypeEnum.SUBJECT_STEP.name());
        if (ids.size() == countByContentIds.longValue()) {
            classStudyResult.setStudyStatus(StudyStatusEnum.COMPLETED);
            classStudyResultRepository.update(classStudyResult);
        }
        return ApiResult.ok();
    }

    /**
     * Same step-to-lesson roll-up as subjectStep, but for the schedule tree. It also keeps the
     * user's cached ClassRecSchedule: a lesson is written into the plan when first started, and
     * the following lesson is written in when it is completed.
     */
    @Override
    public ApiResult<ClassStudyResult> scheduleStep(String uid, Long stepId) {
        // A null stepId is rejected here before any lookup, an unknown one before anything is
        // saved.
        if(Objects.isNull(stepId)) {
            return ApiResult.error(ApiCode.PARAMETER_ERROR);
        }
        ClassScheduleLessonStep classScheduleLessonStep = classScheduleLessonStepRepository.find(stepId);
        if(Objects.isNull(classScheduleLessonStep)) {
            return ApiResult.error(ApiCode.NOT_RESOURSE);
        }
        ClassStudyResult stepResult = classStudyResultRepository.findByUidAndTypeAndContentId(uid, StudyResultTypeEnum.SCHEDULE_STEP, stepId);
        if(Objects.isNull(stepResult)) {
            synchronized (this){
                stepResult = classStudyResultRepository.findByUidAndTypeAndContentId(uid, StudyResultTypeEnum.SCHEDULE_STEP, stepId);
                if(stepResult == null) {
                    ClassStudyResult classStudyResult = new ClassStudyResult();
                    classStudyResult.setUid(uid);
                    classStudyResult.setType(StudyResultTypeEnum.SCHEDULE_STEP);
                    classStudyResult.setStudyStatus(StudyStatusEnum.COMPLETED);
                    classStudyResult.setContentId(stepId);
                    classStudyResultRepository.save(classStudyResult);
                }
            }
        }
        Long lessonId = classScheduleLessonStep.getLessonId();

        //所在课程
        ClassScheduleLesson classScheduleLesson = classScheduleLessonRepository.find(lessonId);
        // The lesson, unit and course chain gives the grade used in the Redis key and the course
        // whose name picks the plan field.
        ClassScheduleUnit classScheduleUnit = classScheduleUnitRepository.find(classScheduleLesson.getUnitId());
        ClassScheduleCourse classScheduleCourse = classScheduleCourseRepository.find(classScheduleUnit.getCourseId());

        ClassStudyResult classStudyResult = classStudyResultRepository.findByUidAndTypeAndContentId(uid, StudyResultTypeEnum.SCHEDULE_LESSON, lessonId);
        if(Objects.isNull(classStudyResult)) {
            synchronized (this){
                classStudyResult = classStudyResultRepository.findByUidAndTypeAndContentId(uid, StudyResultTypeEnum.SCHEDULE_LESSON, lessonId);
                if(classStudyResult == null) {
                    classStudyResult = new ClassStudyResult();
                    classStudyResult.setUid(uid);
                    classStudyResult.setType(StudyResultTypeEnum.SCHEDULE_LESSON);
                    classStudyResult.setStudyStatus(StudyStatusEnum.LEARNING);
                    classStudyResult.setContentId(lessonId);
                    classStudyResultRepository.save(classStudyResult);

                    //制定课程计划，写入缓存
                    ClassRecSchedule classRecSchedule = null;
                    // The cached plan wins. Without one, the first NORMAL ClassRecSchedule of the
                    // course's grade is the starting template, or an empty plan if there is none.
                    String strSchedule = redisTemplate.opsForValue().get(BaseConstant.SCHEDULE_KEY + uid + "_" + classScheduleCourse.getGrade().name());
                    if(StringUtils.isEmpty(strSchedule)) {
                        ClassRecSchedule schedule = new ClassRecSchedule();
                        schedule.setStatus(BaseStatusEnum.NORMAL);
                        schedule.setGrade(classScheduleCourse.getGrade());
                        classRecSchedule = classRecScheduleRepository.findFirst(schedule);
                        if (classRecSchedule == null) {
                            classRecSchedule = new ClassRecSchedule();
                        }
                    } else {
                        classRecSchedule = JSONObject.parseObject(strSchedule, ClassRecSchedule.class);
                    }
                    // Only the field for this course changes, so lesson pointers for other courses
                    // already in a cached plan are kept when it is written back.
                    setCourseLesson(classRecSchedule, classScheduleCourse, lessonId);
                    redisTemplate.opsForValue().set(BaseConstant.SCHEDULE_KEY + uid + "_" + classScheduleCourse.getGrade().name(), JSONObject.toJSONString(classRecSchedule));
                }
            }
        }

        // Same count as in subjectStep, over this schedule lesson's NORMAL step ids and the user's
        // SCHEDULE_STEP results.
        List<Long> ids = classScheduleLessonStepRepository.findIdByLessonIdAndStatus(lessonId, BaseStatusEnum.NORMAL);
        Long countByContentIds = classStudyResultRepository.getCountByContentIds(ids, uid, StudyResultTypeEnum.SCHEDULE_STEP.name());
        if (ids.size() == countByContentIds.longValue()) {
            classStudyResult.setStudyStatus(StudyStatusEnum.COMPLETED);
            classStudyResultRepository.update(classStudyResult);

            //课程的下一课
            List<ClassScheduleLesson> classScheduleLessonList = classScheduleLessonRepository.findByUnitIdAndStatusOrderBySortAsc(classScheduleLesson.getUnitId(), BaseStatusEnum.NORMAL);
            // Advance rule: move to the next NORMAL lesson in the same unit by sort order, and
            // after the unit's last lesson, to the first NORMAL lesson of the course's next unit.
            // For example, with unit lessons [21, 22], finishing 21 stores 22, and finishing 22
            // moves to the next unit. A lesson missing from the NORMAL list moves nothing.
            for (int i = 0; i < classScheduleLessonList.size(); i++) {
                if(classScheduleLessonList.get(i).getId().equals(lessonId)) {
                    if((i+1) < classScheduleLessonList.size()) {
                        // The plan is read again from Redis rather than reused from above, because
                        // on this path the lesson record may have existed already, and then no
                        // plan was built in this call.
                        String strSchedule = redisTemplate.opsForValue().get(BaseConstant.SCHEDULE_KEY + uid + "_" + classScheduleCourse.getGrade().name());
                        ClassRecSchedule classRecSchedule = JSONObject.parseObject(strSchedule, ClassRecSchedule.class);
                        setCourseLesson(classRecSchedule, classScheduleCourse, classScheduleLessonList.get(i+1).getId());
                        redisTemplate.opsForValue().set(BaseConstant.SCHEDULE_KEY + uid + "_" + classScheduleCourse.getGrade().name(), JSONObject.toJSONString(classRecSchedule));
                        break;
                    } else {
                        //下一单元的第一课
                        List<ClassScheduleUnit> classScheduleUnitList = classScheduleUnitRepository.findByCourseIdAndStatusOrderBySortAsc(classScheduleUnit.getCourseId(), BaseStatusEnum.NORMAL);
                        // Units are walked in sort order, and the move happens only when a
                        // following unit exists and has a NORMAL lesson.
                        for (int j = 0; j < classScheduleUnitList.size(); j++) {
                            if(classScheduleUnitList.get(j).getId().equals(classScheduleUnit.getId()) && (j+1) < classScheduleUnitList.size()) {
                                ClassScheduleUnit nextUnit = classScheduleUnitList.get(j+1);
                                List<ClassScheduleLesson> nextUnitLessonList = classScheduleLessonRepository.findByUnitIdAndStatusOrderBySortAsc(nextUnit.getId(), BaseStatusEnum.NORMAL);
                                // An empty next unit ends the search; units after it are not
                                // tried, and the plan keeps pointing at the finished lesson.
                                if (nextUnitLessonList.isEmpty()) {
                                    break;
                                }
                                String strSchedule = redisTemplate.opsForValue().get(BaseConstant.SCHEDULE_KEY + uid + "_" + classScheduleCourse.getGrade().name());
                                ClassRecSchedule classRecSchedule = JSONObject.parseObject(strSchedule, ClassRecSchedule.class);
                                setCourseLesson(classRecSchedule, classScheduleCourse, nextUnitLessonList.get(0).getId());
                                redisTemplate.opsForValue().set(BaseConstant.SCHEDULE_KEY + uid + "_" + classScheduleCourse.getGrade().name(), JSONObject.toJSONString(classRecSchedule));
                                break;
                            }
                        }
                    }
                }
            }
        }
        return ApiResult.ok();
    }

    /**
     * The course's name chooses which single plan field gets the lesson id: chinese, math,
     * english, chineseRead, science or art. Any other name matches no case and leaves the plan as
     * it was. The same instance is returned, but callers here ignore the return value and rely on
     * the change made to the argument.
     */
    private ClassRecSchedule setCourseLesson(ClassRecSchedule classRecSchedule, ClassScheduleCourse classScheduleCourse, Long lessonId) {
        switch (classScheduleCourse.getCourse().getName()) {
            case "语文": classRecSchedule.setChinese(lessonId); break;
            case "数学": classRecSchedule.setMath(lessonId); break;
            case "英文分级阅读": classRecSchedule.setEnglish(lessonId); break;
            case "中文分级阅读": classRecSchedule.setChineseRead(lessonId); break;
            case "科学": classRecSchedule.setScience(lessonId); break;
            case "艺术": classRecSchedule.setArt(lessonId); break;
            default: break;
        }
        return classRecSchedule;
    }
}
