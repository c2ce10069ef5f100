/*
 * Spring Data repository for Member, adding nothing to BasicStringRepository.
 */
package cn.gallatec.ott.repository;

import cn.gallatec.ott.data.BasicStringRepository;
import cn.gallatec.ott.entity.Member;

public interface MemberRepository extends BasicStringRepository<Member> {

}
