/*
 * Spring Data repository for Showcase, adding one query.
 */
package cn.gallatec.ott.repository;

import cn.gallatec.ott.data.BasicRepository;
import cn.gallatec.ott.entity.Showcase;

import java.util.List;

public interface ShowcaseRepository extends BasicRepository<Showcase> {

    /**
     * Derived query: showcases of one booth, ordered by sort ascending.
     */
    List<Showcase> findByBoothIdOrderBySortAsc(Long boothId);

}
