/*
 * Each test drives the real controllers through MockMvc, then checks either the JSON envelope or
 * the rows themselves through the repositories. Most tests first upload a generated four-sheet
 * workbook to /exl through importLibrary. They then find what it created by the codes and titles
 * that carry the per-test suffix s, because the database keeps rows from earlier tests and runs.
 * Learn-plan state is planted straight into Redis under keys built from uid and grade, with a
 * one-hour expiry. Watch history that appears as a side effect of a video request is read through
 * awaitHistory, which polls instead of reading once.
 */
package cn.gallatec.ott.clazz;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.tuple;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.endsWith;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.nullValue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import cn.gallatec.ott.entity.clazz.ClassBlockRow;
import cn.gallatec.ott.entity.clazz.ClassCourse;
import cn.gallatec.ott.entity.clazz.ClassCourseWare;
import cn.gallatec.ott.entity.clazz.ClassMemberHistory;
import cn.gallatec.ott.entity.clazz.ClassRace;
import cn.gallatec.ott.entity.clazz.ClassRecommend;
import cn.gallatec.ott.entity.clazz.ClassRecommendItem;
import cn.gallatec.ott.entity.clazz.ClassRowItem;
import cn.gallatec.ott.entity.clazz.ClassTopic;
import cn.gallatec.ott.entity.clazz.ClassTopicRelation;
import cn.gallatec.ott.enums.BaseStatusEnum;
import cn.gallatec.ott.enums.ContinuityEnum;
import cn.gallatec.ott.enums.FreeEnum;
import cn.gallatec.ott.enums.GradeEnum;
import cn.gallatec.ott.enums.HistoryTypeEnum;
import cn.gallatec.ott.enums.TargetTypeEnum;
import cn.gallatec.ott.enums.TemplateCodeEnum;
import cn.gallatec.ott.repository.clazz.ClassBlockRowRepository;
import cn.gallatec.ott.repository.clazz.ClassCourseRepository;
import cn.gallatec.ott.repository.clazz.ClassCourseWareRepository;
import cn.gallatec.ott.repository.clazz.ClassMemberHistoryRepository;
import cn.gallatec.ott.repository.clazz.ClassRaceRepository;
import cn.gallatec.ott.repository.clazz.ClassRecommendItemRepository;
import cn.gallatec.ott.repository.clazz.ClassRecommendRepository;
import cn.gallatec.ott.repository.clazz.ClassRowItemRepository;
import cn.gallatec.ott.repository.clazz.ClassTopicRelationRepository;
import cn.gallatec.ott.repository.clazz.ClassTopicRepository;
import cn.gallatec.ott.util.BaseConstant;
import cn.gallatec.ott.util.CurrentWeekUtil;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.jayway.jsonpath.JsonPath;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.domain.Sort;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * Home page, number library, topics, courses, videos, watch history and the library import, from
 * the controllers down to MariaDB and Redis.
 */
@SpringBootTest
@AutoConfigureMockMvc
class ClassHomeLibraryTest {

    @Autowired MockMvc mvc;
    /**
     * Used only to plant the schedule and subject pointers that the learn plan reads back.
     */
    @Autowired StringRedisTemplate redis;
    @Autowired ClassCourseRepository courses;
    @Autowired ClassCourseWareRepository wares;
    @Autowired ClassTopicRepository topics;
    @Autowired ClassTopicRelationRepository relations;
    @Autowired ClassBlockRowRepository blockRows;
    @Autowired ClassRowItemRepository rowItems;
    @Autowired ClassRecommendRepository recommends;
    @Autowired ClassRecommendItemRepository recommendItems;
    @Autowired ClassMemberHistoryRepository histories;
    @Autowired ClassRaceRepository races;

    /** Unique suffix of every title, code and uid a test makes. */
    String s;
    /**
     * Built from s in fresh, so the watch history, play positions and Redis keys of one test never
     * show up in another.
     */
    String uid;

    @BeforeEach
    void fresh() {
        // The first eight characters of a random UUID are hex digits, e.g. s = "3f9a1c0e" gives
        // uid "u3f9a1c0e"; a new pair is made before every test.
        s = UUID.randomUUID().toString().substring(0, 8);
        uid = "u" + s;
    }

    @Test
    void importCreatesCoursesTopicsBlockRowsAndRecommends() throws Exception {
        // The import assigns its own ids, so everything below is reloaded by a code or title that
        // carries s.
        importLibrary();
        // The first course row of C+s has "是" in its continuity column, which must become
        // CONTINUOUS_PLAY, and "图片模板" in its template column, which must become
        // TEMPLATE_COURSE_IMAGE.
        ClassCourse continuous = course("C");
        assertThat(continuous.getContinuity()).isEqualTo(ContinuityEnum.CONTINUOUS_PLAY);
        assertThat(continuous.getTemplateCode()).isEqualTo(TemplateCodeEnum.TEMPLATE_COURSE_IMAGE);
        // Both course rows share code C+s, so they yield one course with two wares; the wares come
        // back by sort (1 then 2), and the free column "是" or "否" maps to FREE or UNFREE.
        assertThat(wares(continuous)).extracting(ClassCourseWare::getTitle, ClassCourseWare::getFree)
                .containsExactly(tuple("免费" + s, FreeEnum.FREE),
                        tuple("付费" + s, FreeEnum.UNFREE));
        // D+s has "否" in its continuity column.
        assertThat(course("D").getContinuity()).isEqualTo(ContinuityEnum.DISCONTINUOUS_PLAY);

        // The topic's type column "课件" must become TEMPLATE_TOPIC_COURSE_WARE; its two rows share
        // code T+s, so both relations hang off one topic and come back in spreadsheet order.
        ClassTopic topic = topic();
        assertThat(topic.getTemplateCode()).isEqualTo(TemplateCodeEnum.TEMPLATE_TOPIC_COURSE_WARE);
        assertThat(relations.getByTopicIdAndStatusOrderBySort(topic.getId(), BaseStatusEnum.NORMAL))
                .extracting(ClassTopicRelation::getTargetName).containsExactly("片一" + s, "片二" + s);

        // Both item rows name the same block "学前" and row type "文字", so they must share one block
        // row, which the import puts on block 1 with TEXT_TEMPLATE.
        ClassRowItem courseItem = rowItem("课程项");
        ClassRowItem topicItem = rowItem("专区项");
        assertThat(courseItem.getRowId()).isEqualTo(topicItem.getRowId());
        ClassBlockRow row = blockRows.find(courseItem.getRowId());
        assertThat(row.getBlockId()).isEqualTo(1L);
        assertThat(row.getTemplateCode()).isEqualTo("TEXT_TEMPLATE");
        assertThat(courseItem.getTargetType()).isEqualTo(TargetTypeEnum.COURSE);
        // The sheet names targets by code (C+s, T+s); the import must resolve each code to the
        // database id and store it as text, e.g. a course with id 57 gives target content "57".
        assertThat(courseItem.getTargetContent()).isEqualTo(continuous.getId().toString());
        assertThat(topicItem.getTargetType()).isEqualTo(TargetTypeEnum.TOPIC);
        assertThat(topicItem.getTargetContent()).isEqualTo(topic.getId().toString());

        // The recommend is found by example with only the title set, which is unique because it
        // carries s.
        ClassRecommend rec = new ClassRecommend();
        rec.setTitle("推荐" + s);
        rec = recommends.findFirst(rec);
        // The recommend row of type "课件" names ware W1+s and course C+s and must become WARE; the
        // row of type "课程" names only D+s and must become COURSE; both keep the course id.
        assertThat(recommendItems.findByRecommendIdOrderBySort(rec.getId()))
                .extracting(ClassRecommendItem::getTitle, ClassRecommendItem::getTargetType, ClassRecommendItem::getCourseId)
                .containsExactly(tuple("项一" + s, TargetTypeEnum.WARE, continuous.getId()),
                        tuple("项二" + s, TargetTypeEnum.COURSE, course("D").getId()));
    }

    @Test
    void homeShowsBannersRecommendsWeekRacesAndTheLearnPlan() throws Exception {
        // A showcase on booth 1 for FIRST_GRADE; its id must then show up in the home page's
        // showcase list.
        long showcase = id(call(postJson("/cms/showcase", Map.of("boothId", 1, "grade", "FIRST_GRADE", "sort", 1))));
        long rec = recommendWithItems(GradeEnum.FIRST_GRADE);
        // The race is saved straight through the repository for the current week and FIRST_GRADE
        // so that the home page's race list holds it; nobody has joined it, hence join false and
        // participation 0 below.
        ClassRace race = new ClassRace();
        race.setTitle("擂台" + s);
        race.setGrade(GradeEnum.FIRST_GRADE);
        race.setWeekSeq(CurrentWeekUtil.currentWeek());
        race.setStartTime(new Date());
        race.setStatus(BaseStatusEnum.NORMAL);
        races.save(race);
        long lesson = id(call(postJson("/cms/class/schedule/lesson", Map.of("title", "课时" + s))));
        // The schedule pointer is a JSON object from subject key to lesson id, e.g.
        // {"chinese":812} when the lesson got id 812, stored under SCHEDULE_KEY + uid +
        // "_FIRST_GRADE"; the expiry clears it after the run.
        redis.opsForValue().set(BaseConstant.SCHEDULE_KEY + uid + "_FIRST_GRADE", "{\"chinese\":" + lesson + "}", Duration.ofHours(1));

        // A filter path picks this test's recommend out of every recommend of the grade; filter
        // results are JSON arrays, which is why the matchers below use contains rather than value.
        String mine = "$.data.classRecommendVOList[?(@.classRecommend.id==" + rec + ")].onePage";
        // With pageNo 1 and pageSize 1, onePage counts both items but lists only 项一, whose sort is
        // 1 although it was posted second; the learn plan has six slots, and slot 0, 语文, holds the
        // lesson from the Redis pointer.
        call(get("/class/home").header("uid", uid).param("grade", "FIRST_GRADE").param("pageNo", "1").param("pageSize", "1"))
                .andExpect(jsonPath("$.data.showcaseList[*].id", hasItem(showcase)))
                .andExpect(jsonPath(mine + ".count", contains(2)))
                .andExpect(jsonPath(mine + ".list[*].title", contains("项一" + s)))
                .andExpect(jsonPath("$.data.knowledgeVOList[?(@.race.title=='擂台" + s + "')].join", contains(false)))
                .andExpect(jsonPath("$.data.knowledgeVOList[?(@.race.title=='擂台" + s + "')].participationAmount", contains(0)))
                .andExpect(jsonPath("$.data.learnPlan.classScheduleLessonVOList", hasSize(6)))
                .andExpect(jsonPath("$.data.learnPlan.classScheduleLessonVOList[0].subject").value("语文"))
                .andExpect(jsonPath("$.data.learnPlan.classScheduleLessonVOList[0].classScheduleLesson.title").value("课时" + s));
    }

    @Test
    void recommendPagesAndLearnPlanFollowTheRedisPointerElseTheRecommendedPlan() throws Exception {
        long rec = recommendWithItems(GradeEnum.SUBLOT);
        // Page 2 of size 1 skips the sort-1 item and yields 项二, while count still reports both
        // items.
        call(get("/class/home/" + rec).param("pageNo", "2").param("pageSize", "1"))
                .andExpect(jsonPath("$.data.count").value(2))
                .andExpect(jsonPath("$.data.list[*].title", contains("项二" + s)));

        // A subject of grade SUBLOT with one lesson; the pointer under SUBJECT_KEY + uid +
        // "_SUBLOT" holds the bare subject id, from which the learn plan resolves the subject name
        // and its lesson list.
        long subject = id(call(postJson("/cms/class/subject", Map.of("title", "专项" + s, "grade", "SUBLOT"))));
        call(postJson("/cms/class/subject/lesson", Map.of("subjectId", subject, "title", "活动" + s, "sort", 1)));
        redis.opsForValue().set(BaseConstant.SUBJECT_KEY + uid + "_SUBLOT", Long.toString(subject), Duration.ofHours(1));
        call(get("/class/home/learnPlan").header("uid", uid).param("learnPlanGrade", "SUBLOT"))
                .andExpect(jsonPath("$.data.subjectId").value(subject))
                .andExpect(jsonPath("$.data.subjectName").value("专项" + s))
                .andExpect(jsonPath("$.data.classSubjectLessonList[*].title", contains("活动" + s)));

        // No pointer for this uid: the grade's recommended schedule fills the six slots.
        long lesson = id(call(postJson("/cms/class/schedule/lesson", Map.of("title", "课时" + s))));
        // The recommended schedule of SECOND_GRADE names only the lesson made just above, as math;
        // the plan still lists all six subject labels in a fixed order, and this grade gets the
        // learnPlan4.png icon.
        call(postJson("/cms/rec/schedule", Map.of("grade", "SECOND_GRADE", "math", lesson)));
        call(get("/class/home/learnPlan").header("uid", uid).param("learnPlanGrade", "SECOND_GRADE"))
                .andExpect(jsonPath("$.data.icon", endsWith("learnPlan4.png")))
                .andExpect(jsonPath("$.data.classScheduleLessonVOList[*].subject",
                        contains("语文", "数学", "阅读书单", "Hi，Dr.Yi", "科学", "艺术")));

        // No pointer and no recommended subject for the grade: the plan has no subject.
        call(get("/class/home/learnPlan").header("uid", uid).param("learnPlanGrade", "MIDDLE"))
                .andExpect(jsonPath("$.data.icon", endsWith("learnPlan3.png")))
                .andExpect(jsonPath("$.data.subjectId").value(nullValue()));
        // The same MIDDLE grade gets learnPlan1.jpg through /class/home but learnPlan3.png through
        // /class/home/learnPlan, and the test pins both icons.
        call(get("/class/home").header("uid", uid).param("grade", "MIDDLE"))
                .andExpect(jsonPath("$.data.learnPlan.icon", endsWith("learnPlan1.jpg")))
                .andExpect(jsonPath("$.data.learnPlan.subjectId").value(nullValue()));
    }

    @Test
    void libraryShowsTheBlockRowsItemsAndTheUsersHistory() throws Exception {
        importLibrary();
        ClassCourse course = course("C");
        // The history names the first ware of C+s with ware title 看过+s; because the uid is fresh,
        // it is the only history the library can list for this user.
        call(postJson("/class/member/history", history(wares(course).get(0).getId(), course.getId(), "看过" + s, "COURSE")).header("uid", uid));
        // PRESCHOOL must map to the block titled 学前, which is the block the imported items went
        // to, so the imported course item shows up among its block rows.
        call(get("/class/library").header("uid", uid).param("blockType", "PRESCHOOL"))
                .andExpect(jsonPath("$.data.classBlock.title").value("学前"))
                .andExpect(jsonPath("$.data.blockRowList[*].classRowItemList[*].content", hasItem("课程项" + s)))
                .andExpect(jsonPath("$.data.classMemberHistoryList[*].wareTitle", contains("看过" + s)));
    }

    @Test
    void topicAndCourseDetails() throws Exception {
        importLibrary();
        ClassTopic topic = topic();
        // The topic page lists relations in the same order as the repository query, 片一 before 片二.
        call(get("/class/topic/" + topic.getId()).header("uid", uid))
                .andExpect(jsonPath("$.data.topic.title").value("专题" + s))
                .andExpect(jsonPath("$.data.moduleType").value("TOPIC"))
                .andExpect(jsonPath("$.data.topicRelations[*].targetName", contains("片一" + s, "片二" + s)));
        ClassCourse course = course("C");
        // The description cell "d1,d2" is split on commas and each name becomes a full image URL
        // ending in that name plus .jpg, while the keyword cell "k1,k2" is split into two plain
        // strings.
        call(get("/class/course/" + course.getId()).header("uid", uid))
                .andExpect(jsonPath("$.data.course.title").value("连续" + s))
                .andExpect(jsonPath("$.data.moduleType").value("COURSE"))
                .andExpect(jsonPath("$.data.courseWares[*].title", contains("免费" + s, "付费" + s)))
                .andExpect(jsonPath("$.data.description", contains(
                        "http://image-cdn.example/ott90plus/library/course/desc/d1.jpg",
                        "http://image-cdn.example/ott90plus/library/course/desc/d2.jpg")))
                .andExpect(jsonPath("$.data.keyWords", contains("k1", "k2")));
    }

    @Test
    void videoSavesThePlayPositionAndReadsItBack() throws Exception {
        importLibrary();
        // D+s is discontinuous with the single ware W3+s, so the video answer is one object rather
        // than a list, and its position is 0 before anything has been saved.
        ClassCourse course = course("D");
        long ware = wares(course).get(0).getId();
        call(videoOf(ware, "COURSE"))
                .andExpect(jsonPath("$.data.videourl").value("http://v/3" + s))
                .andExpect(jsonPath("$.data.continuity").value("DISCONTINUOUS_PLAY"))
                .andExpect(jsonPath("$.data.videoplaytime").value(0));
        // Saving 95 and then 120 checks that each save overwrites the earlier position for this
        // uid and ware rather than keeping the first one.
        for (int time : new int[]{95, 120}) {
            call(postJson("/class/video", Map.of("id", ware, "moduleType", "COURSE", "time", time)).header("uid", uid))
                    .andExpect(jsonPath("$.data").value(true));
            call(videoOf(ware, "COURSE")).andExpect(jsonPath("$.data.videoplaytime").value(time));
        }
        // The always-true predicate only waits until a course history exists for this uid, and
        // then the history must point at the ware that was played.
        assertThat(awaitHistory(course.getId(), HistoryTypeEnum.COURSE, h -> true).getWareId()).isEqualTo(ware);

        ClassTopic topic = topic();
        // Topic videos are addressed by relation id with module TOPIC, not by topic id; the
        // relation at index 0 is 片一 from the first topic row, whose URL the answer must return.
        long relation = relations.getByTopicIdAndStatusOrderBySort(topic.getId(), BaseStatusEnum.NORMAL).get(0).getId();
        call(postJson("/class/video", Map.of("id", relation, "moduleType", "TOPIC", "time", 42)).header("uid", uid));
        call(videoOf(relation, "TOPIC"))
                .andExpect(jsonPath("$.data.videourl").value("http://t/1" + s))
                .andExpect(jsonPath("$.data.videoplaytime").value(42));
        // For a topic, the history's ware title is the relation's target name.
        assertThat(awaitHistory(topic.getId(), HistoryTypeEnum.TOPIC, h -> true).getWareTitle()).isEqualTo("片一" + s);
    }

    @Test
    void memberHistoryIsSavedThenUpdated() throws Exception {
        importLibrary();
        ClassCourse course = course("C");
        List<ClassCourseWare> list = wares(course);
        call(postJson("/class/member/history", history(list.get(0).getId(), course.getId(), "第一集", "COURSE")).header("uid", uid));
        // The saved history copies the course's icon, which the request body does not carry.
        ClassMemberHistory first = histories.getFirstByUidAndCourseIdAndType(uid, course.getId(), HistoryTypeEnum.COURSE);
        assertThat(first.getCourseIcon()).isEqualTo(course.getIconImg());
        assertThat(first.getWareId()).isEqualTo(list.get(0).getId());

        // A second post for the same uid, course and type must update the existing row in place,
        // giving the same id with a new ware and title, and leaving a single history for this uid.
        call(postJson("/class/member/history", history(list.get(1).getId(), course.getId(), "第二集", "COURSE")).header("uid", uid));
        ClassMemberHistory example = new ClassMemberHistory();
        example.setUid(uid);
        assertThat(histories.find(example, Sort.unsorted())).singleElement()
                .satisfies(h -> {
                    assertThat(h.getId()).isEqualTo(first.getId());
                    assertThat(h.getWareId()).isEqualTo(list.get(1).getId());
                    assertThat(h.getWareTitle()).isEqualTo("第二集");
                });

        ClassTopic topic = topic();
        ClassTopicRelation relation = relations.getByTopicIdAndStatusOrderBySort(topic.getId(), BaseStatusEnum.NORMAL).get(1);
        // For a topic history, the ware id is the relation id and the icon comes from the
        // relation, here the second relation, 片二.
        call(postJson("/class/member/history", history(relation.getId(), topic.getId(), "片二", "TOPIC")).header("uid", uid));
        ClassMemberHistory onTopic = histories.getFirstByUidAndCourseIdAndType(uid, topic.getId(), HistoryTypeEnum.TOPIC);
        assertThat(onTopic.getWareId()).isEqualTo(relation.getId());
        assertThat(onTopic.getCourseIcon()).isEqualTo(relation.getIcon());

        // mvc.perform is used directly because call would require code 200; ids of -1 match no
        // relation or topic, and the answer is 422.
        mvc.perform(postJson("/class/member/history", history(-1L, -1L, "无", "TOPIC")).header("uid", uid))
                .andExpect(jsonPath("$.code").value(422));
    }

    @Test
    void cmsListsAndSavesRecommendsTopicsAndCourses() throws Exception {
        // A save without an id creates a recommend; posting again with that id changes the title,
        // and because the body omits grade, the stored SUBLOT grade stays.
        long rec = id(call(postJson("/cms/class/recommend", Map.of("title", "旧" + s, "grade", "SUBLOT", "sort", 3))));
        call(postJson("/cms/class/recommend", Map.of("id", rec, "title", "新" + s)));
        call(get("/cms/class/recommend").param("title", "新" + s))
                .andExpect(jsonPath("$.data.count").value(1))
                .andExpect(jsonPath("$.data.list[0].grade").value("SUBLOT"));
        // The item with sort 2 is posted first, yet the list comes back by sort, 甲 and then 乙.
        call(postJson("/cms/class/recommend/item", Map.of("recommendId", rec, "title", "乙" + s, "sort", 2)));
        call(postJson("/cms/class/recommend/item", Map.of("recommendId", rec, "title", "甲" + s, "sort", 1)));
        call(get("/cms/class/recommend/item").param("recId", Long.toString(rec)))
                .andExpect(jsonPath("$.data[*].title", contains("甲" + s, "乙" + s)));

        long topic = id(call(postJson("/cms/class/topic",
                Map.of("title", "专题" + s + "尾", "icon", "topic-icon", "templateCode", "TEMPLATE_TOPIC_COURSE_WARE"))));
        // The filter value s sits in the middle of the title, so the title search must match
        // substrings; only this topic carries s at this point, because importLibrary runs later in
        // the test.
        call(get("/cms/class/topic").param("title", s))
                .andExpect(jsonPath("$.data.list[*].id", contains(topic)));
        // A courseware topic puts its own icon on the relation.
        call(postJson("/cms/class/topic/relation", Map.of("topicId", topic, "targetName", "片" + s, "icon", "other")));
        call(get("/cms/class/topic/relation").param("topicId", Long.toString(topic)))
                .andExpect(jsonPath("$.data.list[*].targetName", contains("片" + s)))
                .andExpect(jsonPath("$.data.list[*].icon", contains("topic-icon")));
        // A relation for topic -1 is refused with code 400, unlike the 410 the client endpoints
        // give for unknown ids.
        mvc.perform(postJson("/cms/class/topic/relation", Map.of("topicId", -1, "targetName", "x")))
                .andExpect(jsonPath("$.code").value(400));

        // The import here also adds a topic with code T+s, but the topic checks above have already
        // run.
        importLibrary();
        long course = course("C").getId();
        call(get("/cms/class/course").param("title", "连续" + s))
                .andExpect(jsonPath("$.data.list[*].id", contains(course)));
        call(get("/cms/class/course/ware").param("courseId", Long.toString(course)))
                .andExpect(jsonPath("$.data[*].title", contains("免费" + s, "付费" + s)));
    }

    @Test
    void continuousCoursesListEveryWareAndHidePaidUrlsFromAFreeStart() throws Exception {
        importLibrary();
        ClassCourse course = course("C");
        List<ClassCourseWare> list = wares(course);
        long free = list.get(0).getId();
        long paid = list.get(1).getId();
        // Starting from the free ware of a continuous course returns the whole playlist in sort
        // order, with the paid ware listed but given a null URL.
        call(videoOf(free, "COURSE"))
                .andExpect(jsonPath("$.data[*].videoid", contains(free, paid)))
                .andExpect(jsonPath("$.data[*].continuity", contains("CONTINUOUS_PLAY", "CONTINUOUS_PLAY")))
                .andExpect(jsonPath("$.data[0].videourl").value("http://v/1" + s))
                .andExpect(jsonPath("$.data[1].videourl").value(nullValue()));
        awaitHistory(course.getId(), HistoryTypeEnum.COURSE, h -> h.getWareId() == free);
        // Starting from the paid ware returns both URLs.
        call(videoOf(paid, "COURSE"))
                .andExpect(jsonPath("$.data[*].videourl", contains("http://v/1" + s, "http://v/2" + s)));
        // The history of the course is updated to the ware played last.
        awaitHistory(course.getId(), HistoryTypeEnum.COURSE, h -> h.getWareId() == paid);

        // A disabled ware leaves both playlists.
        ClassCourseWare disabled = list.get(1);
        // Setting the paid ware to ABNORMAL and updating it removes it from the playlist that
        // starts at the free ware.
        disabled.setStatus(BaseStatusEnum.ABNORMAL);
        wares.update(disabled);
        call(videoOf(free, "COURSE")).andExpect(jsonPath("$.data[*].videoid", contains(free)));
    }

    @Test
    void blankUidIsNoUidAndUnknownIdsAreNotResourse() throws Exception {
        for (MockHttpServletRequestBuilder r : List.of(get("/class/topic/1"), get("/class/course/1"),
                get("/class/video").param("id", "1").param("moduleType", "COURSE"),
                postJson("/class/video", Map.of("id", 1, "moduleType", "COURSE", "time", 1)))) {
            // A uid made of a single space counts as missing, and each of the four endpoints
            // answers 401.
            mvc.perform(r.header("uid", " ")).andExpect(jsonPath("$.code").value(401));
        }
        for (MockHttpServletRequestBuilder r : List.of(get("/class/topic/-1"), get("/class/course/-1"),
                get("/class/video").param("id", "-1").param("moduleType", "COURSE"),
                get("/class/video").param("id", "-1").param("moduleType", "TOPIC"))) {
            // Id -1 belongs to no topic, course, ware or relation, so each request answers 410.
            mvc.perform(r.header("uid", uid)).andExpect(jsonPath("$.code").value(410));
        }
        // Saving a play position for an unknown relation still answers 200, but with data false.
        call(postJson("/class/video", Map.of("id", -1, "moduleType", "TOPIC", "time", 1)).header("uid", uid))
                .andExpect(jsonPath("$.data").value(false));
        // A relation whose topic is gone is not found either.
        ClassTopicRelation orphan = new ClassTopicRelation();
        // The relation is saved with topic id -1 and only a URL, so the relation exists while its
        // topic does not.
        orphan.setTopicId(-1L);
        orphan.setTargetContent("http://t/" + s);
        mvc.perform(videoOf(relations.save(orphan).getId(), "TOPIC")).andExpect(jsonPath("$.code").value(410));
    }

    // ---- helpers ----

    private void importLibrary() throws Exception {
        // Item columns are block title, row type, content, icon, target type, target code and
        // sort; the target codes point at rows of the later sheets in the same upload.
        String[][] items = {
                {"学前", "文字", "课程项" + s, "ic", "课程", "C" + s, "1"},
                {"学前", "文字", "专区项" + s, "ic", "专区", "T" + s, "2"}};
        // Column 0 is the course code and column 1 the title, then come the other course fields,
        // description names, keywords, continuity, template, ware code, ware title, ware URL, free
        // flag, ware sort and ware icon; a row that repeats a code and leaves the course fields
        // blank adds another ware.
        String[][] courseRows = {
                {"C" + s, "连续" + s, "sub", "ci", "cv", "sum", "d1,d2", "k1,k2", "是", "图片模板", "W1" + s, "免费" + s, "http://v/1" + s, "是", "1", ""},
                {"C" + s, "", "", "", "", "", "", "", "", "", "W2" + s, "付费" + s, "http://v/2" + s, "否", "2", ""},
                {"D" + s, "单集" + s, "", "", "", "", "", "", "否", "", "W3" + s, "单集课" + s, "http://v/3" + s, "否", "1", "wi"}};
        // Topic columns are code, title, one more topic field, type, relation target name, URL, an
        // empty column and icon; the second row repeats the code and adds a second relation.
        String[][] topicRows = {
                {"T" + s, "专题" + s, "bg", "课件", "片一" + s, "http://t/1" + s, "", "ti"},
                {"T" + s, "", "", "", "片二" + s, "http://t/2" + s, "", "ti"}};
        // Recommend columns are block, recommend title, two more recommend fields, item title,
        // summary, icon, item type, ware code (blank for a course item), course code and sort;
        // both rows share one title, so they make one recommend with two items.
        String[][] recRows = {
                {"学前", "推荐" + s, "bg", "2图", "项一" + s, "sum", "ic", "课件", "W1" + s, "C" + s, "1"},
                {"学前", "推荐" + s, "bg", "2图", "项二" + s, "sum", "ic", "课程", "", "D" + s, "2"}};
        // Try-with-resources closes both the workbook and the buffer, even when the upload fails
        // its code check.
        try (XSSFWorkbook wb = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            for (String[][] rows : new String[][][]{items, courseRows, topicRows, recRows}) {
                Sheet sheet = wb.createSheet();
                // Row 0 of each sheet is a placeholder header, so data starts at row 1.
                sheet.createRow(0).createCell(0).setCellValue("header");
                for (int i = 0; i < rows.length; i++) {
                    Row row = sheet.createRow(i + 1);
                    for (int j = 0; j < rows[i].length; j++) {
                        row.createCell(j).setCellValue(rows[i][j]);
                    }
                }
            }
            wb.write(out);
            // The workbook bytes are sent as a multipart part named file, with no content type set
            // on the part.
            call(multipart("/exl").file(new MockMultipartFile("file", "library.xlsx", null, out.toByteArray())));
        }
    }

    private long recommendWithItems(GradeEnum grade) throws Exception {
        // The sort-2 item is posted before the sort-1 item, so any list that shows 项一 first proves
        // ordering by sort, not by insertion.
        long rec = id(call(postJson("/cms/class/recommend", Map.of("title", "推荐" + s, "grade", grade.name(), "sort", 1))));
        call(postJson("/cms/class/recommend/item", Map.of("recommendId", rec, "title", "项二" + s, "sort", 2)));
        call(postJson("/cms/class/recommend/item", Map.of("recommendId", rec, "title", "项一" + s, "sort", 1)));
        return rec;
    }

    private ClassCourse course(String prefix) {
        ClassCourse example = new ClassCourse();
        example.setCode(prefix + s);
        // findFirst works by example with only the code set; since the code carries s, only rows
        // made by this test can match.
        return courses.findFirst(example);
    }

    private List<ClassCourseWare> wares(ClassCourse course) {
        // Only NORMAL wares are returned, in sort order, which is why a ware set to ABNORMAL drops
        // out of later lookups.
        return wares.getByCourseIdAndStatusOrderBySort(course.getId(), BaseStatusEnum.NORMAL);
    }

    private ClassTopic topic() {
        ClassTopic example = new ClassTopic();
        example.setCode("T" + s);
        return topics.findFirst(example);
    }

    private ClassRowItem rowItem(String content) {
        ClassRowItem example = new ClassRowItem();
        example.setContent(content + s);
        return rowItems.findFirst(example);
    }

    /**
     * id is a ware id for COURSE or a relation id for TOPIC, and courseId is the matching course
     * or topic id; every test uses the same template code.
     */
    private Map<String, Object> history(Long id, Long courseId, String title, String type) {
        return Map.of("id", id, "courseId", courseId, "title", title, "historyType", type,
                "templateCode", "TEMPLATE_COURSE_TEXT");
    }

    private MockHttpServletRequestBuilder videoOf(long id, String moduleType) {
        return get("/class/video").header("uid", uid).param("id", Long.toString(id)).param("moduleType", moduleType);
    }

    /**
     * Polls up to 50 times with 100 ms pauses, about five seconds in all; the predicate lets a
     * caller wait for one specific ware rather than any row, and an AssertionError fails the test
     * if none arrives.
     */
    private ClassMemberHistory awaitHistory(Long courseId, HistoryTypeEnum type, Predicate<ClassMemberHistory> done)
            throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            ClassMemberHistory h = histories.getFirstByUidAndCourseIdAndType(uid, courseId, type);
            if (h != null && done.test(h)) {
                return h;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no such watch history of " + courseId);
    }

    private MockHttpServletRequestBuilder postJson(String url, Object body) throws Exception {
        // The bodies are plain maps or values, so a new default ObjectMapper per request
        // serialises them.
        return post(url).contentType(MediaType.APPLICATION_JSON)
                .content(new ObjectMapper().writeValueAsString(body));
    }

    private ResultActions call(MockHttpServletRequestBuilder request) throws Exception {
        // Every call must answer with envelope code 200; tests that expect another code use
        // mvc.perform directly.
        return mvc.perform(request).andExpect(jsonPath("$.code").value(200));
    }

    private static long id(ResultActions result) throws Exception {
        String body = result.andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        // JsonPath yields an Integer or a Long depending on the size of the number, so casting
        // through Number covers both cases; an id of 42 read as an Integer becomes 42L.
        return ((Number) JsonPath.read(body, "$.data.id")).longValue();
    }
}
