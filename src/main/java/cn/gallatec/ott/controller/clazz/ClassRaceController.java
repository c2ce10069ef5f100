/*
 * Serves knowledge-contest endpoints under /class/race: this week's races, all races, the caller's
 * races, one race with its questions, a paged ranking across races, and the caller's ranking in
 * one race. Each handler passes its query values, and the "uid" header where declared, to
 * ClassRaceService and returns its typed ApiResult unchanged. Only /info reads no header.
 */
package cn.gallatec.ott.controller.clazz;

import cn.gallatec.ott.enums.GradeEnum;
import cn.gallatec.ott.page.OnePage;
import cn.gallatec.ott.result.ApiResult;
import cn.gallatec.ott.service.clazz.ClassRaceService;
import cn.gallatec.ott.vo.clazz.KnowledgeVO;
import cn.gallatec.ott.vo.clazz.RaceIndexVO;
import cn.gallatec.ott.vo.clazz.RaceInfo;
import cn.gallatec.ott.vo.clazz.RaceRankingVO;
import cn.gallatec.ott.vo.clazz.RaceVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "知识竞赛赛事相关接口")
@RestController
@RequestMapping("/class/race")
public class ClassRaceController {

    /**
     * Injected by Spring.
     */
    @Autowired
    private ClassRaceService classRaceService;

    @ApiOperation(value = "本周赛事信息", notes = "")
    @ApiImplicitParams({
            // The documented grades begin at FIRST_GRADE. Binding still accepts any GradeEnum
            // constant name, and an absent grade arrives as null.
            @ApiImplicitParam(paramType = "query", name = "grade", required = true, dataType = "String", allowableValues = "FIRST_GRADE," +
                    "SECOND_GRADE,THIRD_GRADE,FOURTH_GRADE,FIFTH_GRADE,SIXTH_GRADE")
    }
    )
    @GetMapping
    public ApiResult<List<KnowledgeVO>> weekRace(@RequestHeader("uid") String uid, GradeEnum grade){
       // The service returns one KnowledgeVO list for this grade and caller.
       return classRaceService.weekRace(uid,grade);
    }

    @ApiOperation(value = "获取全部赛事", notes = "")
    @ApiImplicitParams({
            @ApiImplicitParam(paramType = "query", name = "grade", required = true, dataType = "String", allowableValues = "FIRST_GRADE," +
                    "SECOND_GRADE,THIRD_GRADE,FOURTH_GRADE,FIFTH_GRADE,SIXTH_GRADE")
    }
    )
    @GetMapping(value = "/all")
    public ApiResult<RaceIndexVO> allRace(@RequestHeader("uid") String uid, GradeEnum grade){
        // The result is a single RaceIndexVO built by the service.
        return classRaceService.allRace(uid,grade);
    }

    @ApiOperation(value = "获取我的赛事", notes = "")
    @ApiImplicitParams({
            @ApiImplicitParam(paramType = "query", name = "grade", required = true, dataType = "String", allowableValues = "FIRST_GRADE," +
                    "SECOND_GRADE,THIRD_GRADE,FOURTH_GRADE,FIFTH_GRADE,SIXTH_GRADE")
    }
    )
    @GetMapping(value = "/my")
    public ApiResult<List<RaceInfo>> my(@RequestHeader("uid") String uid, GradeEnum grade){
        // Returns RaceInfo entries for the caller's uid within the grade.
        return classRaceService.myRace(uid,grade);
    }

    /**
     * Neither raceId nor the other parameters below carry Swagger parameter entries; they bind
     * from the query string by their Java names.
     */
    @ApiOperation(value = "根据id获取赛事及问答信息", notes = "")
    @GetMapping(value = "/info")
    public ApiResult<RaceVO> info(Long raceId){
        // Takes no uid, so the race and question data do not depend on the caller.
        return classRaceService.raceInfo(raceId);
    }

    @ApiOperation(value = "获取所有赛事排行榜", notes = "")
    @GetMapping(value = "/rankingList")
    public ApiResult<OnePage<RaceRankingVO>> rankingList(@RequestHeader("uid") String uid, GradeEnum grade,Integer pageNo,Integer pageSize){
        // The OnePage wrapper carries one page of RaceRankingVO, cut by pageNo and pageSize in the
        // service.
        return classRaceService.rankingList(uid,grade,pageNo,pageSize);
    }

    @ApiOperation(value = "根据赛事id获取赛事排名", notes = "")
    @GetMapping(value = "/raceRanking")
    public ApiResult<RaceRankingVO> raceRankingList(@RequestHeader("uid") String uid,Long raceId){
        // Returns a single RaceRankingVO for the caller in the given race, not a list, despite the
        // method's name.
        return classRaceService.raceRankingList(uid,raceId);
    }

}
