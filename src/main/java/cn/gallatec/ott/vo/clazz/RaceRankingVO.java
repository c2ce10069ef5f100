/*
 * Serializable Lombok bean that carries one race's ranking view: the race, the caller's member
 * record, result and rank, and the ranked entries.
 */
package cn.gallatec.ott.vo.clazz;

import cn.gallatec.ott.entity.Member;
import cn.gallatec.ott.entity.clazz.ClassMemberRaceResult;
import cn.gallatec.ott.entity.clazz.ClassRace;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class RaceRankingVO implements Serializable {

  private ClassRace race;

  private Member myInfo;

  private ClassMemberRaceResult memberRaceResult;

  /**
   * Boxed, so it stays null until a rank is set.
   */
  private Long myRanking;

  private List<RankingListVO> rankingListVOS;
}
