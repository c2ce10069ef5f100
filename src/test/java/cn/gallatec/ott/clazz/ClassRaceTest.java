/*
 * Integration tests that drive the class-race endpoints through MockMvc against the full Spring
 * context. They cover spreadsheet import, CMS question editing, the app-side listings, answer
 * judging, submission and rankings. Races are written straight to the repository with start and
 * end times offset from the current instant. Questions are added through the CMS endpoint, and
 * users answer and submit through app endpoints that identify them by a "uid" header. The tests
 * delete nothing, so each one makes its own titles and uids with random suffixes and checks only
 * the rows it created.
 */
package cn.gallatec.ott.clazz;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.endsWith;
import static org.hamcrest.Matchers.greaterThanOrEqualTo;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasItems;
import static org.hamcrest.Matchers.not;
import static org.hamcrest.Matchers.nullValue;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import cn.gallatec.ott.entity.Member;
import cn.gallatec.ott.entity.clazz.ClassMemberQuestionResult;
import cn.gallatec.ott.entity.clazz.ClassRace;
import cn.gallatec.ott.enums.BaseStatusEnum;
import cn.gallatec.ott.enums.GradeEnum;
import cn.gallatec.ott.enums.JudgeEnum;
import cn.gallatec.ott.repository.MemberRepository;
import cn.gallatec.ott.repository.clazz.ClassMemberQuestionResultRepository;
import cn.gallatec.ott.repository.clazz.ClassRaceRepository;
import cn.gallatec.ott.util.CurrentWeekUtil;
import cn.gallatec.ott.util.DateUtil;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.io.ByteArrayOutputStream;
import java.util.Date;
import java.util.UUID;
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
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

@SpringBootTest
@AutoConfigureMockMvc
class ClassRaceTest {

    /**
     * Milliseconds in one minute, used to turn the minute offsets given to race() into Date
     * values.
     */
    private static final long MINUTE = 60_000L;

    @Autowired
    MockMvc mvc;
    @Autowired
    ObjectMapper mapper;
    @Autowired
    ClassRaceRepository raceRepository;
    @Autowired
    ClassMemberQuestionResultRepository answerRepository;
    @Autowired
    MemberRepository memberRepository;

    /**
     * Appends the first eight characters of a random UUID, which are hex digits before its first
     * hyphen, so titles and uids from different tests and runs don't match each other's filters.
     */
    private static String uniq(String prefix) {
        return prefix + UUID.randomUUID().toString().substring(0, 8);
    }

    /**
     * Adds the uid header only when one is given, since CMS calls pass null, and a JSON body only
     * when one is given. It asserts nothing, so each caller checks the code it expects, including
     * error codes such as 403 and 410.
     */
    private ResultActions call(MockHttpServletRequestBuilder request, String uid, String json) throws Exception {
        if (uid != null) {
            request.header("uid", uid);
        }
        if (json != null) {
            request.contentType(MediaType.APPLICATION_JSON).content(json);
        }
        return mvc.perform(request);
    }

    /**
     * Jackson's path() returns a missing node rather than null, so asLong() on an absent id yields
     * 0 instead of throwing.
     */
    private JsonNode data(ResultActions actions) throws Exception {
        return mapper.readTree(actions.andReturn().getResponse().getContentAsString()).path("data");
    }

    /** No endpoint sets a race's times, so app-side races are written here. */
    private ClassRace race(GradeEnum grade, long startMinutes, long endMinutes) {
        // Offsets are minutes from this instant and may be negative. For example, race(grade, -1,
        // 60) started a minute ago and ends in an hour, so it is under way, while -2880 and -1440
        // give a race that ran from two days ago to one day ago.
        long now = System.currentTimeMillis();
        ClassRace race = new ClassRace();
        race.setTitle(uniq("race-"));
        race.setGrade(grade);
        race.setStatus(BaseStatusEnum.NORMAL);
        race.setDuration(30);
        // Every race gets the current week number, whatever its start and end times are.
        race.setWeekSeq(CurrentWeekUtil.currentWeek());
        race.setStartTime(new Date(now + startMinutes * MINUTE));
        race.setEndTime(new Date(now + endMinutes * MINUTE));
        // The start day is derived from the start time, so the two always agree.
        race.setStartDay(DateUtil.dateFormatDay(race.getStartTime()));
        return raceRepository.save(race);
    }

    /**
     * Adds a question through the CMS endpoint and returns its new id, failing the test unless the
     * code is 200. The JSON is built by concatenation, so answer must not contain quotes.
     */
    private long question(long raceId, String answer, int score, int sort) throws Exception {
        return data(call(post("/cms/class/race/question"), null, "{\"raceId\":" + raceId + ",\"answer\":\"" + answer
                + "\",\"score\":" + score + ",\"sort\":" + sort + ",\"analysis\":\"an.png\"}")
                .andExpect(jsonPath("$.code").value(200))).path("id").asLong();
    }

    /**
     * Returns the raw actions so a test can read either the judgment or an error code.
     */
    private ResultActions answer(String uid, long questionId, String answer) throws Exception {
        return call(post("/kt/question"), uid, "{\"questionId\":" + questionId + ",\"questionAnswer\":\"" + answer + "\"}");
    }

    /**
     * Like answer(), leaves the expected code to the caller.
     */
    private ResultActions submit(String uid, long raceId) throws Exception {
        return call(post("/kt/question/submit"), uid, "{\"raceId\":" + raceId + "}");
    }

    /** A race under way with questions A (10) and B (20); each uid answers both and submits. */
    private ClassRace playedRace(GradeEnum grade, String[] uids, String[][] answers) throws Exception {
        // The race opened a minute ago and closes in an hour, so answers and submits fall inside
        // it.
        ClassRace race = race(grade, -1, 60);
        long q1 = question(race.getId(), "A", 10, 1);
        long q2 = question(race.getId(), "B", 20, 2);
        // answers[i] holds the replies to q1 and then q2. Against keys A and B, {"A","B"} scores
        // 30, {"A","X"} scores 10 and {"X","Y"} scores 0. Only the submit result is checked here.
        for (int i = 0; i < uids.length; i++) {
            answer(uids[i], q1, answers[i][0]);
            answer(uids[i], q2, answers[i][1]);
            submit(uids[i], race.getId()).andExpect(jsonPath("$.code").value(200));
        }
        return race;
    }

    @Test
    void importedRacesAreListedAndExtendedByTheCms() throws Exception {
        // The unique title is what the imported race is looked up by below.
        String title = uniq("imported-");
        XSSFWorkbook book = new XSSFWorkbook();
        Sheet sheet = book.createSheet();
        // Row 0 is a header and data starts at row 1. Columns 0 and 2 stay empty: 1 is the title,
        // 3 the icon, 4 the duration, 5 the grade label, 6 the question image, 7 the answer, 8 the
        // template label, 9 the score, 10 the analysis image and 11 the sort. Both rows repeat the
        // race fields and are expected to form one race with two questions.
        sheet.createRow(0).createCell(1).setCellValue("title");
        // Each entry is question image, answer, template label, score, analysis image and sort.
        // The two template labels are expected back as WIDTH_WAYS and LENGTH_WAYS.
        Object[][] rows = {{"q1.png", "A", "横向", 10, "a1.png", 1}, {"q2.png", "B", "纵向", 20, "a2.png", 2}};
        for (int i = 0; i < rows.length; i++) {
            Row row = sheet.createRow(i + 1);
            row.createCell(1).setCellValue(title);
            row.createCell(3).setCellValue("icon.png");
            row.createCell(4).setCellValue(30);
            // The grade is given as a text label and must be stored as SECOND_GRADE.
            row.createCell(5).setCellValue("二年级");
            row.createCell(6).setCellValue((String) rows[i][0]);
            row.createCell(7).setCellValue((String) rows[i][1]);
            row.createCell(8).setCellValue((String) rows[i][2]);
            row.createCell(9).setCellValue((Integer) rows[i][3]);
            row.createCell(10).setCellValue((String) rows[i][4]);
            row.createCell(11).setCellValue((Integer) rows[i][5]);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        book.write(out);
        // The multipart part must be named "file". The content type is left null.
        mvc.perform(multipart("/exl/race").file(new MockMultipartFile("file", "race.xlsx", null, out.toByteArray())))
                .andExpect(jsonPath("$.code").value(200));

        // The lookup needs the expected grade and NORMAL status, so a wrong grade or status
        // mapping leaves race null.
        ClassRace race = raceRepository.findByTitleAndGradeAndStatus(title, GradeEnum.SECOND_GRADE, BaseStatusEnum.NORMAL);
        assertNotNull(race);
        assertEquals(30, race.getDuration());
        // Without paging parameters the list should hold both imported questions in sort order.
        String list = "/cms/class/race/question?raceId=" + race.getId();
        call(get(list), null, null)
                .andExpect(jsonPath("$.data.count").value(2))
                .andExpect(jsonPath("$.data.list[*].answer", contains("A", "B")))
                .andExpect(jsonPath("$.data.list[*].score", contains(10, 20)))
                .andExpect(jsonPath("$.data.list[*].templateType", contains("WIDTH_WAYS", "LENGTH_WAYS")))
                .andExpect(jsonPath("$.data.list[0].grade").value("SECOND_GRADE"))
                .andExpect(jsonPath("$.data.list[0].image", endsWith("/q1.png")))
                .andExpect(jsonPath("$.data.list[1].analysisC", endsWith("/a2.png")));

        // A question added through the CMS takes its grade from the race. Its analysis goes into
        // analysisB exactly as sent, with nothing in front.
        call(post("/cms/class/race/question"), null, "{\"raceId\":" + race.getId()
                + ",\"answer\":\"C\",\"score\":5,\"sort\":3,\"analysis\":\"c.png\"}")
                .andExpect(jsonPath("$.code").value(200))
                .andExpect(jsonPath("$.data.grade").value("SECOND_GRADE"))
                .andExpect(jsonPath("$.data.analysisB").value("c.png"));
        // Page 2 of size 2 over three questions holds only the third (sort 3), while count still
        // reports all 3.
        call(get(list + "&pageNo=2&pageSize=2"), null, null)
                .andExpect(jsonPath("$.data.count").value(3))
                .andExpect(jsonPath("$.data.list[*].answer", contains("C")));
    }

    @Test
    void appListsThisWeekAllMineAndOneRace() throws Exception {
        GradeEnum grade = GradeEnum.THIRD_GRADE;
        String u1 = uniq("u-"), u2 = uniq("u-");
        // u1 scores 10 + 20 = 30 and u2 scores 10, so u2 is second of two entrants.
        ClassRace now = playedRace(grade, new String[]{u1, u2}, new String[][]{{"A", "B"}, {"A", "X"}});
        ClassRace past = race(grade, -2 * 24 * 60, -24 * 60);
        // The past race has no questions and this result isn't checked; it gives u2 a submission
        // in a race that has ended.
        submit(u2, past.getId());
        // The next race starts tomorrow and nobody submits to it, so its join flag must be false.
        ClassRace next = race(grade, 24 * 60, 25 * 60);

        // JSONPath filter that picks the current race's entry out of the data array by its unique
        // title.
        String mine = "$.data[?(@.race.title=='" + now.getTitle() + "')]";
        call(get("/class/race?grade=" + grade.name()), u2, null)
                .andExpect(jsonPath(mine + ".join").value(true))
                .andExpect(jsonPath(mine + ".myRanking").value(2))
                .andExpect(jsonPath(mine + ".participationAmount").value(2))
                .andExpect(jsonPath("$.data[?(@.race.title=='" + next.getTitle() + "')].join").value(false));
        // The current race has not ended, so it is expected in futureRace alongside the one not
        // yet begun, while the ended race is in historyRace.
        call(get("/class/race/all?grade=" + grade.name()), u2, null)
                .andExpect(jsonPath("$.data.historyRace[*].race.title", hasItem(past.getTitle())))
                .andExpect(jsonPath("$.data.futureRace[*].race.title", hasItems(now.getTitle(), next.getTitle())))
                .andExpect(jsonPath("$.data.futureRace[?(@.race.title=='" + now.getTitle() + "')].join").value(true))
                .andExpect(jsonPath("$.data.futureRace[?(@.race.title=='" + next.getTitle() + "')].join").value(false));
        // The "my" list must hold the ended race but not the running one, even though u2 submitted
        // to both.
        call(get("/class/race/my?grade=" + grade.name()), u2, null)
                .andExpect(jsonPath("$.data[*].race.title", hasItem(past.getTitle())))
                .andExpect(jsonPath("$.data[*].race.title", not(hasItem(now.getTitle()))));
        // The detail call returns the race together with its questions in sort order.
        call(get("/class/race/info?raceId=" + now.getId()), u2, null)
                .andExpect(jsonPath("$.data.race.title").value(now.getTitle()))
                .andExpect(jsonPath("$.data.questions[*].answer", contains("A", "B")));
    }

    @Test
    void answersAreJudgedAndReplacedAndSubmitSumsOnce() throws Exception {
        String uid = uniq("u-");
        ClassRace race = race(GradeEnum.FOURTH_GRADE, -1, 60);
        long q1 = question(race.getId(), "A", 10, 1);
        long q2 = question(race.getId(), "B", 20, 2);

        // A wrong reply is judged MISTAKE.
        answer(uid, q1, "X").andExpect(jsonPath("$.data.questionJudge").value("MISTAKE"));
        // A second answer to the same question replaces the first, and a correct reply earns the
        // question's full score.
        answer(uid, q1, "A").andExpect(jsonPath("$.data.questionJudge").value("CORRECT"))
                .andExpect(jsonPath("$.data.score").value(10));
        answer(uid, q2, "B").andExpect(jsonPath("$.data.questionJudge").value("CORRECT"));
        // Judging is case-sensitive: "b" against key "B" is a MISTAKE, and it overrides the
        // earlier correct reply to q2.
        answer(uid, q2, "b").andExpect(jsonPath("$.data.questionJudge").value("MISTAKE"));
        // The stored row for this uid and question holds the latest judgment. It also holds the
        // race id, which the answer request never sent, so it comes from the question.
        ClassMemberQuestionResult stored = answerRepository.findByUidAndQuestionId(uid, q1);
        assertEquals(JudgeEnum.CORRECT, stored.getQuestionJudge());
        assertEquals(race.getId(), stored.getRaceId());

        // Totals use the latest replies. Only q1 is right, so the score is 10 of 30, with one
        // right out of two answered. Duration is only checked to be non-negative.
        submit(uid, race.getId())
                .andExpect(jsonPath("$.code").value(200))
                .andExpect(jsonPath("$.data.totalScore").value(10))
                .andExpect(jsonPath("$.data.rightAmount").value(1))
                .andExpect(jsonPath("$.data.answerAmount").value(2))
                .andExpect(jsonPath("$.data.duration", greaterThanOrEqualTo(0)));
        // A second submit for the same race is refused with 403, so the totals are summed only
        // once.
        submit(uid, race.getId()).andExpect(jsonPath("$.code").value(403));
    }

    @Test
    void rankingsShowTopResultsWithMembersAndTheUsersPlace() throws Exception {
        GradeEnum grade = GradeEnum.FIFTH_GRADE;
        String u1 = uniq("u-"), u2 = uniq("u-");
        // Members are saved first so that the rankings can attach a member record to each result.
        for (String uid : new String[]{u1, u2}) {
            Member member = new Member();
            member.setUid(uid);
            memberRepository.save(member);
        }
        ClassRace race = playedRace(grade, new String[]{u1, u2}, new String[][]{{"A", "B"}, {"A", "X"}});

        String mine = "$.data.list[?(@.race.title=='" + race.getTitle() + "')]";
        // Entries come highest score first (u1 30, u2 10). myRanking and myInfo describe the
        // calling uid.
        call(get("/class/race/rankingList?grade=" + grade.name() + "&pageNo=1&pageSize=100"), u2, null)
                .andExpect(jsonPath(mine + ".rankingListVOS[*].memberRaceResult.uid", contains(u1, u2)))
                .andExpect(jsonPath(mine + ".rankingListVOS[*].member.uid", contains(u1, u2)))
                .andExpect(jsonPath(mine + ".rankingListVOS[*].memberRaceResult.totalScore", contains(30, 10)))
                .andExpect(jsonPath(mine + ".myRanking").value(2))
                .andExpect(jsonPath(mine + ".myInfo.uid").value(u2));
        // The single-race ranking also carries the caller's own result as memberRaceResult.
        call(get("/class/race/raceRanking?raceId=" + race.getId()), u2, null)
                .andExpect(jsonPath("$.data.race.title").value(race.getTitle()))
                .andExpect(jsonPath("$.data.rankingListVOS[*].member.uid", contains(u1, u2)))
                .andExpect(jsonPath("$.data.memberRaceResult.totalScore").value(10))
                .andExpect(jsonPath("$.data.myRanking").value(2))
                .andExpect(jsonPath("$.data.myInfo.uid").value(u2));
    }

    @Test
    void ranksShareTiesCountEveryEntrantAndSkipOutsiders() throws Exception {
        GradeEnum grade = GradeEnum.SIXTH_GRADE;
        String u1 = uniq("u-"), u2 = uniq("u-"), u3 = uniq("u-"), u4 = uniq("u-"), none = uniq("u-"), outsider = uniq("u-");
        // Scores are u1 30, u2 20 (X,B), u3 20 (Y,B), u4 10 (A,X) and none 0. The outsider never
        // submits.
        ClassRace race = playedRace(grade, new String[]{u1, u2, u3, u4, none},
                new String[][]{{"A", "B"}, {"X", "B"}, {"Y", "B"}, {"A", "X"}, {"X", "Y"}});

        String mine = "$.data[?(@.race.title=='" + race.getTitle() + "')]";
        // u2 and u3 tie on 20 and share rank 2. All five who submitted are counted, including the
        // zero scorer.
        call(get("/class/race?grade=" + grade.name()), u3, null)
                .andExpect(jsonPath(mine + ".myRanking").value(2))
                .andExpect(jsonPath(mine + ".participationAmount").value(5));
        // After the shared 2 the ranks skip to 4 for u4, so the zero scorer is placed 5th rather
        // than left out.
        call(get("/class/race?grade=" + grade.name()), none, null)
                .andExpect(jsonPath(mine + ".myRanking").value(5));
        // A zero scorer still has a result, with total 0, and keeps rank 5 in the single-race
        // view.
        call(get("/class/race/raceRanking?raceId=" + race.getId()), none, null)
                .andExpect(jsonPath("$.data.memberRaceResult.totalScore").value(0))
                .andExpect(jsonPath("$.data.myRanking").value(5));
        call(get("/class/race/rankingList?grade=" + grade.name() + "&pageNo=1&pageSize=100"), none, null)
                .andExpect(jsonPath("$.data.list[?(@.race.title=='" + race.getTitle() + "')].myRanking", contains(5)));
        call(get("/class/race?grade=" + grade.name()), u1, null)
                .andExpect(jsonPath(mine + ".myRanking").value(1));
        call(get("/class/race/raceRanking?raceId=" + race.getId()), u1, null)
                .andExpect(jsonPath("$.data.myRanking").value(1));
        call(get("/class/race/raceRanking?raceId=" + race.getId()), u3, null)
                .andExpect(jsonPath("$.data.myRanking").value(2));
        // A uid that never submitted still sees every entrant, led by u1, but gets no myRanking
        // and no myInfo.
        call(get("/class/race/raceRanking?raceId=" + race.getId()), outsider, null)
                .andExpect(jsonPath("$.data.rankingListVOS[0].memberRaceResult.uid").value(u1))
                .andExpect(jsonPath("$.data.rankingListVOS[*].memberRaceResult.uid", containsInAnyOrder(u1, u2, u3, u4, none)))
                .andExpect(jsonPath("$.data.myRanking").doesNotExist())
                .andExpect(jsonPath("$.data.myInfo").doesNotExist());
        // In the grade ranking list the outsider's myRanking is null, which the filter returns
        // wrapped in a one-element list.
        call(get("/class/race/rankingList?grade=" + grade.name() + "&pageNo=1&pageSize=100"), outsider, null)
                .andExpect(jsonPath("$.data.list[?(@.race.title=='" + race.getTitle() + "')].myRanking", contains(nullValue())));
    }

    @Test
    void unknownRacesAndQuestionsAnswerNotResourse() throws Exception {
        String uid = uniq("u-");
        // Id -1 matches no race or question, and every endpoint answers 410.
        call(get("/class/race/info?raceId=-1"), uid, null).andExpect(jsonPath("$.code").value(410));
        answer(uid, -1, "A").andExpect(jsonPath("$.code").value(410));
        submit(uid, -1).andExpect(jsonPath("$.code").value(410));
        call(post("/cms/class/race/question"), null, "{\"raceId\":-1,\"answer\":\"A\"}")
                .andExpect(jsonPath("$.code").value(410));
        // Leaving raceId out entirely gives 400 rather than 410.
        call(post("/cms/class/race/question"), null, "{\"answer\":\"A\"}")
                .andExpect(jsonPath("$.code").value(400));
    }
}
