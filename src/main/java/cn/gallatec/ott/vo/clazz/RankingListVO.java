/*
 * Serializable Lombok bean for one row of a ranking list, pairing a member with a race result
 * record.
 */
package cn.gallatec.ott.vo.clazz;

import cn.gallatec.ott.entity.Member;
import cn.gallatec.ott.entity.clazz.ClassMemberRaceResult;
import lombok.Data;

import java.io.Serializable;

@Data
public class RankingListVO implements Serializable {

  private Member member;

  private ClassMemberRaceResult memberRaceResult;
}
