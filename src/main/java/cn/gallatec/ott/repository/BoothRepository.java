/*
 * Spring Data repository for Booth entities, adding a lookup by code.
 */
package cn.gallatec.ott.repository;

import cn.gallatec.ott.data.BasicRepository;
import cn.gallatec.ott.entity.Booth;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface BoothRepository extends BasicRepository<Booth> {

    /**
     * Native SQL: no matching row yields null, and several matching rows make Spring Data throw.
     */
    @Query(value = "select * FROM booth where code = :code ", nativeQuery = true)
    Booth getBoothByCode(@Param("code") String code);

}
