/*
 * Serves a subject, lesson, step and question hierarchy to learners and admins, and records each
 * user's study progress in ClassStudyResult rows. The learner reads merge the user's results into
 * each item's study status, and they report the most recently studied item as currentId. Opening a
 * lesson's steps or a step's questions creates result rows and marks a parent COMPLETED once each
 * of its NORMAL children has a result. A Redis key per uid and grade holds the id of the subject
 * the user is on. importData builds the hierarchy from a spreadsheet, and the remaining methods
 * page, save and update each level for admins.
 */
package cn.gallatec.ott.service.clazz.impl;

import cn.gallatec.ott.entity.clazz.ClassQuestion;
import cn.gallatec.ott.entity.clazz.ClassStudyResult;
import cn.gallatec.ott.entity.clazz.ClassSubject;
import cn.gallatec.ott.entity.clazz.ClassSubjectLesson;
import cn.gallatec.ott.entity.clazz.ClassSubjectLessonStep;
import cn.gallatec.ott.enums.BaseOrderEnum;
import cn.gallatec.ott.enums.BaseStatusEnum;
import cn.gallatec.ott.enums.GradeEnum;
import cn.gallatec.ott.enums.ProjectTypeEnum;
import cn.gallatec.ott.enums.QuestionTemplateTypeEnum;
import cn.gallatec.ott.enums.StepTypeEnum;
import cn.gallatec.ott.enums.StudyResultTypeEnum;
import cn.gallatec.ott.enums.StudyStatusEnum;
import cn.gallatec.ott.helper.SortHelper;
import cn.gallatec.ott.page.OnePage;
import cn.gallatec.ott.repository.clazz.ClassQuestionRepository;
import cn.gallatec.ott.repository.clazz.ClassStudyResultRepository;
import cn.gallatec.ott.repository.clazz.ClassSubjectLessonRepository;
import cn.gallatec.ott.repository.clazz.ClassSubjectLessonStepRepository;
import cn.gallatec.ott.repository.clazz.ClassSubjectRepository;
import cn.gallatec.ott.result.ApiCode;
import cn.gallatec.ott.result.ApiResult;
import cn.gallatec.ott.service.clazz.ClassSubjectService;
import cn.gallatec.ott.util.BaseConstant;
import cn.gallatec.ott.util.ExcelUtil;
import cn.gallatec.ott.vo.clazz.ClassSubjectLessonVO;
import cn.gallatec.ott.vo.clazz.ClassSubjectVO;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

/**
 * The three synchronized blocks lock on this instance, so they serialize result creation only
 * among callers of the same object. Requests handled by another process are not coordinated by
 * them.
 */
@Service
public class ClassSubjectServiceImpl implements ClassSubjectService {

  @Autowired
  private ClassSubjectRepository classSubjectRepository;
  @Autowired
  private ClassSubjectLessonRepository classSubjectLessonRepository;
  @Autowired
  private ClassSubjectLessonStepRepository classSubjectLessonStepRepository;
  @Autowired
  private ClassQuestionRepository classQuestionRepository;
  @Autowired
  private ClassStudyResultRepository classStudyResultRepository;
  /**
   * Written only by subjectLessonStepList, under keys of the form SUBJECT_KEY + uid + "_" + grade
   * name, with a subject id as the value.
   */
  @Autowired
  RedisTemplate<String, String> redisTemplate;

  /**
   * Returns the grade's NORMAL subjects in sort order, each tagged with the user's study status,
   * plus the id of the user's most recent SUBJECT result.
   */
  @Override
  public ApiResult subjectList(String uid, GradeEnum grade) {
    List<ClassSubject> classSubjects = classSubjectRepository.findByGradeAndStatusOrderBySort(grade, BaseStatusEnum.NORMAL);
    List<Long> subjectIdList = classSubjects.stream().map(s -> s.getId()).collect(Collectors.toList());
    List<ClassStudyResult> studyResult = classStudyResultRepository.findStudyResult(subjectIdList, uid, StudyResultTypeEnum.SUBJECT);
    // Collectors.toMap throws IllegalStateException if two results share a contentId. The
    // double-checked inserts below exist to keep one SUBJECT result per user and subject.
    Map<Long, ClassStudyResult> classStudyResultMap = studyResult.stream().collect(Collectors.toMap(ClassStudyResult::getContentId, classStudyResult -> classStudyResult));
    classSubjects.forEach(s -> {
      ClassStudyResult classStudyResult = classStudyResultMap.get(s.getId());
      // The status is reset to NOT_LEARNING first, so a subject with no result row reports
      // NOT_LEARNING and never keeps a status set elsewhere on the entity.
      s.setStudy(StudyStatusEnum.NOT_LEARNING);
      if (classStudyResult != null) {
        s.setStudy(classStudyResult.getStudyStatus());
      }
    });
    // This repository call takes the type as its enum name string, unlike findStudyResult. If the
    // user has no result, currentId stays unset.
    ClassStudyResult classStudyResult = classStudyResultRepository.lastStudyResult(uid, StudyResultTypeEnum.SUBJECT.name());
    ClassSubjectVO classSubjectVO = new ClassSubjectVO();
    classSubjectVO.setClassSubjects(classSubjects);
    if (classStudyResult != null) {
      classSubjectVO.setCurrentId(classStudyResult.getContentId());
    }
    return ApiResult.ok(classSubjectVO);
  }

  /**
   * Follows the same merge as subjectList, one level down. An unknown subjectId returns
   * NOT_RESOURSE before any lesson or result is read.
   */
  @Override
  public ApiResult subjectLessonList(String uid, Long subjectId) {
    ClassSubject classSubject = classSubjectRepository.find(subjectId);
    if (Objects.isNull(classSubject)) {
      return ApiResult.error(ApiCode.NOT_RESOURSE);
    }
    List<ClassSubjectLesson> lessonList = classSubjectLessonRepository.findBySubjectIdAndStatusOrderBySortAsc(subjectId, BaseStatusEnum.NORMAL);
    List<Long> lessonIds = lessonList.stream().map(l -> l.getId()).collect(Collectors.toList());
    List<ClassStudyResult> studyResult = classStudyResultRepository.findStudyResult(lessonIds, uid, StudyResultTypeEnum.SUBJECT_LESSON);
    Map<Long, ClassStudyResult> classStudyResultMap = studyResult.stream().collect(Collectors.toMap(ClassStudyResult::getContentId, classStudyResult -> classStudyResult));
    lessonList.forEach(s -> {
      ClassStudyResult classStudyResult = classStudyResultMap.get(s.getId());
      s.setStudy(StudyStatusEnum.NOT_LEARNING);
      if (classStudyResult != null) {
        s.setStudy(classStudyResult.getStudyStatus());
      }
    });
    ClassStudyResult classStudyResult = classStudyResultRepository.lastStudyResult(uid, StudyResultTypeEnum.SUBJECT_LESSON.name());
    ClassSubjectLessonVO lessonVO = new ClassSubjectLessonVO();
    lessonVO.setSubject(classSubject);
    lessonVO.setLessonList(lessonList);
    if (classStudyResult != null) {
      lessonVO.setCurrentId(classStudyResult.getContentId());
    }
    return ApiResult.ok(lessonVO);
  }

  /**
   * Returns the lesson's NORMAL steps. As a side effect it starts the parent subject for this user
   * and, once every lesson of that subject has a SUBJECT_LESSON result, marks the subject
   * COMPLETED and points Redis at the next subject.
   */
  @Override
  public ApiResult subjectLessonStepList(String uid, Long lessonId) {
    List<ClassSubjectLessonStep> stepList = classSubjectLessonStepRepository.findByLessonIdAndStatusOrderBySortAsc(lessonId, BaseStatusEnum.NORMAL);
    // An unknown lessonId gives NOT_RESOURSE.
    ClassSubjectLesson classSubjectLesson = classSubjectLessonRepository.find(lessonId);
    if (Objects.isNull(classSubjectLesson)) {
      return ApiResult.error(ApiCode.NOT_RESOURSE);
    }
    Long subjectId = classSubjectLesson.getSubjectId();
    // The first read is unlocked, for speed. A second read inside the lock stops two concurrent
    // first visits from both inserting a SUBJECT row.
    ClassStudyResult classStudyResult = classStudyResultRepository.findByUidAndTypeAndContentId(uid, StudyResultTypeEnum.SUBJECT, subjectId);
    if (Objects.isNull(classStudyResult)) {
      synchronized (this) {
        classStudyResult = classStudyResultRepository.findByUidAndTypeAndContentId(uid, StudyResultTypeEnum.SUBJECT, subjectId);
        if (classStudyResult == null) {
          classStudyResult = new ClassStudyResult();
          classStudyResult.setUid(uid);
          classStudyResult.setType(StudyResultTypeEnum.SUBJECT);
          classStudyResult.setStudyStatus(StudyStatusEnum.LEARNING);
          classStudyResult.setContentId(subjectId);
          classStudyResultRepository.save(classStudyResult);
          ClassSubject classSubject = classSubjectRepository.find(subjectId);
          // On first entry to a subject, the grade's Redis pointer is set to that subject.
          redisTemplate.opsForValue().set(BaseConstant.SUBJECT_KEY + uid + "_" + classSubject.getGrade().name(), subjectId.toString());
        }
      }

    }
    // The check counts the user's SUBJECT_LESSON results among the subject's NORMAL lesson ids.
    // Example: 3 lessons and 3 results gives 3 == 3, so the subject becomes COMPLETED. Lesson
    // results are created in subjectLessonStepQuestionList, so the subject's completion is only
    // noticed on the next call here after the last lesson is opened.
    List<Long> ids = classSubjectLessonRepository.findIdBySubjectIdAndStatus(subjectId, BaseStatusEnum.NORMAL);
    Long countByContentIds = classStudyResultRepository.getCountByContentIds(ids, uid, StudyResultTypeEnum.SUBJECT_LESSON.name());
    if (ids.size() == countByContentIds.longValue()) {
      // Once the counts match, every later call writes COMPLETED again and resets the Redis
      // pointer again.
      classStudyResult.setStudyStatus(StudyStatusEnum.COMPLETED);
      classStudyResultRepository.update(classStudyResult);
      ClassSubject classSubject = classSubjectRepository.find(subjectId);
      List<ClassSubject> classSubjects = classSubjectRepository.findByGradeAndStatusOrderBySort(classSubject.getGrade(), BaseStatusEnum.NORMAL);
      // The loop finds this subject's position in the grade's sorted list and stores the following
      // subject's id. Example: for subjects [A, B, C], completing B stores C. Completing C finds
      // no successor, so the key keeps its earlier value.
      for (int i = 0; i < classSubjects.size(); i++) {
        if (classSubjects.get(i).getId().equals(classSubject.getId()) && i + 1 < classSubjects.size()) {
          redisTemplate.opsForValue().set(BaseConstant.SUBJECT_KEY + uid + "_" + classSubjects.get(i + 1).getGrade().name(), classSubjects.get(i + 1).getId().toString());
          break;
        }
      }
    }
    return ApiResult.ok(stepList);
  }

  /**
   * Returns the step's questions, ordered by sort. Opening them records the step itself as
   * COMPLETED at once, ensures a LEARNING result for the parent lesson, and marks the lesson
   * COMPLETED once each NORMAL step of it has a SUBJECT_STEP result.
   */
  @Override
  public ApiResult subjectLessonStepQuestionList(String uid, Long stepId) {
    List<ClassQuestion> questionList = classQuestionRepository.findByStepIdOrderBySortAsc(stepId);
    // An unknown stepId gives NOT_RESOURSE before anything is recorded.
    ClassSubjectLessonStep classSubjectLessonStep = classSubjectLessonStepRepository.find(stepId);
    if (Objects.isNull(classSubjectLessonStep)) {
      return ApiResult.error(ApiCode.NOT_RESOURSE);
    }

    // The same double-checked insert as in subjectLessonStepList. Here the step goes straight to
    // COMPLETED, with no LEARNING stage.
    ClassStudyResult stepResult = classStudyResultRepository.findByUidAndTypeAndContentId(uid, StudyResultTypeEnum.SUBJECT_STEP, stepId);
    if (Objects.isNull(stepResult)) {
      synchronized (this) {
        stepResult = classStudyResultRepository.findByUidAndTypeAndContentId(uid, StudyResultTypeEnum.SUBJECT_STEP, stepId);
        if (stepResult == null) {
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
    // The lesson result is needed after this block, because the completion update below mutates
    // it.
    ClassStudyResult classStudyResult = classStudyResultRepository.findByUidAndTypeAndContentId(uid, StudyResultTypeEnum.SUBJECT_LESSON, lessonId);
    if (Objects.isNull(classStudyResult)) {
      synchronized (this) {
        classStudyResult = classStudyResultRepository.findByUidAndTypeAndContentId(uid, StudyResultTypeEnum.SUBJECT_LESSON, lessonId);
        if (classStudyResult == null) {
          classStudyResult = new ClassStudyResult();
          classStudyResult.setUid(uid);
          classStudyResult.setType(StudyResultTypeEnum.SUBJECT_LESSON);
          classStudyResult.setStudyStatus(StudyStatusEnum.LEARNING);
          classStudyResult.setContentId(lessonId);
          classStudyResultRepository.save(classStudyResult);
        }
      }

    }
    // Example: a lesson with 4 NORMAL steps, where the user has opened the questions of all 4,
    // gives 4 == 4, and the lesson result becomes COMPLETED.
    List<Long> ids = classSubjectLessonStepRepository.findIdByLessonIdAndStatus(lessonId, BaseStatusEnum.NORMAL);
    Long countByContentIds = classStudyResultRepository.getCountByContentIds(ids, uid, StudyResultTypeEnum.SUBJECT_STEP.name());
    if (ids.size() == countByContentIds.longValue()) {
      classStudyResult.setStudyStatus(StudyStatusEnum.COMPLETED);
      classStudyResultRepository.update(classStudyResult);
    }
    return ApiResult.ok(questionList);
  }

  /**
   * Reads the first sheet. Row 0 is skipped as a header, and each later row describes one step
   * and, optionally, one question. Blank subject or lesson cells reuse the previous row's subject
   * or lesson, so rows must be grouped in order.
   */
  @Override
  public ApiResult importData(MultipartFile file) {
    Workbook wb = ExcelUtil.getWorkbook(file);
    Sheet sheet = wb.getSheetAt(0);
    // getLastRowNum is the zero-based index of the last row, which is why the loop bound is <=.
    int rows = sheet.getLastRowNum();
    // These hold the subject and lesson carried forward across rows. If the first data row has a
    // blank title or name, the empty placeholder with a null id is used.
    ClassSubject lastSubject = new ClassSubject();
    ClassSubjectLesson lastLesson = new ClassSubjectLesson();
    for (int i = 1; i <= rows; i++) {
      Row row = sheet.getRow(i);
      // A blank row is skipped.
      if (row == null) {
        continue;
      }
      //年级
      String grade = ExcelUtil.getCell(row.getCell(0));
      //科目名
      String title = ExcelUtil.getCell(row.getCell(1));
      //课程名
      String name = ExcelUtil.getCell(row.getCell(2));
      //班级图标
      String iconName = ExcelUtil.getCell(row.getCell(3));
      // The image URLs are built even when the name cell is blank. Only the question image is
      // guarded, further down.
      String icon = "http://images.example/ott90plus/learnPlan/xueqian/" + iconName + ".jpg";
      //课程环节
      String lesson = ExcelUtil.getCell(row.getCell(4));
      //课程图标
      String lessonIconName = ExcelUtil.getCell(row.getCell(5));
      String lessonIcon = "http://images.example/ott90plus/learnPlan/xueqian/" + lessonIconName + ".jpg";
      //课程环节视频
      String video = ExcelUtil.getCell(row.getCell(6));
      //课程环节图片
      String imageName = ExcelUtil.getCell(row.getCell(7));
      String image = "http://images.example/ott90plus/learnPlan/xueqian/" + imageName + ".jpg";
      //题目类型
      String questionType = ExcelUtil.getCell(row.getCell(8));
      //答案
      String answer = ExcelUtil.getCell(row.getCell(10));
      //排序
      String sort = ExcelUtil.getCell(row.getCell(11));
      ClassSubject cs = null;
      // A subject is matched on grade, title and NORMAL status, so re-importing reuses existing
      // subjects. Sort is the row index of the subject's first appearance.
      if (StringUtils.isNotBlank(title)) {
        ClassSubject classSubject = new ClassSubject();
        if (StringUtils.isNotBlank(grade)) {
          setGrade(grade, classSubject);
        } else {
          // A blank grade cell inherits the previous subject's grade. An unrecognised grade label
          // leaves the grade null, because setGrade has no default.
          classSubject.setGrade(lastSubject.getGrade());
        }
        classSubject.setStatus(BaseStatusEnum.NORMAL);
        classSubject.setSort(i);
        classSubject.setTitle(title);
        cs = classSubjectRepository.findByGradeAndTitleAndStatusOrderBySort(classSubject.getGrade(),
                classSubject.getTitle(), classSubject.getStatus());
        if (cs == null) {
          cs = classSubjectRepository.save(classSubject);
        }
        lastSubject = cs;
      } else {
        cs = lastSubject;
      }

      ClassSubjectLesson csl = null;
      // A lesson is matched on subject and title, and it takes its icon from column 3. Column 5
      // supplies the step icon instead.
      if (StringUtils.isNotBlank(name)) {
        ClassSubjectLesson classSubjectLesson = new ClassSubjectLesson();
        classSubjectLesson.setSubjectId(cs.getId());
        classSubjectLesson.setTitle(name);
        classSubjectLesson.setIcon(icon);
        classSubjectLesson.setStatus(BaseStatusEnum.NORMAL);
        classSubjectLesson.setSort(i);

        csl = classSubjectLessonRepository.findBySubjectIdAndTitleAndStatus(classSubjectLesson.getSubjectId(),
                classSubjectLesson.getTitle(), classSubjectLesson.getStatus());
        if (csl == null) {
          csl = classSubjectLessonRepository.save(classSubjectLesson);
        }
        lastLesson = csl;
      } else {
        csl = lastLesson;
      }

      ClassSubjectLessonStep classSubjectLessonStep = new ClassSubjectLessonStep();
      classSubjectLessonStep.setLessonId(csl.getId());
      // Cell 4 must hold one of the four labels in setStep. Otherwise the type stays null and
      // getType().getName() below throws. A missing cell makes the switch itself throw
      // NullPointerException.
      setStep(lesson, classSubjectLessonStep);
      classSubjectLessonStep.setVideo(video);
      classSubjectLessonStep.setTitle(classSubjectLessonStep.getType().getName());
      classSubjectLessonStep.setIcon(lessonIcon);
      classSubjectLessonStep.setStatus(BaseStatusEnum.NORMAL);
      // Integer.valueOf throws NumberFormatException if column 11 is not an integer string, which
      // aborts the import partway, after earlier rows are already saved.
      classSubjectLessonStep.setSort(Integer.valueOf(sort));
      // A step is matched on lesson, type and NORMAL status, so a lesson has at most one step per
      // type from import. A later row of the same type reuses the existing step and ignores its
      // video and icon.
      ClassSubjectLessonStep csls = classSubjectLessonStepRepository.findByLessonIdAndTypeAndStatus(classSubjectLessonStep.getLessonId(),
              classSubjectLessonStep.getType(), classSubjectLessonStep.getStatus());
      if (csls == null) {
        csls = classSubjectLessonStepRepository.save(classSubjectLessonStep);
      }

      // A question is saved only when the image cell is filled. There is no lookup first, so
      // importing the same sheet twice saves each question again.
      if (StringUtils.isNotBlank(imageName)) {
        ClassQuestion classQuestion = new ClassQuestion();
        setQuestionType(questionType, classQuestion);
        classQuestion.setProjectType(ProjectTypeEnum.SUBJECT);
        classQuestion.setLessonId(csls.getLessonId());
        classQuestion.setImage(image);
        classQuestion.setStepId(csls.getId());
        classQuestion.setSort(Integer.valueOf(sort));
        classQuestion.setAnswer(answer);
        classQuestionRepository.save(classQuestion);
      }
    }
    return ApiResult.ok();
  }

  /**
   * Admin paging over subjects. A null filter matches everything.
   */
  @Override
  public ApiResult list(ClassSubject classSubject, Integer pageNo, Integer pageSize) {
    if (Objects.isNull(classSubject)) {
      classSubject = new ClassSubject();
    }
    // The title is wrapped in % wildcards, the SQL LIKE form of a substring match. This mutates
    // the caller's filter object.
    if (StringUtils.isNotBlank(classSubject.getTitle())) {
      classSubject.setTitle("%" + classSubject.getTitle() + "%");
    }
    // The count runs first, so OnePage can compute start and page size. A zero count returns the
    // empty page without running the list query.
    long count = classSubjectRepository.count(classSubject);
    OnePage onePage = new OnePage(count, pageNo, pageSize);
    if (count == 0) {
      return ApiResult.ok(onePage);
    }
    // The double-brace map is an anonymous LinkedHashMap subclass holding one ascending order on
    // sort.
    List<ClassSubject> classSubjectList = classSubjectRepository.find(classSubject, onePage.getStart(), onePage.getPageSize(), SortHelper.sortMap2Sort(new LinkedHashMap<String, BaseOrderEnum>() {{
      this.put("sort", BaseOrderEnum.ASC);
    }}));
    onePage.setList(classSubjectList);
    return ApiResult.ok(onePage);
  }

  /**
   * Status is forced to NORMAL, because the learner queries above only return NORMAL rows.
   */
  @Override
  public ApiResult save(ClassSubject classSubject) {
    if (Objects.isNull(classSubject)) {
      return ApiResult.error(ApiCode.PARAMETER_ERROR);
    }
    classSubject.setStatus(BaseStatusEnum.NORMAL);
    classSubjectRepository.save(classSubject);
    return ApiResult.ok(classSubject);
  }

  /**
   * Status is left as sent, which makes this the way to change status, for example to hide a
   * subject from learners.
   */
  @Override
  public ApiResult update(ClassSubject classSubject) {
    if (Objects.isNull(classSubject)) {
      return ApiResult.error(ApiCode.PARAMETER_ERROR);
    }
    classSubjectRepository.update(classSubject);
    return ApiResult.ok(classSubject);
  }

  /**
   * Same count-then-page flow as list, over lessons.
   */
  @Override
  public ApiResult lessonList(ClassSubjectLesson classSubjectLesson, Integer pageNo, Integer pageSize) {
    if (Objects.isNull(classSubjectLesson)) {
      classSubjectLesson = new ClassSubjectLesson();
    }
    if (StringUtils.isNotBlank(classSubjectLesson.getTitle())) {
      classSubjectLesson.setTitle("%" + classSubjectLesson.getTitle() + "%");
    }
    long count = classSubjectLessonRepository.count(classSubjectLesson);
    OnePage onePage = new OnePage(count, pageNo, pageSize);
    if (count == 0) {
      return ApiResult.ok(onePage);
    }
    List<ClassSubjectLesson> classSubjectLessonList = classSubjectLessonRepository.find(classSubjectLesson, onePage.getStart(), onePage.getPageSize(), SortHelper.sortMap2Sort(new LinkedHashMap<String, BaseOrderEnum>() {{
      this.put("sort", BaseOrderEnum.ASC);
    }}));
    onePage.setList(classSubjectLessonList);
    return ApiResult.ok(onePage);
  }

  /**
   * Forces NORMAL status, so the lesson appears in subjectLessonList.
   */
  @Override
  public ApiResult lessonSave(ClassSubjectLesson classSubjectLesson) {
    if (Objects.isNull(classSubjectLesson)) {
      return ApiResult.error(ApiCode.PARAMETER_ERROR);
    }
    classSubjectLesson.setStatus(BaseStatusEnum.NORMAL);
    classSubjectLessonRepository.save(classSubjectLesson);
    return ApiResult.ok(classSubjectLesson);
  }

  /**
   * Persists the lesson as given, status included.
   */
  @Override
  public ApiResult lessonUpdate(ClassSubjectLesson classSubjectLesson) {
    if (Objects.isNull(classSubjectLesson)) {
      return ApiResult.error(ApiCode.PARAMETER_ERROR);
    }
    classSubjectLessonRepository.update(classSubjectLesson);
    return ApiResult.ok(classSubjectLesson);
  }

  /**
   * Same count-then-page flow as list, over steps.
   */
  @Override
  public ApiResult stepList(ClassSubjectLessonStep classSubjectLessonStep, Integer pageNo, Integer pageSize) {
    if (Objects.isNull(classSubjectLessonStep)) {
      classSubjectLessonStep = new ClassSubjectLessonStep();
    }
    if (StringUtils.isNotBlank(classSubjectLessonStep.getTitle())) {
      classSubjectLessonStep.setTitle("%" + classSubjectLessonStep.getTitle() + "%");
    }
    long count = classSubjectLessonStepRepository.count(classSubjectLessonStep);
    OnePage onePage = new OnePage(count, pageNo, pageSize);
    if (count == 0) {
      return ApiResult.ok(onePage);
    }
    List<ClassSubjectLessonStep> classSubjectLessonStepList = classSubjectLessonStepRepository.find(classSubjectLessonStep, onePage.getStart(), onePage.getPageSize(), SortHelper.sortMap2Sort(new LinkedHashMap<String, BaseOrderEnum>() {{
      this.put("sort", BaseOrderEnum.ASC);
    }}));
    onePage.setList(classSubjectLessonStepList);
    return ApiResult.ok(onePage);
  }

  /**
   * Forces NORMAL status, so the step appears in subjectLessonStepList and counts toward lesson
   * completion.
   */
  @Override
  public ApiResult stepSave(ClassSubjectLessonStep classSubjectLessonStep) {
    if (Objects.isNull(classSubjectLessonStep)) {
      return ApiResult.error(ApiCode.PARAMETER_ERROR);
    }
    classSubjectLessonStep.setStatus(BaseStatusEnum.NORMAL);
    classSubjectLessonStepRepository.save(classSubjectLessonStep);
    return ApiResult.ok(classSubjectLessonStep);
  }

  /**
   * Persists the step as given. Changing its status changes the step count used for lesson
   * completion.
   */
  @Override
  public ApiResult stepUpdate(ClassSubjectLessonStep classSubjectLessonStep) {
    if (Objects.isNull(classSubjectLessonStep)) {
      return ApiResult.error(ApiCode.PARAMETER_ERROR);
    }
    classSubjectLessonStepRepository.update(classSubjectLessonStep);
    return ApiResult.ok(classSubjectLessonStep);
  }

  /**
   * Returns the same subject list as subjectList, without per-user study status or currentId.
   */
  @Override
  public ApiResult getClassSubjectByGrade(GradeEnum grade) {
    List<ClassSubject> classSubjects = classSubjectRepository.findByGradeAndStatusOrderBySort(grade, BaseStatusEnum.NORMAL);
    return ApiResult.ok(classSubjects);
  }

  /**
   * Maps the three spreadsheet grade labels to GradeEnum. Any other text leaves the grade
   * unchanged, and a null label makes the String switch throw NullPointerException.
   */
  private void setGrade(String grade, ClassSubject classSubject) {
    switch (grade) {
      case "小班":
        classSubject.setGrade(GradeEnum.SUBLOT);
        break;
      case "中班":
        classSubject.setGrade(GradeEnum.MIDDLE);
        break;
      case "大班":
        classSubject.setGrade(GradeEnum.SENIOR);
        break;
    }
  }

  /**
   * Maps the four step labels from column 4 to StepTypeEnum. Unmatched text leaves the type null.
   */
  private void setStep(String step, ClassSubjectLessonStep classSubjectLessonStep) {
    switch (step) {
      case "想一想":
        classSubjectLessonStep.setType(StepTypeEnum.TIPS);
        break;
      case "看一看":
        classSubjectLessonStep.setType(StepTypeEnum.VIDEO);
        break;
      case "练一练":
        classSubjectLessonStep.setType(StepTypeEnum.QUESTION);
        break;
      case "拓展":
        classSubjectLessonStep.setType(StepTypeEnum.EXPAND);
        break;
    }
  }

  /**
   * Maps the four question template labels from column 8. Unmatched text leaves the type null, and
   * a null label throws NullPointerException from the switch.
   */
  private void setQuestionType(String type, ClassQuestion classQuestion) {
    switch (type) {
      case "图片":
        classQuestion.setType(QuestionTemplateTypeEnum.IMAGE);
        break;
      case "中选框问答":
        classQuestion.setType(QuestionTemplateTypeEnum.MIDWAY);
        break;
      case "横向问答":
        classQuestion.setType(QuestionTemplateTypeEnum.WIDTH_WAYS);
        break;
      case "纵向问答":
        classQuestion.setType(QuestionTemplateTypeEnum.LENGTH_WAYS);
        break;
    }
  }
}
