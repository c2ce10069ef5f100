/*
 * Serves the class race feature. It lists races for the current week, splits a grade's races into
 * history and future, and lists the user's own finished races. It also returns one race with its
 * ordered questions, builds leaderboards, pages races for administration, saves races, and imports
 * races with their questions from a spreadsheet. Read paths load races from ClassRaceRepository
 * and fetch the caller's results in one batch keyed by race id. A rank is one plus the number of
 * results with a strictly higher total score. Import reads the first sheet row by row through
 * saveRace, which reuses a stored race with the same title and grade and adds each row's question
 * unless an identical one is already stored.
 */
package cn.gallatec.ott.service.clazz.impl;

import cn.gallatec.ott.entity.Member;
import cn.gallatec.ott.entity.clazz.ClassMemberRaceResult;
import cn.gallatec.ott.entity.clazz.ClassRace;
import cn.gallatec.ott.entity.clazz.ClassRaceQuestion;
import cn.gallatec.ott.enums.BaseStatusEnum;
import cn.gallatec.ott.enums.GradeEnum;
import cn.gallatec.ott.enums.QuestionTemplateTypeEnum;
import cn.gallatec.ott.page.OnePage;
import cn.gallatec.ott.repository.MemberRepository;
import cn.gallatec.ott.repository.clazz.ClassMemberRaceResultRepository;
import cn.gallatec.ott.repository.clazz.ClassRaceQuestionRepository;
import cn.gallatec.ott.repository.clazz.ClassRaceRepository;
import cn.gallatec.ott.result.ApiCode;
import cn.gallatec.ott.result.ApiResult;
import cn.gallatec.ott.service.clazz.ClassRaceService;
import cn.gallatec.ott.util.CurrentWeekUtil;
import cn.gallatec.ott.util.DateUtil;
import cn.gallatec.ott.util.ExcelUtil;
import cn.gallatec.ott.vo.clazz.KnowledgeVO;
import cn.gallatec.ott.vo.clazz.RaceIndexVO;
import cn.gallatec.ott.vo.clazz.RaceInfo;
import cn.gallatec.ott.vo.clazz.RaceRankingVO;
import cn.gallatec.ott.vo.clazz.RaceVO;
import cn.gallatec.ott.vo.clazz.RankingListVO;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

/**
 * 擂台赛
 */
@Service
public class ClassRaceServiceImpl implements ClassRaceService {

    /**
     * One year in milliseconds: 1000*60*60*24 = 86,400,000 still fits in an int, and multiplying
     * by the long 365L gives 31,536,000,000. allRace subtracts it from the current time.
     */
    private static final long ONE_YEAR = 1000 * 60 * 60 * 24 * 365L;

    @Autowired
    private ClassRaceRepository classRaceRepository;

    @Autowired
    private ClassMemberRaceResultRepository classMemberRaceResultRepository;

    @Autowired
    private ClassRaceQuestionRepository classRaceQuestionRepository;

    @Autowired
    private MemberRepository memberRepository;

    /**
     * Returns the grade's races for the current week, by ascending start time, each with whether
     * the user joined, their rank if joined, and the participant count. The user's results come
     * from one batch query, but each race then costs one or two count queries.
     */
    @Override
    public ApiResult<List<KnowledgeVO>> weekRace(String uid, GradeEnum grade) {
        //根据当前周查询年级下的数据并按开始时间升序排序
        List<ClassRace> raceList = classRaceRepository.findByGradeAndWeekSeqOrderByStartTimeAsc(grade, CurrentWeekUtil.currentWeek());
        List<Long> raceIds = new ArrayList<>();
        // An empty week gives an empty id list, so the batch query below gets no ids.
        raceList.forEach(race -> raceIds.add(race.getId()));
        List<ClassMemberRaceResult> raceResults = classMemberRaceResultRepository.findByUidAndRaceIdIn(uid, raceIds);
        // Keyed by race id for lookup in the loop below. toMap throws IllegalStateException if the
        // user has two results for the same race.
        Map<Long, ClassMemberRaceResult> raceMap = raceResults.stream().collect(Collectors.toMap(ClassMemberRaceResult::getRaceId, raceResult -> raceResult));
        List<KnowledgeVO> knowledgeVOList = new ArrayList<>();
        raceList.forEach(race -> {
            KnowledgeVO knowledgeVO = new KnowledgeVO();
            knowledgeVO.setRace(race);
            //判断是否参赛
            knowledgeVO.setJoin(Objects.nonNull(raceMap.get(race.getId())));
            //若参赛则查询我的排名
            if (knowledgeVO.getJoin()) {
                //查询排名
                //总分大于我的分数
                long myRanking = classMemberRaceResultRepository.countByRaceIdAndTotalScoreGreaterThan(race.getId(), raceMap.get(race.getId()).getTotalScore());
                // The rank is one plus the number of strictly higher totals, so ties share a rank.
                // With totals 90, 85, 85 and 70, both 85s get 1+1 = 2 and the 70 gets 4.
                knowledgeVO.setMyRanking(myRanking + 1);
            }
            //查询参与人数
            Long countByRaceId = classMemberRaceResultRepository.countByRaceId(race.getId());
            knowledgeVO.setParticipationAmount(countByRaceId);
            knowledgeVOList.add(knowledgeVO);
        });
        return ApiResult.ok(knowledgeVOList);
    }

    /**
     * Splits the grade's races into a history list and a future list. Only future entries carry
     * the join flag, looked up from the user's results in one batch query.
     */
    @Override
    public ApiResult<RaceIndexVO> allRace(String uid, GradeEnum grade) {
        /*1.获取历史擂台赛
         * 已过结束时间的历史擂台赛
         * */
        List<ClassRace> historyRace = classRaceRepository.findHistoryRace(new Date(),new Date(System.currentTimeMillis()-ONE_YEAR), grade);
        List<RaceInfo> historyRaceList = new ArrayList<>();
        historyRace.forEach(race -> {
            RaceInfo raceInfo = new RaceInfo();
            raceInfo.setRace(race);
            historyRaceList.add(raceInfo);
        });
        /*
        2.获取未来擂台赛
        今日（含今日）的未来擂台赛
         */
        List<ClassRace> futureRace = classRaceRepository.findFutureRace(DateUtil.getDateStr(), grade);
        List<Long> raceIds = new ArrayList<>();
        futureRace.forEach(race -> raceIds.add(race.getId()));
        List<ClassMemberRaceResult> raceResults = classMemberRaceResultRepository.findByUidAndRaceIdIn(uid, raceIds);
        // As in weekRace, toMap throws IllegalStateException on a duplicate race id in the user's
        // results.
        Map<Long, ClassMemberRaceResult> raceMap = raceResults.stream().collect(Collectors.toMap(ClassMemberRaceResult::getRaceId, raceResult -> raceResult));
        List<RaceInfo> futureRaceList = new ArrayList<>();
        futureRace.forEach(race -> {
            RaceInfo raceInfo = new RaceInfo();
            raceInfo.setRace(race);
            raceInfo.setJoin(Objects.nonNull(raceMap.get(race.getId())));
            futureRaceList.add(raceInfo);
        });
        RaceIndexVO raceIndexVO = new RaceIndexVO();
        raceIndexVO.setHistoryRace(historyRaceList);
        raceIndexVO.setFutureRace(futureRaceList);
        return ApiResult.ok(raceIndexVO);
    }

    @Override
    public ApiResult<List<RaceInfo>> myRace(String uid, GradeEnum grade) {
        /*
        1.获取我参加的历史擂台赛
        已结束的擂台赛
 */
        List<Long> raceIds = classMemberRaceResultRepository.findRaceIdByUidAndGrade(uid, grade);
        List<ClassRace> historyRace = classRaceRepository.findByIdInAndEndTimeLessThanEqualAndStatusOrderByStartTimeAsc(raceIds, new Date(), BaseStatusEnum.NORMAL);
        List<RaceInfo> historyRaceList = new ArrayList<>();
        historyRace.forEach(race -> {
            RaceInfo raceInfo = new RaceInfo();
            raceInfo.setRace(race);
            historyRaceList.add(raceInfo);
        });
        return ApiResult.ok(historyRaceList);
    }

    @Override
    public ApiResult<RaceVO> raceInfo(Long raceId) {
        // Returns NOT_RESOURSE when the id matches no race. Otherwise only NORMAL questions are
        // returned, ascending by their sort field.
        ClassRace race = this.classRaceRepository.find(raceId);
        if (Objects.isNull(race)) {
            return ApiResult.error(ApiCode.NOT_RESOURSE);
        }
        List<ClassRaceQuestion> questionList = classRaceQuestionRepository.findByStatusAndRaceIdOrderBySortAsc(BaseStatusEnum.NORMAL, raceId);
        RaceVO raceVO = new RaceVO();
        raceVO.setRace(race);
        raceVO.setQuestions(questionList);
        return ApiResult.ok(raceVO);
    }

    /**
     * Pages the grade's started races, each with a top-ten leaderboard, the caller's own result
     * and rank where present, and the caller's member record. The count and the page query both
     * use the same now, so they apply the same cutoff.
     */
    @Override
    public ApiResult<OnePage<RaceRankingVO>> rankingList(String uid, GradeEnum gradeEnum, Integer pageNo, Integer pageSize) {
        Date now = new Date();
        long count = classRaceRepository.countByStartTimeLessThanAndStatusAndGrade(now, BaseStatusEnum.NORMAL, gradeEnum);
        OnePage<RaceRankingVO> onePage = new OnePage<>(count, pageNo, pageSize);
        // With no races the empty page is returned at once, and the page query is skipped.
        if (count == 0) {
            return ApiResult.ok(onePage);
        }
        // The grade is passed as the enum's name() string, while the count query above takes the
        // enum itself.
        List<ClassRace> raceList = classRaceRepository.findHistoryRacePage(now, gradeEnum.name(), onePage.getStart(), onePage.getPageSize());
        List<RaceRankingVO> raceRankingVOS = new ArrayList<>();
        raceList.forEach(race -> {
            RaceRankingVO raceRankingVO = new RaceRankingVO();
            raceRankingVO.setRace(race);
            //擂台赛排名的前十
            List<ClassMemberRaceResult> raceResults = this.classMemberRaceResultRepository.findRaceRankingTop(race.getId(),10);
            //构建用户列表
            List<String> uidList = new ArrayList<>();
            // The caller's uid is added first so that one member lookup serves both the
            // leaderboard rows and setMyInfo below.
            uidList.add(uid);
            raceResults.forEach(raceResult -> {
                uidList.add(raceResult.getUid());
            });
            //获取用户信息
            List<Member> memberList = memberRepository.findByIds(uidList);
            // toMap throws IllegalStateException if findByIds returns two members with the same
            // uid.
            Map<String, Member> memberMap = memberList.stream().collect(Collectors.toMap(Member::getUid, member -> member));
            List<RankingListVO> rankingList = new ArrayList<>();
            raceResults.forEach(raceResult -> {
                RankingListVO rankingListVO = new RankingListVO();
                rankingListVO.setMemberRaceResult(raceResult);
                // A result whose uid has no member record gets a null member rather than being
                // dropped.
                rankingListVO.setMember(memberMap.get(raceResult.getUid()));
                rankingList.add(rankingListVO);
            });
            raceRankingVO.setRankingListVOS(rankingList);
            // This is a separate lookup because the caller may rank below the top ten and so be
            // absent from raceResults.
            ClassMemberRaceResult memberRaceResult = this.classMemberRaceResultRepository.findByUidAndRaceId(uid, race.getId());
            //用户参与过该擂台赛
            if (Objects.nonNull(memberRaceResult)) {
                //用户排名
                Long myRanking = this.classMemberRaceResultRepository.countByRaceIdAndTotalScoreGreaterThan(race.getId(), memberRaceResult.getTotalScore());
                // Both branches give count + 1, with a null count treated as zero. For example, 0
                // higher totals gives rank 1 and 3 higher totals gives rank 4.
                if(Objects.isNull(myRanking)||myRanking==0){
                    myRanking = 1L;
                }else{
                    myRanking++;
                }
                raceRankingVO.setMemberRaceResult(memberRaceResult);
                raceRankingVO.setMyRanking(myRanking);
            }
            // Set even when the user did not join, so the caller's record appears on every race
            // entry.
            raceRankingVO.setMyInfo(memberMap.get(uid));
            raceRankingVOS.add(raceRankingVO);
        });
        onePage.setList(raceRankingVOS);
        return ApiResult.ok(onePage);
    }

    /**
     * Builds the same leaderboard shape as one entry of rankingList, but for a single race by id
     * and with up to 100 results. Returns NOT_RESOURSE when the race is missing.
     */
    @Override
    public ApiResult<RaceRankingVO> raceRankingList(String uid, Long raceId) {
        ClassRace race = this.classRaceRepository.find(raceId);
        if (Objects.isNull(race)) {
            return ApiResult.error(ApiCode.NOT_RESOURSE);
        }
        RaceRankingVO raceRankingVO = new RaceRankingVO();
        raceRankingVO.setRace(race);
        //擂台赛排名的前100
        List<ClassMemberRaceResult> raceResults = this.classMemberRaceResultRepository.findRaceRankingTop(race.getId(),100);
        //构建用户列表
        List<String> uidList = new ArrayList<>();
        uidList.add(uid);
        raceResults.forEach(raceResult -> {
            uidList.add(raceResult.getUid());
        });
        //获取用户信息
        List<Member> memberList = memberRepository.findByIds(uidList);
        Map<String, Member> memberMap = memberList.stream().collect(Collectors.toMap(Member::getUid, member -> member));
        List<RankingListVO> rankingList = new ArrayList<>();
        raceResults.forEach(raceResult -> {
            RankingListVO rankingListVO = new RankingListVO();
            rankingListVO.setMemberRaceResult(raceResult);
            rankingListVO.setMember(memberMap.get(raceResult.getUid()));
            rankingList.add(rankingListVO);
        });
        raceRankingVO.setRankingListVOS(rankingList);
        // Looked up separately because the caller may rank outside the top 100.
        ClassMemberRaceResult memberRaceResult = this.classMemberRaceResultRepository.findByUidAndRaceId(uid, race.getId());
        //用户参与过该擂台赛
        if (Objects.nonNull(memberRaceResult)) {
            //总分高于用户的人数
            Long myRanking = this.classMemberRaceResultRepository.countByRaceIdAndTotalScoreGreaterThan(race.getId(), memberRaceResult.getTotalScore());
            raceRankingVO.setMemberRaceResult(memberRaceResult);
            // The rank is one plus the count of strictly higher totals, as in weekRace.
            raceRankingVO.setMyRanking(myRanking + 1);
        }
        raceRankingVO.setMyInfo(memberMap.get(uid));
        return ApiResult.ok(raceRankingVO);
    }

    @Override
    public ApiResult importData(MultipartFile file) {
        // try-with-resources closes the workbook whether saving succeeds or fails. An IOException
        // is rethrown as UncheckedIOException. Other exceptions from saveRace, such as a
        // NumberFormatException on a non-numeric cell, propagate unwrapped.
        try (Workbook wb = ExcelUtil.getWorkbook(file)) {
            //获取模板的第一个sheet
            Sheet sheet = wb.getSheetAt(0);
            saveRace(sheet);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return ApiResult.ok();
    }

    @Override
    public ApiResult<OnePage<ClassRace>> raceList(ClassRace race,Integer pageNo, Integer pageSize) {
        // The same example race filters both the count and the page query, so the total matches
        // the page. A zero count returns without running the page query.
        long count = classRaceRepository.count(race);
        OnePage<ClassRace> onePage = new OnePage<>(count, pageNo, pageSize);
        if (count == 0) {
            return ApiResult.ok(onePage);
        }
        // Newest first by gmtCreated.
        List<ClassRace> raceList = classRaceRepository.find(race,onePage.getStart(),
                onePage.getPageSize(), Sort.by(Sort.Order.desc("gmtCreated")));
        onePage.setList(raceList);
        return ApiResult.ok(onePage);
    }

    @Override
    public ApiResult<ClassRace> save(ClassRace race) {
        // startDay is derived from startTime whenever a start time is given. Without one, startDay
        // is left as the caller sent it.
        if(Objects.nonNull(race.getStartTime())){
            race.setStartDay(DateUtil.dateFormatDay(race.getStartTime()));
        }
        // The method returns the repository's result, not the argument.
        race = classRaceRepository.update(race);
        return ApiResult.ok(race);
    }

    /**
     * Each data row holds one question, and rows sharing a title and grade end up under one race.
     * Columns 0 and 2 are not read. The columns used are 1 title, 3 icon file name, 4 duration, 5
     * grade label, 6 question image name, 7 answer, 8 template label, 9 score, 10 analysis image
     * name and 11 sort.
     */
    private void saveRace(Sheet sheet) {
        int rows = sheet.getLastRowNum();
        // Row 0 is the header. getLastRowNum is zero-based, so the loop runs up to and including
        // the last row. getRow returns null for a row with no cells, which is skipped.
        for (int i = 1; i <= rows; i++) {
            Row row = sheet.getRow(i);
            if (row == null) {
                continue;
            }
            String title = ExcelUtil.getCell(row.getCell(1));
            //获取擂台赛的icon地址
            String iconName = ExcelUtil.getCell(row.getCell(3));
            // The icon, question and analysis values each join a fixed prefix with the file name
            // taken from the sheet.
            String icon = "http://images.example/ott90plus/race/" + iconName;
            String duration = ExcelUtil.getCell(row.getCell(4));
            String grade = ExcelUtil.getCell(row.getCell(5));
            String questionName = ExcelUtil.getCell(row.getCell(6));
            String question = "http://images.example/ott90plus/race/" + questionName;
            String answer = ExcelUtil.getCell(row.getCell(7));
            String template = ExcelUtil.getCell(row.getCell(8));
            String score = ExcelUtil.getCell(row.getCell(9));
            String analysisName = ExcelUtil.getCell(row.getCell(10));
            String analysis = "http://images.example/ott90plus/race/" + analysisName;
            String sort = ExcelUtil.getCell(row.getCell(11));
            //新增擂台赛
            ClassRace classRace = new ClassRace();
            //设置年级
            setGrade(grade, classRace);
            //设置标题
            classRace.setTitle(title);
            //设置icon
            classRace.setIcon(icon);
            //设置状态
            classRace.setStatus(BaseStatusEnum.NORMAL);
            //时长
            classRace.setDuration(Integer.valueOf(duration));
            //weekSeq
            classRace.setWeekSeq(202132);
            // Like weekSeq above, course is a fixed value for every imported race rather than a
            // sheet column.
            classRace.setCourse("30");
            //查询是否存在
            ClassRace cr = classRaceRepository.findByTitleAndGradeAndStatus(title, classRace.getGrade(), BaseStatusEnum.NORMAL);
            // The lookup is by title, grade and NORMAL status. A match is reused as is, so later
            // rows with the same title do not change its duration or icon. An unrecognised grade
            // label leaves the grade null for this lookup.
            if (cr == null) {
                cr = classRaceRepository.save(classRace);
            }
            //新增擂台赛题目
            ClassRaceQuestion classRaceQuestion = new ClassRaceQuestion();
            // The question takes its grade from the same label as the race, so the two grades
            // agree.
            setGrade(grade, classRaceQuestion);
            //图片
            classRaceQuestion.setImage(question);
            //答案
            classRaceQuestion.setAnswer(answer);
            //分值
            classRaceQuestion.setScore(Integer.valueOf(score));
            //序号
            classRaceQuestion.setSort(Integer.valueOf(sort));
            //raceId
            classRaceQuestion.setRaceId(cr.getId());
            //设置状态
            classRaceQuestion.setStatus(BaseStatusEnum.NORMAL);
            //设置解析图片
            classRaceQuestion.setAnalysisA(analysis);
            // All three analysis images point to the same file.
            classRaceQuestion.setAnalysisB(analysis);
            classRaceQuestion.setAnalysisC(analysis);
            //模板
            setTemplate(template, classRaceQuestion);
            // A question already stored as it stands, from an earlier import, is not added again.
            if (classRaceQuestionRepository.findFirst(classRaceQuestion) == null) {
                classRaceQuestionRepository.save(classRaceQuestion);
            }
        }
    }

    /**
     * An unrecognised label leaves templateType unset rather than failing the row.
     */
    private void setTemplate(String template, ClassRaceQuestion classRaceQuestion) {
        switch (template) {
            case "横向":
                classRaceQuestion.setTemplateType(QuestionTemplateTypeEnum.WIDTH_WAYS);
                break;
            case "纵向":
                classRaceQuestion.setTemplateType(QuestionTemplateTypeEnum.LENGTH_WAYS);
                break;
            case "中间":
                classRaceQuestion.setTemplateType(QuestionTemplateTypeEnum.MIDWAY);
                break;
            default:
                break;
        }

    }

    /**
     * Maps the four grade labels the sheet uses to GradeEnum. Any other label leaves the grade
     * unset.
     */
    private void setGrade(String grade, ClassRace classRace) {
        switch (grade) {
            case "一年级":
                classRace.setGrade(GradeEnum.FIRST_GRADE);
                break;
            case "二年级":
                classRace.setGrade(GradeEnum.SECOND_GRADE);
                break;
            case "三年级":
                classRace.setGrade(GradeEnum.THIRD_GRADE);
                break;
            case "四年级":
                classRace.setGrade(GradeEnum.FOURTH_GRADE);
                break;
            default:
                break;
        }
    }

    /**
     * Applies the same label mapping as the ClassRace overload, this time to a question.
     */
    private void setGrade(String grade, ClassRaceQuestion classRaceQuestion) {
        switch (grade) {
            case "一年级":
                classRaceQuestion.setGrade(GradeEnum.FIRST_GRADE);
                break;
            case "二年级":
                classRaceQuestion.setGrade(GradeEnum.SECOND_GRADE);
                break;
            case "三年级":
                classRaceQuestion.setGrade(GradeEnum.THIRD_GRADE);
                break;
            case "四年级":
                classRaceQuestion.setGrade(GradeEnum.FOURTH_GRADE);
                break;
            default:
                break;
        }
    }
}
