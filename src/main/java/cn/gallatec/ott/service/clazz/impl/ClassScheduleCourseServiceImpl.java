/*
 * Serves a schedule catalogue of courses, units, lessons, steps and questions, and builds that
 * catalogue from a spreadsheet. Read methods walk the hierarchy from the top down:
 * scheduleCourseList resolves one course, its units, their lessons and the caller's study status
 * for each lesson, while the step and question lists query a single level by parent id. answer
 * grades a submission against the stored question answer and writes the result. importData runs
 * saveStep over sheet 0 and then saveVideo over sheet 1. Each finds or creates the levels in the
 * order course, unit, lesson, so every child receives the id of the parent resolved just before
 * it.
 */
package cn.gallatec.ott.service.clazz.impl;

import cn.gallatec.ott.entity.clazz.ClassQuestion;
import cn.gallatec.ott.entity.clazz.ClassRecSchedule;
import cn.gallatec.ott.entity.clazz.ClassScheduleCourse;
import cn.gallatec.ott.entity.clazz.ClassScheduleLesson;
import cn.gallatec.ott.entity.clazz.ClassScheduleLessonStep;
import cn.gallatec.ott.entity.clazz.ClassScheduleQuestionResult;
import cn.gallatec.ott.entity.clazz.ClassScheduleUnit;
import cn.gallatec.ott.entity.clazz.ClassStudyResult;
import cn.gallatec.ott.enums.BaseOrderEnum;
import cn.gallatec.ott.enums.BaseStatusEnum;
import cn.gallatec.ott.enums.CourseEnum;
import cn.gallatec.ott.enums.EditionEnum;
import cn.gallatec.ott.enums.GradeEnum;
import cn.gallatec.ott.enums.JudgeEnum;
import cn.gallatec.ott.enums.ProjectTypeEnum;
import cn.gallatec.ott.enums.QuestionTemplateTypeEnum;
import cn.gallatec.ott.enums.ScheduleLessonTypeEnum;
import cn.gallatec.ott.enums.StepTypeEnum;
import cn.gallatec.ott.enums.StudyResultTypeEnum;
import cn.gallatec.ott.enums.StudyStatusEnum;
import cn.gallatec.ott.helper.SortHelper;
import cn.gallatec.ott.page.OnePage;
import cn.gallatec.ott.repository.clazz.ClassQuestionRepository;
import cn.gallatec.ott.repository.clazz.ClassRecScheduleRepository;
import cn.gallatec.ott.repository.clazz.ClassScheduleCourseRepository;
import cn.gallatec.ott.repository.clazz.ClassScheduleLessonRepository;
import cn.gallatec.ott.repository.clazz.ClassScheduleLessonStepRepository;
import cn.gallatec.ott.repository.clazz.ClassScheduleQuestionResultRepository;
import cn.gallatec.ott.repository.clazz.ClassScheduleUnitRepository;
import cn.gallatec.ott.repository.clazz.ClassStudyResultRepository;
import cn.gallatec.ott.result.ApiCode;
import cn.gallatec.ott.result.ApiResult;
import cn.gallatec.ott.service.clazz.ClassScheduleCourseService;
import cn.gallatec.ott.util.ExcelUtil;
import cn.gallatec.ott.vo.clazz.ClassScheduleUnitVO;

import java.util.ArrayList;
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
 * Spring service whose only state is the injected repositories and template. The label helpers at
 * the end turn spreadsheet text into enum values on the entity being built.
 */
@Service
public class ClassScheduleCourseServiceImpl implements ClassScheduleCourseService {

    @Autowired
    private ClassScheduleCourseRepository classScheduleCourseRepository;

    @Autowired
    private ClassScheduleUnitRepository classScheduleUnitRepository;

    @Autowired
    private ClassScheduleLessonRepository classScheduleLessonRepository;

    @Autowired
    private ClassQuestionRepository classQuestionRepository;

    @Autowired
    private ClassScheduleLessonStepRepository classScheduleLessonStepRepository;

    @Autowired
    private ClassStudyResultRepository classStudyResultRepository;

    @Autowired
    private ClassScheduleQuestionResultRepository classScheduleQuestionResultRepository;

    @Autowired
    private ClassRecScheduleRepository classRecScheduleRepository;

    @Autowired
    RedisTemplate<String, String> redisTemplate;

    /**
     * Builds one view object per unit, in the unit query's sort order, each holding the unit and
     * its lessons with this uid's study status. Lessons come from one batched query over all unit
     * ids, and study results from one query over all lesson ids, so the query count does not grow
     * with the number of units. For courses other than the two split by edition, the edition
     * argument plays no part.
     */
    @Override
    public ApiResult scheduleCourseList(String uid, GradeEnum grade, CourseEnum course, EditionEnum edition) {
        // One course per course and grade; its id drives every later query. Without one the
        // list is empty.
        ClassScheduleCourse scheduleCourse = classScheduleCourseRepository.findByCourseAndGradeAndStatusOrderBySort(course, grade, BaseStatusEnum.NORMAL);
        if (scheduleCourse == null) {
            return ApiResult.ok(new ArrayList<ClassScheduleUnitVO>());
        }
        List<ClassScheduleUnit> unitList = new ArrayList<ClassScheduleUnit>();
        // Chinese and math units are split by textbook edition
        if (course.name() == "CHINESE" || course.name() == "MATH") {
            unitList=classScheduleUnitRepository.findByCourseIdAndEditionAndStatusOrderBySortAsc(scheduleCourse.getId(),edition,BaseStatusEnum.NORMAL);
        }else{
            unitList = classScheduleUnitRepository.findByCourseIdAndStatusOrderBySortAsc(scheduleCourse.getId(), BaseStatusEnum.NORMAL);
        }
        // Ids are collected so that lessons can be fetched in one call rather than one call per
        // unit.
        List<Long> unitIds = unitList.stream().map(u -> u.getId()).collect(Collectors.toList());
        List<ClassScheduleLesson> classScheduleLessonList = classScheduleLessonRepository.getLessonByUnitIds(unitIds);
        List<Long> lessonIdList = classScheduleLessonList.stream().map(s -> s.getId()).collect(Collectors.toList());
        List<ClassStudyResult> studyResult = classStudyResultRepository.findStudyResult(lessonIdList, uid, StudyResultTypeEnum.SCHEDULE_LESSON);
        // Keyed by lesson id. Collectors.toMap throws IllegalStateException when two results share
        // a content id, so the repository must return at most one SCHEDULE_LESSON result per
        // lesson for this uid.
        Map<Long, ClassStudyResult> classStudyResultMap = studyResult.stream().collect(Collectors.toMap(ClassStudyResult::getContentId, classStudyResult -> classStudyResult));
        classScheduleLessonList.forEach(s -> {
            ClassStudyResult classStudyResult = classStudyResultMap.get(s.getId());
            // Every lesson starts as NOT_LEARNING and is overwritten only when a result exists, so
            // a lesson the user never opened still carries a status.
            s.setStudy(StudyStatusEnum.NOT_LEARNING);
            if (classStudyResult != null) {
                s.setStudy(classStudyResult.getStudyStatus());
            }
        });
        // groupingBy keeps encounter order within each group, so a unit's lessons stay in the
        // order getLessonByUnitIds returned them.
        Map<Long, List<ClassScheduleLesson>> map = classScheduleLessonList.stream().collect(Collectors.groupingBy(ClassScheduleLesson::getUnitId));
        List<ClassScheduleUnitVO> classScheduleUnitVOList = new ArrayList<ClassScheduleUnitVO>();
        // Iterating unitList rather than the map keeps the unit sort order and includes units that
        // have no lessons.
        for (ClassScheduleUnit classScheduleUnit : unitList) {
            ClassScheduleUnitVO classScheduleUnitVO = new ClassScheduleUnitVO();
            // A unit with no lessons is absent from the map, so its lesson list is null rather
            // than an empty list.
            List<ClassScheduleLesson> unitLessonList = map.get(classScheduleUnit.getId());
            classScheduleUnitVO.setUnit(classScheduleUnit);
            classScheduleUnitVO.setLessonList(unitLessonList);
            classScheduleUnitVOList.add(classScheduleUnitVO);
        }
        return ApiResult.ok(classScheduleUnitVOList);
    }

    /**
     * Returns the lesson's steps with NORMAL status in ascending sort order. Only lessonId shapes
     * the query.
     */
    @Override
    public ApiResult scheduleLessonStepList(String uid, Long lessonId) {
        List<ClassScheduleLessonStep> stepList = classScheduleLessonStepRepository.findByLessonIdAndStatusOrderBySortAsc(lessonId, BaseStatusEnum.NORMAL);
        return ApiResult.ok(stepList);
    }

    /**
     * Returns the step's questions in ascending sort order. Unlike the step list, this applies no
     * status filter.
     */
    @Override
    public ApiResult scheduleLessonStepQuestionList(String uid, Long stepId) {
        List<ClassQuestion> questionList = classQuestionRepository.findByStepIdOrderBySortAsc(stepId);
        return ApiResult.ok(questionList);
    }

    /**
     * Grades one submitted answer and stores it as the user's result for that question. An
     * existing row for the same uid and question lends its id, so update writes over that row. The
     * lesson id is copied from the question, not taken from the caller. Example: stored answer "B"
     * and submitted "B" give CORRECT; submitted "b" gives MISTAKE, because Objects.equals is an
     * exact, case-sensitive match.
     */
    @Override
    public ApiResult<ClassScheduleQuestionResult> answer(ClassScheduleQuestionResult scheduleQuestionResult) {

        ClassQuestion question = classQuestionRepository.find(scheduleQuestionResult.getQuestionId());
        if (Objects.isNull(question)) {
            // An unknown question id ends here with NOT_RESOURSE, and nothing is written.
            return ApiResult.error(ApiCode.NOT_RESOURSE);
        }
        ClassScheduleQuestionResult dbInfo = classScheduleQuestionResultRepository.findByUidAndQuestionId(scheduleQuestionResult.getUid(), scheduleQuestionResult.getQuestionId());
        if (Objects.nonNull(dbInfo)) {
            scheduleQuestionResult.setId(dbInfo.getId());
        }
        scheduleQuestionResult.setLessonId(question.getLessonId());
        // The judgement defaults to MISTAKE, so any mismatch, including a null answer against a
        // stored one, is graded wrong. A null answer against a null stored answer counts as equal
        // and gives CORRECT.
        scheduleQuestionResult.setQuestionJudge(JudgeEnum.MISTAKE);
        if (Objects.equals(scheduleQuestionResult.getQuestionAnswer(), question.getAnswer())) {
            scheduleQuestionResult.setQuestionJudge(JudgeEnum.CORRECT);
        }
        classScheduleQuestionResultRepository.update(scheduleQuestionResult);
        return ApiResult.ok(scheduleQuestionResult);
    }

    /**
     * Sheet 0 holds step rows and sheet 1 holds video lesson rows, and the steps are imported
     * first. Both passes reuse an existing course and unit, so rows on the two sheets that name
     * the same course and grade attach to the same course record. A workbook with only one sheet
     * makes getSheetAt(1) throw after sheet 0 has been processed.
     */
    @Override
    public ApiResult importData(MultipartFile file) {
        Workbook wb = ExcelUtil.getWorkbook(file);
        Sheet stepSheet = wb.getSheetAt(0);
        saveStep(stepSheet);
        Sheet videoSheet = wb.getSheetAt(1);
        saveVideo(videoSheet);
        return ApiResult.ok();
    }

    /**
     * Returns a paged, filtered list of courses. A null filter becomes an empty entity, which
     * applies no criteria. count runs first, and a zero count returns the empty page without
     * querying any rows.
     */
    @Override
    public ApiResult list(ClassScheduleCourse classScheduleCourse, Integer pageNo, Integer pageSize) {
        if (Objects.isNull(classScheduleCourse)) {
            classScheduleCourse = new ClassScheduleCourse();
        }
        // A non-blank title is wrapped for a substring LIKE match; for example "Math" becomes
        // "%Math%". The caller's object is changed in place.
        if (StringUtils.isNotBlank(classScheduleCourse.getTitle())) {
            classScheduleCourse.setTitle("%" + classScheduleCourse.getTitle() + "%");
        }
        long count = classScheduleCourseRepository.count(classScheduleCourse);
        // OnePage derives the row offset from count, pageNo and pageSize, and its getStart and
        // getPageSize feed the find call below.
        OnePage onePage = new OnePage(count, pageNo, pageSize);
        if (count == 0) {
            return ApiResult.ok(onePage);
        }
        // Sort keys apply in insertion order, title then grade then sort, which a LinkedHashMap
        // keeps.
        List<ClassScheduleCourse> classScheduleCourseList = classScheduleCourseRepository.find(classScheduleCourse, onePage.getStart(), onePage.getPageSize(), SortHelper.sortMap2Sort(new LinkedHashMap<String, BaseOrderEnum>() {{
            put("title", BaseOrderEnum.ASC);
            put("grade", BaseOrderEnum.ASC);
            put("sort", BaseOrderEnum.ASC);
        }}));
        onePage.setList(classScheduleCourseList);
        return ApiResult.ok(onePage);
    }

    /**
     * Rejects a null body with PARAMETER_ERROR and forces NORMAL status whatever the caller sent.
     * It returns the same object it was given.
     */
    @Override
    public ApiResult save(ClassScheduleCourse classScheduleCourse) {
        if (Objects.isNull(classScheduleCourse)) {
            return ApiResult.error(ApiCode.PARAMETER_ERROR);
        }
        classScheduleCourse.setStatus(BaseStatusEnum.NORMAL);
        classScheduleCourseRepository.save(classScheduleCourse);
        return ApiResult.ok(classScheduleCourse);
    }

    /**
     * Hands the entity to the repository without touching its status, so the caller decides every
     * field the repository writes.
     */
    @Override
    public ApiResult update(ClassScheduleCourse classScheduleCourse) {
        if (Objects.isNull(classScheduleCourse)) {
            return ApiResult.error(ApiCode.PARAMETER_ERROR);
        }
        classScheduleCourseRepository.update(classScheduleCourse);
        return ApiResult.ok(classScheduleCourse);
    }

    /**
     * Follows the same count-then-page flow as list, with no title wrapping and a single ascending
     * sort key.
     */
    @Override
    public ApiResult questionList(ClassQuestion classQuestion, Integer pageNo, Integer pageSize) {
        if (Objects.isNull(classQuestion)) {
            classQuestion = new ClassQuestion();
        }
        long count = classQuestionRepository.count(classQuestion);
        OnePage onePage = new OnePage(count, pageNo, pageSize);
        if (count == 0) {
            return ApiResult.ok(onePage);
        }
        List<ClassQuestion> classQuestionList = classQuestionRepository.find(classQuestion, onePage.getStart(), onePage.getPageSize(), SortHelper.sortMap2Sort(new LinkedHashMap<String, BaseOrderEnum>() {{
            put("sort", BaseOrderEnum.ASC);
        }}));
        onePage.setList(classQuestionList);
        return ApiResult.ok(onePage);
    }

    @Override
    public ApiResult questionSave(ClassQuestion classQuestion) {
        return null;
    }

    @Override
    public ApiResult questionDelete(Long id) {
        return null;
    }

    /**
     * Imports one step per row, finding or creating its course, unit, lesson and step in that
     * order, so each level gets the id of the record found or saved above it. A row that has an
     * image name also adds a question. Lookups keyed on NORMAL status make a rerun of the same
     * sheet reuse courses, units, lessons and steps, but a question is saved on every run. The row
     * index i becomes the sort of each newly created record, so a record's sort reflects the first
     * row that created it.
     */
    private void saveStep(Sheet sheet) {
        int rows = sheet.getLastRowNum();
        // Row 0 is the header. getLastRowNum is the zero-based index of the last row, hence the
        // inclusive bound. A blank row is skipped.
        for (int i = 1; i <= rows; ++i) {
            Row row = sheet.getRow(i);
            if (row == null) {
                continue;
            }
            // Columns 0 to 8 and 11 to 15 are read; columns 9 and 10 are not.
            String grade = ExcelUtil.getCell(row.getCell(0));
            String title = ExcelUtil.getCell(row.getCell(1));
            String semester = ExcelUtil.getCell(row.getCell(2));
            String edition = ExcelUtil.getCell(row.getCell(3));
            String unit = ExcelUtil.getCell(row.getCell(4));
            String lesson = ExcelUtil.getCell(row.getCell(5));
            String step = ExcelUtil.getCell(row.getCell(6));
            String video = ExcelUtil.getCell(row.getCell(7));
            String imageName = ExcelUtil.getCell(row.getCell(8));
            // The prefix is added even when the cell is empty; the value is used only when
            // imageName is not blank.
            String image = "http://images.example/ott90plus/learnPlan/xiaoxue/" + imageName;
            String answer = ExcelUtil.getCell(row.getCell(11));
            String analysisAName = ExcelUtil.getCell(row.getCell(12));
            String analysisA = "http://images.example/ott90plus/learnPlan/xiaoxue/" + analysisAName;
            String analysisBName = ExcelUtil.getCell(row.getCell(13));
            String analysisB = "http://images.example/ott90plus/learnPlan/xiaoxue/" + analysisBName;
            String analysisCName = ExcelUtil.getCell(row.getCell(14));
            String analysisC = "http://images.example/ott90plus/learnPlan/xiaoxue/" + analysisCName;
            String sort = ExcelUtil.getCell(row.getCell(15));
            ClassScheduleCourse classScheduleCourse = new ClassScheduleCourse();
            // An unlisted grade or title label leaves that field unset on the new course, and the
            // lookup below then searches with that unset value.
            setGrade(grade, classScheduleCourse);
            classScheduleCourse.setTitle(title);
            setCourse(title, classScheduleCourse);
            classScheduleCourse.setSort(i);
            classScheduleCourse.setStatus(BaseStatusEnum.NORMAL);
            // A course is identified by course and grade. The row's title and sort are stored only
            // when the course is new.
            ClassScheduleCourse csc = classScheduleCourseRepository.findByCourseAndGradeAndStatusOrderBySort(classScheduleCourse.getCourse(), classScheduleCourse.getGrade(), BaseStatusEnum.NORMAL);
            if (csc == null) {
                csc = classScheduleCourseRepository.save(classScheduleCourse);
            }
            ClassScheduleUnit classScheduleUnit = new ClassScheduleUnit();
            classScheduleUnit.setSemester(semester);
            setEdition(edition, classScheduleUnit);
            classScheduleUnit.setTitle(unit);
            classScheduleUnit.setCourseId(csc.getId());
            classScheduleUnit.setSort(i);
            classScheduleUnit.setStatus(BaseStatusEnum.NORMAL);
            // Units are matched by course, edition and title, so the same unit title under two
            // editions produces two units.
            ClassScheduleUnit csu = classScheduleUnitRepository.findByCourseIdAndEditionAndTitleAndStatus(csc.getId(), classScheduleUnit.getEdition(), unit, BaseStatusEnum.NORMAL);
            if (csu == null) {
                csu = classScheduleUnitRepository.save(classScheduleUnit);
            }
            ClassScheduleLesson classScheduleLesson = new ClassScheduleLesson();
            classScheduleLesson.setTitle(lesson);
            classScheduleLesson.setUnitId(csu.getId());
            classScheduleLesson.setSort(i);
            classScheduleLesson.setStatus(BaseStatusEnum.NORMAL);
            classScheduleLesson.setLessonType(ScheduleLessonTypeEnum.STEP);
            // Lessons are matched by unit and title, and a newly created one is typed STEP.
            ClassScheduleLesson csl = classScheduleLessonRepository.findByUnitIdAndTitleAndStatus(csu.getId(), lesson, BaseStatusEnum.NORMAL);
            if (csl == null) {
                csl = classScheduleLessonRepository.save(classScheduleLesson);
            }
            ClassScheduleLessonStep classScheduleLessonStep = new ClassScheduleLessonStep();
            classScheduleLessonStep.setLessonId(csl.getId());
            setStep(step, classScheduleLessonStep);
            classScheduleLessonStep.setVideo(video);
            classScheduleLessonStep.setSort(i);
            classScheduleLessonStep.setStatus(BaseStatusEnum.NORMAL);
            // A lesson holds at most one step per type. A later row with the same step label for
            // the same lesson reuses the first step, so that row's video and sort are not stored.
            ClassScheduleLessonStep csls = classScheduleLessonStepRepository.findByLessonIdAndTypeAndStatus(csl.getId(), classScheduleLessonStep.getType(), BaseStatusEnum.NORMAL);
            if (csls == null) {
                csls = classScheduleLessonStepRepository.save(classScheduleLessonStep);
            }
            // A question is created only for rows with an image name. Its lesson id is read from
            // the step, so it always matches the lesson resolved above.
            if (StringUtils.isNotBlank(imageName)) {
                ClassQuestion classQuestion = new ClassQuestion();
                classQuestion.setType(QuestionTemplateTypeEnum.WIDTH_WAYS);
                classQuestion.setProjectType(ProjectTypeEnum.SCHEDULE);
                classQuestion.setLessonId(csls.getLessonId());
                classQuestion.setImage(image);
                classQuestion.setAnalysisA(analysisA);
                classQuestion.setAnalysisB(analysisB);
                classQuestion.setAnalysisC(analysisC);
                classQuestion.setStepId(csls.getId());
                // Integer.valueOf throws NumberFormatException for an empty cell or for text such
                // as "3.0", which stops the import at that row.
                classQuestion.setSort(Integer.valueOf(sort));
                classQuestion.setAnswer(answer);
                classQuestionRepository.save(classQuestion);
            }


        }
    }

    /**
     * Imports one video lesson per row, resolving course and unit as saveStep does apart from how
     * units are matched. Column 7 supplies the lesson video, and column 6 is not read. These rows
     * create no steps and no questions.
     */
    private void saveVideo(Sheet sheet) {
        int rows = sheet.getLastRowNum();
        for (int i = 1; i <= rows; ++i) {
            Row row = sheet.getRow(i);
            if (row == null) {
                continue;
            }
            String grade = ExcelUtil.getCell(row.getCell(0));
            String title = ExcelUtil.getCell(row.getCell(1));
            String semester = ExcelUtil.getCell(row.getCell(2));
            String edition = ExcelUtil.getCell(row.getCell(3));
            String unit = ExcelUtil.getCell(row.getCell(4));
            String lesson = ExcelUtil.getCell(row.getCell(5));
            String video = ExcelUtil.getCell(row.getCell(7));
            ClassScheduleCourse classScheduleCourse = new ClassScheduleCourse();
            setGrade(grade, classScheduleCourse);
            classScheduleCourse.setTitle(title);
            setCourse(title, classScheduleCourse);
            classScheduleCourse.setSort(i);
            classScheduleCourse.setStatus(BaseStatusEnum.NORMAL);
            ClassScheduleCourse csc = classScheduleCourseRepository.findByCourseAndGradeAndStatusOrderBySort(classScheduleCourse.getCourse(), classScheduleCourse.getGrade(), BaseStatusEnum.NORMAL);
            if (csc == null) {
                csc = classScheduleCourseRepository.save(classScheduleCourse);
            }
            ClassScheduleUnit classScheduleUnit = new ClassScheduleUnit();
            classScheduleUnit.setSemester(semester);
            setEdition(edition, classScheduleUnit);
            classScheduleUnit.setTitle(unit);
            classScheduleUnit.setCourseId(csc.getId());
            classScheduleUnit.setSort(i);
            classScheduleUnit.setStatus(BaseStatusEnum.NORMAL);
            // Units are matched without edition, unlike saveStep, so a unit title shared by two
            // editions of one course resolves to a single unit here. A new unit takes the row's
            // edition.
            ClassScheduleUnit csu = classScheduleUnitRepository.findByCourseIdAndTitleAndStatus(csc.getId(), unit, BaseStatusEnum.NORMAL);
            if (csu == null) {
                csu = classScheduleUnitRepository.save(classScheduleUnit);
            }
            ClassScheduleLesson classScheduleLesson = new ClassScheduleLesson();
            classScheduleLesson.setTitle(lesson);
            classScheduleLesson.setUnitId(csu.getId());
            classScheduleLesson.setSort(i);
            classScheduleLesson.setStatus(BaseStatusEnum.NORMAL);
            // The video is stored on the lesson itself, and the lesson is typed VIDEO, rather than
            // the video going through a step as in saveStep.
            classScheduleLesson.setVideo(video);
            classScheduleLesson.setLessonType(ScheduleLessonTypeEnum.VIDEO);
            // Lessons are matched by unit and title only. A title that saveStep already imported
            // as a STEP lesson in the same unit is therefore found here, and that row adds no
            // VIDEO lesson.
            ClassScheduleLesson csl = classScheduleLessonRepository.findByUnitIdAndTitleAndStatus(csu.getId(), lesson, BaseStatusEnum.NORMAL);
            if (csl == null) {
                classScheduleLessonRepository.save(classScheduleLesson);
            }
        }
    }

    /**
     * Maps a template label onto a step type. An unlisted label leaves the type as it was.
     */
    private void setTemplate(String template, ClassScheduleLessonStep classScheduleLessonStep) {
        switch (template) {
            case "横向问答":
                classScheduleLessonStep.setType(StepTypeEnum.INTERACTIVE);
                break;
            case "随堂测验":
                classScheduleLessonStep.setType(StepTypeEnum.QUIZ);
                break;
            case "一课一练":
                classScheduleLessonStep.setType(StepTypeEnum.REVIEW_QUIZ);
                break;
        }
    }

    /**
     * Maps the sheet's step label onto a step type, with three labels recognised. Any other label
     * leaves the type unset on a new step, and saveStep then looks up and saves steps with that
     * unset type. A null label throws NullPointerException, as does a null argument to every
     * switch helper below, since a String switch dereferences its value.
     */
    private void setStep(String step, ClassScheduleLessonStep classScheduleLessonStep) {
        switch (step) {
            case "动画教学":
                classScheduleLessonStep.setType(StepTypeEnum.INTERACTIVE);
                break;
            case "随堂测验":
                classScheduleLessonStep.setType(StepTypeEnum.QUIZ);
                break;
            case "一课一练":
                classScheduleLessonStep.setType(StepTypeEnum.REVIEW_QUIZ);
                break;
        }
    }


    /**
     * Two different labels both map to PEOPLE_EDU, so units under either label share one edition
     * and match each other in saveStep's unit lookup. An unlisted label leaves the edition unset.
     */
    private void setEdition(String edition, ClassScheduleUnit classScheduleUnit) {
        switch (edition) {
            case "部编版":
                classScheduleUnit.setEdition(EditionEnum.PEOPLE_EDU);
                break;
            case "人教版":
                classScheduleUnit.setEdition(EditionEnum.PEOPLE_EDU);
                break;
            case "北师大":
                classScheduleUnit.setEdition(EditionEnum.BNU_EDU);
                break;
            case "苏教版":
                classScheduleUnit.setEdition(EditionEnum.JIANGSU_EDU);
                break;
        }
    }

    /**
     * Only the first three grade labels are recognised; any other grade leaves the course grade
     * unset.
     */
    private void setGrade(String grade, ClassScheduleCourse classScheduleCourse) {
        switch (grade) {
            case "一年级":
                classScheduleCourse.setGrade(GradeEnum.FIRST_GRADE);
                break;
            case "二年级":
                classScheduleCourse.setGrade(GradeEnum.SECOND_GRADE);
                break;
            case "三年级":
                classScheduleCourse.setGrade(GradeEnum.THIRD_GRADE);
                break;

        }
    }

    /**
     * The title column is both stored as the course title and used here to choose the course. An
     * unlisted title leaves the course unset.
     */
    private void setCourse(String course, ClassScheduleCourse classScheduleCourse) {
        switch (course) {
            case "语文":
                classScheduleCourse.setCourse(CourseEnum.CHINESE);
                break;
            case "数学":
                classScheduleCourse.setCourse(CourseEnum.MATH);
                break;
            case "阅读书单":
                classScheduleCourse.setCourse(CourseEnum.CHINESE_READING);
                break;
            case "Hi，Dr.Yi":
                classScheduleCourse.setCourse(CourseEnum.ENGLISH_READING);
                break;
            case "科学":
                classScheduleCourse.setCourse(CourseEnum.SCIENCE);
                break;
            case "艺术":
                classScheduleCourse.setCourse(CourseEnum.ART);
                break;

        }
    }

    /**
     * Stores lessonId in the one field of the schedule that matches the course, and returns the
     * same instance it was given.
     */
    private ClassRecSchedule setCourseLesson(ClassRecSchedule classRecSchedule, ClassScheduleCourse classScheduleCourse, Long lessonId) {
        // Matches on the enum's getName(), whose labels are not the sheet labels used in
        // setCourse. An unmatched name returns the schedule unchanged.
        switch (classScheduleCourse.getCourse().getName()) {
            case "语文":
                classRecSchedule.setChinese(lessonId);
                break;
            case "数学":
                classRecSchedule.setMath(lessonId);
                break;
            case "英文阅读":
                classRecSchedule.setEnglish(lessonId);
                break;
            case "中文阅读":
                classRecSchedule.setChineseRead(lessonId);
                break;
            case "科学":
                classRecSchedule.setScience(lessonId);
                break;
            case "艺术":
                classRecSchedule.setArt(lessonId);
                break;

        }
        return classRecSchedule;
    }
}
