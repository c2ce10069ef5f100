/*
 * Service contract for races, split between member-facing reads keyed by uid and GradeEnum (weekly
 * races, all races, the member's own races, rankings) and admin operations (import from a
 * MultipartFile, a paged ClassRace list, save). Each method wraps its payload in ApiResult with
 * the typed VO shown.
 */
package cn.gallatec.ott.service.clazz;

import cn.gallatec.ott.entity.clazz.ClassRace;
import cn.gallatec.ott.enums.GradeEnum;
import cn.gallatec.ott.page.OnePage;
import cn.gallatec.ott.result.ApiResult;
import cn.gallatec.ott.vo.clazz.KnowledgeVO;
import cn.gallatec.ott.vo.clazz.RaceIndexVO;
import cn.gallatec.ott.vo.clazz.RaceInfo;
import cn.gallatec.ott.vo.clazz.RaceRankingVO;
import cn.gallatec.ott.vo.clazz.RaceVO;

import java.util.List;

import org.springframework.web.multipart.MultipartFile;

public interface ClassRaceService {

    ApiResult<List<KnowledgeVO>> weekRace(String uid, GradeEnum gradeEnum);

    ApiResult<RaceIndexVO> allRace(String uid, GradeEnum gradeEnum);

    ApiResult<List<RaceInfo>> myRace(String uid, GradeEnum gradeEnum);

    ApiResult<RaceVO> raceInfo(Long raceId);

    /**
     * Paged ranking across races for a uid within one grade, as RaceRankingVO rows.
     */
    ApiResult<OnePage<RaceRankingVO>> rankingList(String uid, GradeEnum gradeEnum, Integer pageNo, Integer pageSize);

    /**
     * Ranking for a single race, returned as one RaceRankingVO.
     */
    ApiResult<RaceRankingVO> raceRankingList(String uid, Long raceId);

    ApiResult importData(MultipartFile importFile);

    ApiResult<OnePage<ClassRace>> raceList(ClassRace classRace, Integer pageNo, Integer pageSize);

    ApiResult<ClassRace> save(ClassRace classRace);
}
