/*
 * Holds one race along with whether the class joined it, the caller's ranking and the participant
 * count.
 */
package cn.gallatec.ott.vo.clazz;

import cn.gallatec.ott.entity.clazz.ClassRace;
import lombok.Data;

import java.io.Serializable;

@Data
public class KnowledgeVO implements Serializable {

    private ClassRace race;

    /**
     * 班级是否参加该活动
     */
    private Boolean join = false;

    /**
     * 我的排名
     */
    private Long myRanking;

    /**
     * 参与数量
     */
    private Long participationAmount;

}
