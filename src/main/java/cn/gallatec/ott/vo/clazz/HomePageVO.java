/*
 * Assembles the home page response from banner showcases, recommendation blocks, knowledge quizzes
 * and one learning plan; each recommendation block in turn pairs a recommendation with its page of
 * data.
 */
package cn.gallatec.ott.vo.clazz;

import cn.gallatec.ott.entity.Showcase;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
public class HomePageVO {

    @ApiModelProperty("banner信息")
    private List<Showcase> showcaseList;

    @ApiModelProperty("推荐信息")
    private List<ClassRecommendVO> classRecommendVOList;

    @ApiModelProperty("知识问答")
    private List<KnowledgeVO> knowledgeVOList;

    @ApiModelProperty("学习计划")
    private LearnPlanVO learnPlan;
}
