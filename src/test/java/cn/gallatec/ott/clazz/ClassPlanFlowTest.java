/*
 * An integration test for the class planning feature that drives the full Spring Boot application
 * through MockMvc and checks results both in the JSON responses and directly through the
 * repositories. Data comes in three ways: Excel workbooks built in memory and posted to the import
 * endpoints, CMS create and update calls, and app calls made under a per-instance uid header. The
 * helpers unwrap the response envelope, which carries a code and a data node. They also find
 * entries in JSON arrays and read back study status and learn-plan positions. Each test makes its
 * own rows, tagged with a random suffix, because the database keeps data from earlier runs.
 */
package cn.gallatec.ott.clazz;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import cn.gallatec.ott.entity.clazz.ClassQuestion;
import cn.gallatec.ott.entity.clazz.ClassScheduleLesson;
import cn.gallatec.ott.entity.clazz.ClassScheduleLessonStep;
import cn.gallatec.ott.entity.clazz.ClassScheduleQuestionResult;
import cn.gallatec.ott.entity.clazz.ClassSubject;
import cn.gallatec.ott.entity.clazz.ClassSubjectLesson;
import cn.gallatec.ott.entity.clazz.ClassSubjectLessonStep;
import cn.gallatec.ott.enums.CourseEnum;
import cn.gallatec.ott.enums.EditionEnum;
import cn.gallatec.ott.enums.GradeEnum;
import cn.gallatec.ott.enums.JudgeEnum;
import cn.gallatec.ott.enums.ProjectTypeEnum;
import cn.gallatec.ott.enums.QuestionTemplateTypeEnum;
import cn.gallatec.ott.enums.ScheduleLessonTypeEnum;
import cn.gallatec.ott.enums.StepTypeEnum;
import cn.gallatec.ott.repository.clazz.ClassQuestionRepository;
import cn.gallatec.ott.repository.clazz.ClassScheduleCourseRepository;
import cn.gallatec.ott.repository.clazz.ClassScheduleLessonRepository;
import cn.gallatec.ott.repository.clazz.ClassScheduleLessonStepRepository;
import cn.gallatec.ott.repository.clazz.ClassScheduleQuestionResultRepository;
import cn.gallatec.ott.repository.clazz.ClassScheduleUnitRepository;
import cn.gallatec.ott.repository.clazz.ClassSubjectLessonRepository;
import cn.gallatec.ott.repository.clazz.ClassSubjectLessonStepRepository;
import cn.gallatec.ott.repository.clazz.ClassSubjectRepository;
import cn.gallatec.ott.service.clazz.ClassRecScheduleService;
import cn.gallatec.ott.service.clazz.ClassRecSubjectService;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.stream.Collectors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static cn.gallatec.ott.enums.BaseStatusEnum.NORMAL;

/**
 * Subjects, schedules, study progress, questions and recommended plans, from the Excel imports and
 * the CMS through the app endpoints, on MariaDB and Redis.
 */
@SpringBootTest
@AutoConfigureMockMvc
class ClassPlanFlowTest {

    private static final String[] COURSE_LABELS = {"语文", "数学", "阅读书单", "Hi，Dr.Yi", "科学", "艺术"};

    /**
     * Requests run through the mock servlet layer, so the response bodies are the real serialized
     * envelopes, parsed with the injected ObjectMapper.
     */
    @Autowired MockMvc mvc;
    @Autowired ObjectMapper om;
    @Autowired ClassSubjectRepository subjects;
    @Autowired ClassSubjectLessonRepository subjectLessons;
    @Autowired ClassSubjectLessonStepRepository subjectSteps;
    @Autowired ClassScheduleCourseRepository courses;
    @Autowired ClassScheduleUnitRepository units;
    @Autowired ClassScheduleLessonRepository lessons;
    @Autowired ClassScheduleLessonStepRepository steps;
    @Autowired ClassQuestionRepository questions;
    /**
     * Stored answer rows, read back to check that answering overwrites and that a rejected answer
     * leaves nothing behind.
     */
    @Autowired ClassScheduleQuestionResultRepository answers;
    /**
     * The two recommendation services are called directly, only to check how they handle a null
     * argument.
     */
    @Autowired ClassRecScheduleService recScheduleService;
    @Autowired ClassRecSubjectService recSubjectService;

    /**
     * JUnit makes a new instance for each test method, so every test gets its own suffix. The
     * suffix goes into unit, lesson and subject titles so that lookups by title never match rows
     * left by other runs.
     */
    private final String sfx = UUID.randomUUID().toString().substring(0, 8);
    /**
     * A fresh uid for each test means every study status starts at NOT_LEARNING and no learn plan
     * exists yet.
     */
    private final String uid = "u" + sfx;
    /** Subjects and units are ordered by sort within a grade or course shared with earlier runs. */
    private final int sort = 1_000_000 + new Random().nextInt(1_000_000_000);

    // ---- jobs ----

    @Test
    void subjectImportMakesSubjectLessonStepsAndQuestion() throws Exception {
        // Imports one lesson with a video step and a question step, then reads them back through
        // the repositories.
        ClassSubject subject = importSubject();
        List<ClassSubjectLesson> ls = subjectLessons.findBySubjectIdAndStatusOrderBySortAsc(subject.getId(), NORMAL);
        assertEquals(1, ls.size());
        assertEquals("L" + sfx, ls.get(0).getTitle());
        // The importer turns the bare icon cell i1 into a full image URL, adding a base path, a
        // grade folder and a .jpg extension.
        assertEquals("http://images.example/ott90plus/learnPlan/xueqian/i1.jpg", ls.get(0).getIcon());
        List<ClassSubjectLessonStep> st = subjectSteps.findByLessonIdAndStatusOrderBySortAsc(ls.get(0).getId(), NORMAL);
        // Step order follows the sort cells 1 and 2 in the sheet. A row with a video becomes
        // VIDEO, and the row whose type cell holds an image question becomes QUESTION.
        assertEquals(List.of(StepTypeEnum.VIDEO, StepTypeEnum.QUESTION), st.stream().map(ClassSubjectLessonStep::getType).collect(Collectors.toList()));
        assertEquals("看一看", st.get(0).getTitle());
        assertEquals("v.mp4", st.get(0).getVideo());
        // The video row's question cells are blank, so no question is attached to the first step.
        assertTrue(questions.findByStepIdOrderBySortAsc(st.get(0).getId()).isEmpty());
        List<ClassQuestion> qs = questions.findByStepIdOrderBySortAsc(st.get(1).getId());
        assertEquals(1, qs.size());
        assertEquals(ProjectTypeEnum.SUBJECT, qs.get(0).getProjectType());
        assertEquals(QuestionTemplateTypeEnum.IMAGE, qs.get(0).getType());
        // The question stores the lesson of its step as well as the step id, so it can be found by
        // lesson.
        assertEquals(ls.get(0).getId(), qs.get(0).getLessonId());
        assertEquals("A", qs.get(0).getAnswer());
        // The question image cell q1 gets the same URL treatment as the icon.
        assertEquals("http://images.example/ott90plus/learnPlan/xueqian/q1.jpg", qs.get(0).getImage());
    }

    @Test
    void scheduleImportMakesCoursesUnitsLessonsStepsAndQuestions() throws Exception {
        // Both sheets are imported: three lessons per course on the first, plus two video-only
        // lessons on the second.
        importSchedule();
        for (CourseEnum course : CourseEnum.values()) {
            // Science gets a third lesson because the video sheet adds lesson V to its unit U.
            // That row has a blank edition, yet it still lands in the PEOPLE_EDU unit. The Chinese
            // video row names unit W instead, so Chinese stays at two lessons in U.
            assertEquals(course == CourseEnum.SCIENCE ? 3 : 2, lessonsOf(course).size(), course.name());
        }
        Map<String, ClassScheduleLesson> byTitle = lessonsOf(CourseEnum.SCIENCE).stream()
                .collect(Collectors.toMap(ClassScheduleLesson::getTitle, l -> l));
        // A row from the video sheet becomes a VIDEO lesson and holds the video itself, with no
        // steps.
        assertEquals(ScheduleLessonTypeEnum.VIDEO, byTitle.get("V" + sfx).getLessonType());
        assertEquals("vid.mp4", byTitle.get("V" + sfx).getVideo());
        ClassScheduleLesson l1 = byTitle.get("L1" + sfx);
        assertEquals(ScheduleLessonTypeEnum.STEP, l1.getLessonType());
        // The animation label in the sheet maps to INTERACTIVE and the quiz label maps to QUIZ.
        List<ClassScheduleLessonStep> st = steps.findByLessonIdAndStatusOrderBySortAsc(l1.getId(), NORMAL);
        assertEquals(List.of(StepTypeEnum.INTERACTIVE, StepTypeEnum.QUIZ), st.stream().map(ClassScheduleLessonStep::getType).collect(Collectors.toList()));
        List<ClassQuestion> qs = questions.findByStepIdOrderBySortAsc(st.get(1).getId());
        assertEquals(1, qs.size());
        assertEquals(ProjectTypeEnum.SCHEDULE, qs.get(0).getProjectType());
        assertEquals(l1.getId(), qs.get(0).getLessonId());
        assertEquals("B", qs.get(0).getAnswer());
        assertEquals("http://images.example/ott90plus/learnPlan/xiaoxue/q.png", qs.get(0).getImage());
        // The first analysis column after the answer, a.png, becomes analysisA.
        assertEquals("http://images.example/ott90plus/learnPlan/xiaoxue/a.png", qs.get(0).getAnalysisA());

        // A video row may start a unit of its own; it keeps the row's edition.
        JsonNode unitList = ok(get("/class/schedule").header("uid", uid)
                .param("grade", "THIRD_GRADE").param("course", "CHINESE").param("edition", "PEOPLE_EDU"));
        // First finds unit W in the Chinese unit list, then lesson V inside it. This shows the
        // second sheet can create a unit that has only a video lesson.
        assertEquals("vid.mp4", pick(pick(unitList, "/unit/title", "W" + sfx).get("lessonList"), "/title", "V" + sfx).get("video").asText());
    }

    @Test
    void appBrowsesSubjectsWithStudyStatus() throws Exception {
        ClassSubject subject = importSubject();
        // The subject list for a grade marks each subject with this uid's study status.
        JsonNode list = ok(get("/class/subject").header("uid", uid).param("grade", "SENIOR"));
        assertEquals("NOT_LEARNING", pick(list.get("classSubjects"), "/id", subject.getId()).get("study").asText());
        JsonNode lessonVo = ok(get("/class/subject/lesson").header("uid", uid).param("subjectId", "" + subject.getId()));
        assertEquals("S" + sfx, lessonVo.at("/subject/title").asText());
        assertEquals("NOT_LEARNING", lessonVo.at("/lessonList/0/study").asText());
        // The id comes from the lesson list response, so the rest of the test only uses ids the
        // app handed out.
        long lessonId = lessonVo.at("/lessonList/0/id").asLong();

        JsonNode stepList = ok(get("/class/subject/step").header("uid", uid).param("lessonId", "" + lessonId));
        assertEquals(2, stepList.size());
        // The first step is the video step, so its question list is empty but still returns code
        // 200.
        assertEquals(0, ok(get("/class/subject/question").header("uid", uid).param("stepId", stepList.at("/0/id").asText())).size());
        // Fetching a step's questions also records that step as browsed.
        JsonNode qs = ok(get("/class/subject/question").header("uid", uid).param("stepId", stepList.at("/1/id").asText()));
        assertEquals("A", qs.at("/0/answer").asText());

        // No study report was posted, yet the lesson is now COMPLETED, because both of its steps
        // were browsed.
        lessonVo = ok(get("/class/subject/lesson").header("uid", uid).param("subjectId", "" + subject.getId()));
        assertEquals("COMPLETED", lessonVo.at("/lessonList/0/study").asText());
        // currentId points at the lesson browsed most recently.
        assertEquals(lessonId, lessonVo.get("currentId").asLong());
        list = ok(get("/class/subject").header("uid", uid).param("grade", "SENIOR"));
        assertEquals("LEARNING", pick(list.get("classSubjects"), "/id", subject.getId()).get("study").asText());
        // The subject list's currentId likewise names the subject being studied.
        assertEquals(subject.getId(), list.get("currentId").asLong());
    }

    @Test
    void subjectStudyReportsCompleteSubjectAndMoveLearnPlanToNextSubject() throws Exception {
        // The sort values sort and sort + 1 make B the subject right after A in MIDDLE, so
        // completing A should move the plan to B.
        long a = create("/cms/class/subject", Map.of("title", "A" + sfx, "grade", "MIDDLE", "sort", sort));
        long b = create("/cms/class/subject", Map.of("title", "B" + sfx, "grade", "MIDDLE", "sort", sort + 1));
        // Subject B gets no lessons. Only A has to be finished for the plan to advance.
        long lesson = create("/cms/class/subject/lesson", Map.of("subjectId", a, "title", "L" + sfx, "sort", 1));
        long step = create("/cms/class/subject/step", Map.of("lessonId", lesson, "type", "TIPS", "sort", 1));

        // Reporting the lesson before its step has a result starts the plan on A but does not
        // complete anything.
        ok(post("/class/study/subjectLesson").header("uid", uid).param("lessonId", "" + lesson));
        assertEquals(a, learnPlan("MIDDLE").get("subjectId").asLong());
        ok(post("/class/study/subjectStep").header("uid", uid).param("stepId", "" + step));
        // The lesson report is sent again after the step report. Only this second report finds
        // every step done, which completes A and advances the plan.
        ok(post("/class/study/subjectLesson").header("uid", uid).param("lessonId", "" + lesson));

        JsonNode plan = learnPlan("MIDDLE");
        assertEquals(b, plan.get("subjectId").asLong());
        assertEquals("B" + sfx, plan.get("subjectName").asText());
        // The plan now names B, but A is still listed with status COMPLETED.
        assertEquals("COMPLETED", subjectStudy("MIDDLE", a));
    }

    @Test
    void appBrowsesScheduleAndAnswerIsJudged() throws Exception {
        importSchedule();
        JsonNode unitList = ok(get("/class/schedule").header("uid", uid)
                .param("grade", "THIRD_GRADE").param("course", "MATH").param("edition", "PEOPLE_EDU"));
        // Finds this run's unit U in the math list, then lesson L1 by title.
        JsonNode l1 = pick(pick(unitList, "/unit/title", "U" + sfx).get("lessonList"), "/title", "L1" + sfx);
        assertEquals("NOT_LEARNING", l1.get("study").asText());
        JsonNode stepList = ok(get("/class/schedule/step").header("uid", uid).param("lessonId", l1.get("id").asText()));
        assertEquals(2, stepList.size());
        // Steps come back in sort order, so the quiz step is second.
        assertEquals("QUIZ", stepList.at("/1/type").asText());
        JsonNode qs = ok(get("/class/schedule/question").header("uid", uid).param("stepId", stepList.at("/1/id").asText()));
        assertEquals(1, qs.size());

        // The answer B matches the imported answer cell for this question.
        JsonNode result = answer(qs.at("/0/id").asLong(), "B");
        assertEquals("CORRECT", result.get("questionJudge").asText());
        // The result copies the question's lesson id and the caller's uid.
        assertEquals(l1.get("id").asLong(), result.get("lessonId").asLong());
        assertEquals(uid, result.get("uid").asText());

        // No test imports fifth-grade rows, so this list is expected to be empty. The request also
        // leaves out the edition parameter.
        assertEquals(0, ok(get("/class/schedule").header("uid", uid).param("grade", "FIFTH_GRADE").param("course", "MATH")).size());
    }

    @Test
    void scheduleStudyReportsCompleteLessonAndMovePlanToNextLesson() throws Exception {
        importSchedule();
        List<ClassScheduleLesson> ls = lessonsOf(CourseEnum.CHINESE_READING);
        // The lessons come in sort order, so l1 is L1 and l2 is L2, as the next assertion
        // confirms.
        long l1 = ls.get(0).getId(), l2 = ls.get(1).getId();
        assertEquals("L2" + sfx, ls.get(1).getTitle());
        // A recommended plan for the grade has to exist before schedule step reports can move it.
        // All six courses start at l1.
        create("/cms/rec/schedule", plan(l1));
        List<ClassScheduleLessonStep> st = steps.findByLessonIdAndStatusOrderBySortAsc(l1, NORMAL);

        // Only the INTERACTIVE step has a result so far, so L1 is LEARNING and the plan stays on
        // it.
        reportStep(st.get(0).getId());
        assertEquals(l1, planLesson("阅读书单"));
        assertEquals("LEARNING", scheduleStudy(CourseEnum.CHINESE_READING, "L1" + sfx));
        // With the quiz step reported as well, L1 completes and the reading plan moves on to L2 in
        // the same unit.
        reportStep(st.get(1).getId());
        assertEquals("COMPLETED", scheduleStudy(CourseEnum.CHINESE_READING, "L1" + sfx));
        assertEquals(l2, planLesson("阅读书单"));

        // A report without stepId is rejected inside the envelope with code 400 while HTTP still
        // returns 200. That is why call is used here instead of ok, which would fail on the code.
        assertEquals(400, call(json(post("/class/study/scheduleStep").header("uid", uid), Map.of())).get("code").asInt());
    }

    @Test
    void cmsKeepsSubjectsLessonsAndSteps() throws Exception {
        long subject = create("/cms/class/subject", Map.of("title", "S" + sfx, "grade", "SENIOR", "sort", sort));
        // The update sends only id and title. The search and sort check that follow show that
        // fields left out are kept.
        ok(json(put("/cms/class/subject"), Map.of("id", subject, "title", "T" + sfx)));
        JsonNode page = ok(get("/cms/class/subject").param("title", "T" + sfx));
        assertEquals(1, page.get("count").asLong());
        assertEquals(sort, page.at("/list/0/sort").asInt());

        long lesson = create("/cms/class/subject/lesson", Map.of("subjectId", subject, "title", "L" + sfx, "sort", 1));
        // The same partial-update rule holds for lessons: the title set at creation survives an
        // update that carries only icon.
        ok(json(put("/cms/class/subject/lesson"), Map.of("id", lesson, "icon", "i.png")));
        page = ok(get("/cms/class/subject/lesson").param("subjectId", "" + subject));
        assertEquals("L" + sfx, page.at("/list/0/title").asText());
        assertEquals("i.png", page.at("/list/0/icon").asText());

        // A step can be created without a sort value.
        long step = create("/cms/class/subject/step", Map.of("lessonId", lesson, "type", "EXPAND", "title", "P" + sfx));
        ok(json(put("/cms/class/subject/step"), Map.of("id", step, "video", "v.mp4")));
        page = ok(get("/cms/class/subject/step").param("lessonId", "" + lesson));
        assertEquals(1, page.get("count").asLong());
        assertEquals("EXPAND", page.at("/list/0/type").asText());
        assertEquals("v.mp4", page.at("/list/0/video").asText());

        // pick throws if the subject is missing, so this line is the assertion that the per-grade
        // subject list includes it.
        pick(ok(get("/cms/class/subject/grade").param("grade", "SENIOR")), "/id", subject);
    }

    @Test
    void cmsKeepsScheduleCoursesUnitsLessonsAndSteps() throws Exception {
        // Not tied to a CourseEnum, and set ABNORMAL below, so the per-grade course lookups never see it.
        long course = create("/cms/class/schedule", Map.of("title", "C" + sfx, "grade", "SIXTH_GRADE", "sort", 1));
        // Status can be set through the update endpoint. The listing below returns it as ABNORMAL.
        ok(json(put("/cms/class/schedule"), Map.of("id", course, "title", "D" + sfx, "status", "ABNORMAL")));
        JsonNode page = ok(get("/cms/class/schedule").param("title", "D" + sfx));
        assertEquals(1, page.get("count").asLong());
        assertEquals("ABNORMAL", page.at("/list/0/status").asText());

        long unit = create("/cms/class/schedule/unit", Map.of("courseId", course, "title", "U" + sfx, "edition", "BNU_EDU"));
        // The edition set at creation is still there after an update that carries only the
        // semester.
        ok(json(put("/cms/class/schedule/unit"), Map.of("id", unit, "semester", "下")));
        page = ok(get("/cms/class/schedule/unit").param("courseId", "" + course));
        assertEquals("BNU_EDU", page.at("/list/0/edition").asText());
        assertEquals("下", page.at("/list/0/semester").asText());

        // A VIDEO lesson takes its video through a later update, in the same way as steps do.
        long lesson = create("/cms/class/schedule/lesson", Map.of("unitId", unit, "title", "L" + sfx, "lessonType", "VIDEO"));
        ok(json(put("/cms/class/schedule/lesson"), Map.of("id", lesson, "video", "v.mp4")));
        page = ok(get("/cms/class/schedule/lesson").param("unitId", "" + unit));
        assertEquals("L" + sfx, page.at("/list/0/title").asText());
        assertEquals("v.mp4", page.at("/list/0/video").asText());

        long step = create("/cms/class/schedule/step", Map.of("lessonId", lesson, "type", "QUIZ", "sort", 1));
        ok(json(put("/cms/class/schedule/step"), Map.of("id", step, "video", "w.mp4")));
        page = ok(get("/cms/class/schedule/step").param("lessonId", "" + lesson));
        assertEquals("QUIZ", page.at("/list/0/type").asText());
        assertEquals("w.mp4", page.at("/list/0/video").asText());

        // Imports the third-grade schedule so the per-grade lookup has lessons for each course.
        importSchedule();
        // The per-grade response carries a separate lesson list for each course, such as
        // chineseLessonList and artLessonList.
        JsonNode byGrade = ok(get("/cms/class/schedule/grade").param("grade", "THIRD_GRADE"));
        pick(byGrade.get("chineseLessonList"), "/id", lessonsOf(CourseEnum.CHINESE).get(0).getId());
        pick(byGrade.get("englishLessonList"), "/id", lessonsOf(CourseEnum.ENGLISH_READING).get(0).getId());
        // Index 1 is L2, so the art list holds more than the first lesson of its unit.
        pick(byGrade.get("artLessonList"), "/id", lessonsOf(CourseEnum.ART).get(1).getId());

        // A grade with a Chinese course alone lists its lessons and no others.
        ok(multipart("/exl/schedule").file(xlsx(new String[][]{{"header"}, {"二年级", "语文", "上", "人教版", "U" + sfx, "L" + sfx, "动画教学", "v"}},
                new String[][]{{"header"}})));
        // The workbook just posted had one second-grade Chinese video row and a second sheet with
        // only a header. Its lesson shows up under Chinese.
        byGrade = ok(get("/cms/class/schedule/grade").param("grade", "SECOND_GRADE"));
        pick(byGrade.get("chineseLessonList"), "/title", "L" + sfx);
        // No second-grade art rows are ever imported, so the art list is empty rather than absent.
        assertEquals(0, byGrade.get("artLessonList").size());
    }

    @Test
    void cmsKeepsQuestions() throws Exception {
        // A schedule lesson can be created with no unit. That is enough to hang a step and a
        // question on.
        long lesson = create("/cms/class/schedule/lesson", Map.of("title", "L" + sfx));
        long step = create("/cms/class/schedule/step", Map.of("lessonId", lesson, "type", "QUIZ"));
        JsonNode saved = ok(json(post("/cms/class/question"), Map.of("stepId", step, "projectType", "SCHEDULE", "answer", "A", "sort", 1)));
        // The question's lessonId is not in the request. The service fills it in from the step.
        assertEquals(lesson, saved.get("lessonId").asLong());
        long question = saved.get("id").asLong();

        ok(json(put("/cms/class/question"), Map.of("id", question, "answer", "C")));
        JsonNode page = ok(get("/cms/class/question").param("stepId", "" + step));
        assertEquals(1, page.get("count").asLong());
        assertEquals("C", page.at("/list/0/answer").asText());
        // Changing only the answer leaves the derived lessonId in place.
        assertEquals(lesson, page.at("/list/0/lessonId").asLong());

        ok(delete("/cms/class/question").param("id", "" + question));
        // After the delete, the paged search by step reports a count of zero.
        assertEquals(0, ok(get("/cms/class/question").param("stepId", "" + step)).get("count").asLong());
    }

    @Test
    void cmsKeepsRecommendedSchedulesAndSubjects() throws Exception {
        importSchedule();
        // Two math lessons from this run's unit U, so the plan can be repointed from one to the
        // other.
        long l1 = lessonsOf(CourseEnum.MATH).get(0).getId(), l2 = lessonsOf(CourseEnum.MATH).get(1).getId();
        long rec = create("/cms/rec/schedule", plan(l1));
        // Only the math field is updated, so the other courses keep pointing at l1.
        ok(json(put("/cms/rec/schedule"), Map.of("id", rec, "math", l2)));
        JsonNode row = ok(get("/cms/rec/schedule").param("id", "" + rec)).at("/list/0");
        assertEquals("NORMAL", row.get("status").asText());
        // The listing resolves each course's lesson id to its title. After the update, math shows
        // L2 and the untouched reading field still shows L1.
        assertEquals("L2" + sfx, row.get("mathName").asText());
        assertEquals("L1" + sfx, row.get("chineseReadName").asText());
        // A plan may name only some courses. Courses left out come back as JSON null names.
        long partial = create("/cms/rec/schedule", Map.of("grade", "FOURTH_GRADE", "math", l1));
        row = ok(get("/cms/rec/schedule").param("id", "" + partial)).at("/list/0");
        assertEquals("L1" + sfx, row.get("mathName").asText());
        assertTrue(row.get("artName").isNull());

        long s1 = create("/cms/class/subject", Map.of("title", "A" + sfx, "grade", "SENIOR", "sort", sort));
        // Both subjects share one sort value. Nothing here depends on their order.
        long s2 = create("/cms/class/subject", Map.of("title", "B" + sfx, "grade", "SENIOR", "sort", sort));
        long recSubject = create("/cms/rec/subject", Map.of("grade", "SENIOR", "subjectId", s1));
        // The recommended subject listing nests the subject row, so its title is read from
        // classSubject.
        assertEquals("A" + sfx, ok(get("/cms/rec/subject").param("id", "" + recSubject)).at("/list/0/classSubject/title").asText());
        ok(json(put("/cms/rec/subject"), Map.of("id", recSubject, "subjectId", s2)));
        row = ok(get("/cms/rec/subject").param("id", "" + recSubject)).at("/list/0");
        assertEquals("B" + sfx, row.at("/classSubject/title").asText());
        // The recommendation row itself is nested as classRecSubject and defaults to NORMAL.
        assertEquals("NORMAL", row.at("/classRecSubject/status").asText());

        // Both services answer a null argument with a 400 code in the result instead of throwing.
        assertEquals(400, recScheduleService.save(null).getCode());
        assertEquals(400, recSubjectService.save(null).getCode());
    }

    // ---- rules ----

    @Test
    void lessonAndSubjectStayLearningWhileAStepOrLessonHasNoResult() throws Exception {
        long a = create("/cms/class/subject", Map.of("title", "A" + sfx, "grade", "SENIOR", "sort", sort));
        // A second subject B follows A, so the final check shows the plan does not move on while A
        // is unfinished.
        create("/cms/class/subject", Map.of("title", "B" + sfx, "grade", "SENIOR", "sort", sort + 1));
        long la1 = create("/cms/class/subject/lesson", Map.of("subjectId", a, "title", "L1" + sfx, "sort", 1));
        // Lesson L2 of A gets no steps and is never reported. This keeps A from completing.
        create("/cms/class/subject/lesson", Map.of("subjectId", a, "title", "L2" + sfx, "sort", 2));
        long s1 = create("/cms/class/subject/step", Map.of("lessonId", la1, "type", "TIPS", "sort", 1));
        long s2 = create("/cms/class/subject/step", Map.of("lessonId", la1, "type", "VIDEO", "sort", 2));

        // One of the two steps has a result, so the lesson is LEARNING.
        ok(post("/class/study/subjectStep").header("uid", uid).param("stepId", "" + s1));
        assertEquals("LEARNING", subjectLessonStudy(a, la1));
        ok(post("/class/study/subjectStep").header("uid", uid).param("stepId", "" + s2));
        // Both steps have results, so the lesson is COMPLETED with no lesson report needed.
        assertEquals("COMPLETED", subjectLessonStudy(a, la1));

        // The lesson report marks la1 done, but L2 has no result, so A stays LEARNING and the plan
        // stays on A.
        ok(post("/class/study/subjectLesson").header("uid", uid).param("lessonId", "" + la1));
        assertEquals("LEARNING", subjectStudy("SENIOR", a));
        assertEquals(a, learnPlan("SENIOR").get("subjectId").asLong());
    }

    @Test
    void browsingEveryStepCompletesLessonAndSubjectAndMovesToNextSubject() throws Exception {
        // SUBLOT is used only here, with A and B in sort order.
        long a = create("/cms/class/subject", Map.of("title", "A" + sfx, "grade", "SUBLOT", "sort", sort));
        long b = create("/cms/class/subject", Map.of("title", "B" + sfx, "grade", "SUBLOT", "sort", sort + 1));
        long lesson = create("/cms/class/subject/lesson", Map.of("subjectId", a, "title", "L" + sfx, "sort", 1));
        long step = create("/cms/class/subject/step", Map.of("lessonId", lesson, "type", "QUESTION", "sort", 1));

        // Browsing the step list alone starts the learn plan at A.
        ok(get("/class/subject/step").header("uid", uid).param("lessonId", "" + lesson));
        assertEquals(a, learnPlan("SUBLOT").get("subjectId").asLong());
        // Fetching the only step's questions completes the lesson, but the subject waits for
        // another step-list fetch.
        ok(get("/class/subject/question").header("uid", uid).param("stepId", "" + step));
        assertEquals("COMPLETED", subjectLessonStudy(a, lesson));
        assertEquals("LEARNING", subjectStudy("SUBLOT", a));
        // The repeated step-list fetch sees every lesson done, completes A and moves the plan to
        // B.
        ok(get("/class/subject/step").header("uid", uid).param("lessonId", "" + lesson));
        assertEquals("COMPLETED", subjectStudy("SUBLOT", a));
        assertEquals(b, learnPlan("SUBLOT").get("subjectId").asLong());
    }

    @Test
    void completingLastLessonOfUnitMovesPlanToFirstLessonOfNextUnit() throws Exception {
        importSchedule();
        // Finds the third-grade English reading course made by the import, so the new units share
        // it with earlier runs' units.
        long course = courses.findByCourseAndGradeAndStatusOrderBySort(CourseEnum.ENGLISH_READING, GradeEnum.THIRD_GRADE, NORMAL).getId();
        // Units X and Y get consecutive sort values, so Y is the unit right after X in this
        // course.
        long u1 = create("/cms/class/schedule/unit", Map.of("courseId", course, "title", "X" + sfx, "sort", sort));
        long u2 = create("/cms/class/schedule/unit", Map.of("courseId", course, "title", "Y" + sfx, "sort", sort + 1));
        long a = create("/cms/class/schedule/lesson", Map.of("unitId", u1, "title", "A" + sfx, "lessonType", "STEP", "sort", 1));
        long b = create("/cms/class/schedule/lesson", Map.of("unitId", u2, "title", "B" + sfx, "lessonType", "STEP", "sort", 1));
        // Lesson A has a single step, so reporting that step completes A.
        long step = create("/cms/class/schedule/step", Map.of("lessonId", a, "type", "INTERACTIVE", "sort", 1));
        // The plan starts every course at A. Only the English reading entry is checked afterwards.
        create("/cms/rec/schedule", plan(a));

        reportStep(step);
        // A was the last lesson of X, so the plan moves to b, the first lesson of Y.
        assertEquals(b, planLesson("Hi，Dr.Yi"));

        // When the next unit has no lesson yet, the plan stays on the lesson just completed.
        create("/cms/class/schedule/unit", Map.of("courseId", course, "title", "Z" + sfx, "sort", sort + 2));
        // Adds b's first step and reports it at once, completing b, the last lesson of Y.
        reportStep(create("/cms/class/schedule/step", Map.of("lessonId", b, "type", "INTERACTIVE", "sort", 1)));
        assertEquals(b, planLesson("Hi，Dr.Yi"));
    }

    @Test
    void answerJudgeIsExactAndOverwritesTheEarlierAnswer() throws Exception {
        importSchedule();
        // L1 of the Chinese course holds the imported quiz question, whose answer is B.
        long lesson = lessonsOf(CourseEnum.CHINESE).get(0).getId();
        // Finds the quiz step of that lesson by type, then takes its first question in sort order.
        long question = questions.findByStepIdOrderBySortAsc(
                steps.findByLessonIdAndTypeAndStatus(lesson, StepTypeEnum.QUIZ, NORMAL).getId()).get(0).getId();

        // A lowercase b counts as a MISTAKE, so answers are compared case-sensitively.
        JsonNode first = answer(question, "b");
        assertEquals("MISTAKE", first.get("questionJudge").asText());
        JsonNode second = answer(question, "B");
        assertEquals("CORRECT", second.get("questionJudge").asText());
        // The second answer returns the same result id, so the earlier row is updated in place
        // rather than a new one added.
        assertEquals(first.get("id").asLong(), second.get("id").asLong());
        ClassScheduleQuestionResult stored = answers.findByUidAndQuestionId(uid, question);
        assertEquals(JudgeEnum.CORRECT, stored.getQuestionJudge());
        // The stored result keeps the lesson of the question.
        assertEquals(lesson, stored.getLessonId());

        // Question id -1 has no question behind it. The answer is rejected with code 410 inside
        // the envelope.
        JsonNode missing = call(json(post("/class/schedule").header("uid", uid), Map.of("questionId", -1, "questionAnswer", "B")));
        assertEquals(410, missing.get("code").asInt());
        // The rejected answer leaves no stored row for that uid and id.
        assertNull(answers.findByUidAndQuestionId(uid, -1L));
    }

    @Test
    void questionTakesItsLessonFromTheStepTableOfItsProjectType() throws Exception {
        long subject = create("/cms/class/subject", Map.of("title", "S" + sfx, "grade", "SENIOR", "sort", sort));
        long subjectLesson = create("/cms/class/subject/lesson", Map.of("subjectId", subject, "title", "L" + sfx));
        // A subject step and a schedule step are created side by side. Their ids come from
        // separate tables and may collide.
        long subjectStep = create("/cms/class/subject/step", Map.of("lessonId", subjectLesson, "type", "QUESTION"));
        long scheduleLesson = create("/cms/class/schedule/lesson", Map.of("title", "M" + sfx));
        long scheduleStep = create("/cms/class/schedule/step", Map.of("lessonId", scheduleLesson, "type", "QUIZ"));

        // The SUBJECT project type makes the service look up the step among subject steps and copy
        // that step's lesson.
        JsonNode saved = ok(json(post("/cms/class/question"), Map.of("stepId", subjectStep, "projectType", "SUBJECT", "answer", "A")));
        assertEquals(subjectLesson, saved.get("lessonId").asLong());
        // The app's subject question endpoint returns the new question under its step.
        assertEquals("A", ok(get("/class/subject/question").header("uid", uid).param("stepId", "" + subjectStep)).at("/0/answer").asText());
        saved = ok(json(post("/cms/class/question"), Map.of("stepId", scheduleStep, "projectType", "SCHEDULE", "answer", "B")));
        // The SCHEDULE project type reads the lesson from the schedule step table instead.
        assertEquals(scheduleLesson, saved.get("lessonId").asLong());

        assertEquals(400, call(json(post("/cms/class/question"), Map.of("stepId", subjectStep, "projectType", "SCHEDULE"))).get("code").asInt());
        assertEquals(400, call(json(post("/cms/class/question"), Map.of("stepId", scheduleStep, "projectType", "SUBJECT"))).get("code").asInt());
        assertEquals(1, questions.findByStepIdOrderBySortAsc(subjectStep).size());
        assertEquals(1, questions.findByStepIdOrderBySortAsc(scheduleStep).size());
    }

    // ---- helpers ----

    private JsonNode call(MockHttpServletRequestBuilder request) throws Exception {
        // Only the HTTP status is checked here. Application errors arrive as HTTP 200 with a code
        // inside the body, so callers that expect an error read that code themselves.
        return om.readTree(mvc.perform(request).andExpect(status().isOk()).andReturn()
                .getResponse().getContentAsString(StandardCharsets.UTF_8));
    }

    private JsonNode ok(MockHttpServletRequestBuilder request) throws Exception {
        JsonNode body = call(request);
        // The whole body is the failure message, so a rejected call shows its code and text.
        assertEquals(200, body.get("code").asInt(), body.toString());
        // Returns just the payload. Callers index into it directly, for example with get("id")
        // after a create.
        return body.get("data");
    }

    private MockHttpServletRequestBuilder json(MockHttpServletRequestBuilder request, Object body) throws Exception {
        // Serializes the body with the application's ObjectMapper, so enum names and numbers are
        // sent the way the controllers expect.
        return request.contentType(MediaType.APPLICATION_JSON).content(om.writeValueAsString(body));
    }

    private long create(String url, Map<String, ?> body) throws Exception {
        // Every create endpoint here answers with the saved row, and its id is taken from that
        // row.
        return ok(json(post(url), body)).get("id").asLong();
    }

    /**
     * Used both to look things up and as an assertion. It returns the first element whose value at
     * the JSON pointer has the same text as the given value, and fails when none match.
     */
    private static JsonNode pick(JsonNode array, String pointer, Object value) {
        for (JsonNode node : array) {
            // Comparing text lets longs match numeric nodes. For example, the value 42L becomes
            // "42", and a node holding 42 also gives "42" from asText.
            if (node.at(pointer).asText().equals(String.valueOf(value))) {
                return node;
            }
        }
        throw new AssertionError(pointer + "=" + value + " not in " + array);
    }

    private JsonNode learnPlan(String grade) throws Exception {
        // The learn plan is asked for by grade, as the tests use SENIOR, MIDDLE, SUBLOT and
        // THIRD_GRADE.
        return ok(get("/class/home/learnPlan").header("uid", uid).param("learnPlanGrade", grade));
    }

    private long planLesson(String label) throws Exception {
        // Always reads the third-grade plan and picks the entry whose subject is the given course
        // label, then returns that entry's lesson id.
        return pick(learnPlan("THIRD_GRADE").get("classScheduleLessonVOList"), "/subject", label).at("/classScheduleLesson/id").asLong();
    }

    private String subjectStudy(String grade, long subject) throws Exception {
        // Returns the study status of one subject in the app's subject list for the grade.
        return pick(ok(get("/class/subject").header("uid", uid).param("grade", grade)).get("classSubjects"), "/id", subject).get("study").asText();
    }

    private String subjectLessonStudy(long subject, long lesson) throws Exception {
        // Returns one lesson's status from the subject's lesson list, located by lesson id.
        return pick(ok(get("/class/subject/lesson").header("uid", uid).param("subjectId", "" + subject)).get("lessonList"), "/id", lesson).get("study").asText();
    }

    private String scheduleStudy(CourseEnum course, String lessonTitle) throws Exception {
        // No edition is passed. The lesson is found inside this run's unit U by its title.
        JsonNode unitList = ok(get("/class/schedule").header("uid", uid).param("grade", "THIRD_GRADE").param("course", course.name()));
        return pick(pick(unitList, "/unit/title", "U" + sfx).get("lessonList"), "/title", lessonTitle).get("study").asText();
    }

    private void reportStep(long stepId) throws Exception {
        // The step id goes in a JSON body, not a query parameter, unlike the subject study
        // reports.
        ok(json(post("/class/study/scheduleStep").header("uid", uid), Map.of("stepId", stepId)));
    }

    private JsonNode answer(long question, String answer) throws Exception {
        // Answers are posted as JSON with questionId and questionAnswer, and the stored result
        // comes back as data.
        return ok(json(post("/class/schedule").header("uid", uid), Map.of("questionId", question, "questionAnswer", answer)));
    }

    /** A recommended third-grade plan; the schedule study report starts from one of these. */
    private static Map<String, ?> plan(long lesson) {
        // Sets all six course fields to the same lesson id, even though that lesson belongs to one
        // course only. The tests then check only the course entry they care about.
        return Map.of("grade", "THIRD_GRADE", "chinese", lesson, "math", lesson, "english", lesson,
                "chineseRead", lesson, "science", lesson, "art", lesson);
    }

    private List<ClassScheduleLesson> lessonsOf(CourseEnum course) {
        // Expects exactly one active third-grade course for each enum value, shared by all runs.
        Long courseId = courses.findByCourseAndGradeAndStatusOrderBySort(course, GradeEnum.THIRD_GRADE, NORMAL).getId();
        // Narrows to this run's unit by its suffixed title and the PEOPLE_EDU edition.
        Long unitId = units.findByCourseIdAndEditionAndTitleAndStatus(courseId, EditionEnum.PEOPLE_EDU, "U" + sfx, NORMAL).getId();
        // Returns the lessons in sort order, so index 0 is L1 and index 1 is L2, with a third
        // lesson for science.
        return lessons.findByUnitIdAndStatusOrderBySortAsc(unitId, NORMAL);
    }

    private ClassSubject importSubject() throws Exception {
        // The first data row gives grade, subject, lesson, icon, step title, video and sort 1. The
        // second row leaves the first four cells blank so it continues the same lesson. It adds a
        // question step with image q1, an image question type, answer A and sort 2.
        ok(multipart("/exl/subject").file(xlsx(new String[][]{{"header"},
                {"大班", "S" + sfx, "L" + sfx, "i1", "看一看", "b1", "v.mp4", "", "", "", "", "1"},
                {"", "", "", "", "练一练", "b2", "", "q1", "图片", "", "A", "2"}})));
        // The grade label in the sheet is read back as SENIOR.
        return subjects.findByGradeAndTitleAndStatusOrderBySort(GradeEnum.SENIOR, "S" + sfx, NORMAL);
    }

    /** Third grade, each of the six courses: unit U, lesson L1 (animation step, quiz step with a question), lesson L2. */
    private void importSchedule() throws Exception {
        // Index 0 is the header row, which the importer does not treat as data.
        List<String[]> rows = new ArrayList<>();
        rows.add(new String[]{"header"});
        for (String course : COURSE_LABELS) {
            // A blank row between courses is skipped.
            rows.add(null);
            // The columns are grade, course label, semester, edition, unit, lesson, step type
            // label and video.
            rows.add(new String[]{"三年级", course, "上", "人教版", "U" + sfx, "L1" + sfx, "动画教学", "v1"});
            // The quiz row leaves the video empty and puts the question image in column 8. Column
            // 11 holds answer B, and columns 12 to 14 hold the analysis images, the first read
            // back as analysisA. The last cell is the sort.
            rows.add(new String[]{"三年级", course, "上", "人教版", "U" + sfx, "L1" + sfx, "随堂测验", "", "q.png", "", "", "B", "a.png", "b.png", "c.png", "1"});
            rows.add(new String[]{"三年级", course, "上", "人教版", "U" + sfx, "L2" + sfx, "动画教学", "v2"});
        }
        // The second sheet holds video lessons. The science row leaves edition blank and reuses
        // unit U. The Chinese row names a new unit W.
        String[][] videos = {{"header"}, {"三年级", "科学", "上", "", "U" + sfx, "V" + sfx, "", "vid.mp4"},
                {"三年级", "语文", "上", "人教版", "W" + sfx, "V" + sfx, "", "vid.mp4"}};
        // Both sheets go into one workbook posted in a single request.
        ok(multipart("/exl/schedule").file(xlsx(rows.toArray(new String[0][]), videos)));
    }

    /**
     * Each array becomes a sheet in argument order, with row i written at index i so null rows
     * stay blank. All cells are strings.
     */
    private static MockMultipartFile xlsx(String[][]... sheets) throws Exception {
        // Both resources close on exit, and the bytes are copied out before that happens.
        try (XSSFWorkbook wb = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            for (String[][] rows : sheets) {
                Sheet sheet = wb.createSheet();
                for (int i = 0; i < rows.length; i++) {
                    if (rows[i] == null) {
                        continue;
                    }
                    Row row = sheet.createRow(i);
                    for (int j = 0; j < rows[i].length; j++) {
                        row.createCell(j).setCellValue(rows[i][j]);
                    }
                }
            }
            wb.write(out);
            // The part is named file and given the xlsx content type, matching what the import
            // endpoints read.
            return new MockMultipartFile("file", "plan.xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", out.toByteArray());
        }
    }
}
