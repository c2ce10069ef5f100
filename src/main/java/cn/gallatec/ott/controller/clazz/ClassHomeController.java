/*
 * Serves the home page's recommendation data under /class/home. One call returns a paged
 * recommendation list for a grade, one re-pages a single recommendation block by id, and one
 * returns a learning plan for a grade. All three delegate to ClassRecommendService and return its
 * ApiResult unchanged. The two grade-based calls need the "uid" header; the block refresh does
 * not.
 */
package cn.gallatec.ott.controller.clazz;

import cn.gallatec.ott.entity.clazz.ClassRecommendItem;
import cn.gallatec.ott.enums.GradeEnum;
import cn.gallatec.ott.result.ApiResult;
import cn.gallatec.ott.service.clazz.ClassRecommendService;
import cn.gallatec.ott.vo.clazz.HomePageVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "首页推荐列表相关接口")
@RestController
@RequestMapping("/class/home")
public class ClassHomeController {

    /**
     * Package-private field injected by Spring.
     */
    @Autowired
    ClassRecommendService classRecommendService;


    /**
     * 获取推荐列表信息列表
     * @param pageNo
     * @param pageSize
     * @return
     */
    @ApiOperation(value = "获取推荐列表信息列表", notes = "推荐列表信息列表接口")
    @ApiImplicitParams({
            // grade is converted from its query string to GradeEnum by constant name. A value such
            // as FIRST_GRADE maps to GradeEnum.FIRST_GRADE, an unknown name fails conversion with
            // a 400, and an absent one leaves grade null. The allowableValues list only shapes the
            // Swagger UI.
            @ApiImplicitParam(paramType = "query", name = "grade", required = true, dataType = "String", allowableValues = "PRESCHOOL,SUBLOT,MIDDLE,SENIOR,FIRST_GRADE," +
                    "SECOND_GRADE,THIRD_GRADE,FOURTH_GRADE,FIFTH_GRADE,SIXTH_GRADE"),
            @ApiImplicitParam(paramType = "query", name = "pageNo", value = "当前页", required = true, dataType = "Integer"),
            @ApiImplicitParam(paramType = "query", name = "pageSize", value = "每页大小", required = true, dataType = "Integer")
    }
    )
    @GetMapping
    public ApiResult<HomePageVO> home(@RequestHeader("uid") String uid,GradeEnum grade, Integer pageNo, Integer pageSize){
        // The uid, grade and paging values reach the service unchanged; the service builds the
        // HomePageVO.
        return classRecommendService.getClassRecommendList(uid,grade,pageNo,pageSize);
    }

    /**
     * 换一换信息列表
     * @param id
     * @param pageNo
     * @param pageSize
     * @return
     */
    @ApiOperation(value = "换一换信息列表", notes = "换一换信息列表接口")
    @ApiImplicitParams({
            // Although documented as a query parameter, id is read from the path, as in
            // /class/home/7?pageNo=2&pageSize=6.
            @ApiImplicitParam(paramType = "query", name = "id", value = "id",required = true,dataType = "Integer"),
            @ApiImplicitParam(paramType = "query", name = "pageNo", value = "当前页", required = true, dataType = "Integer"),
            @ApiImplicitParam(paramType = "query", name = "pageSize", value = "每页大小", required = true, dataType = "Integer")
    }
    )
    @GetMapping("/{id}")
    public ApiResult<ClassRecommendItem> homeChange(@PathVariable(name = "id")Long id,Integer pageNo, Integer pageSize){
        // Only the id and the paging are sent; no uid is read for this call.
        return classRecommendService.getClassRecommendById(id,pageNo,pageSize);
    }

    /**
     * 获取学习计划信息
     * @param uid
     * @param learnPlanGrade
     * @return
     */
    @ApiOperation(value = "获取学习计划信息", notes = "学习计划信息接口")
    @ApiImplicitParams({
            // This list documents every value offered for home() except PRESCHOOL. Binding still
            // accepts any GradeEnum name, so the list does not restrict what is sent.
            @ApiImplicitParam(paramType = "query", name = "learnPlanGrade", required = true, dataType = "String", allowableValues = "SUBLOT,MIDDLE,SENIOR,FIRST_GRADE," +
                    "SECOND_GRADE,THIRD_GRADE,FOURTH_GRADE,FIFTH_GRADE,SIXTH_GRADE")
    }
    )
    @GetMapping("/learnPlan")
    public ApiResult learnPlan(@RequestHeader("uid") String uid, GradeEnum learnPlanGrade){
        // learnPlanGrade must be named exactly this in the query string, because the unannotated
        // parameter binds by its Java name.
        return classRecommendService.getLearnPlan(uid,learnPlanGrade);
    }


}
