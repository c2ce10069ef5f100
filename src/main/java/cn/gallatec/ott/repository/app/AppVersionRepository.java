/*
 * Spring Data repository for AppVersion, adding a batch lookup by version code.
 */
package cn.gallatec.ott.repository.app;

import cn.gallatec.ott.data.BasicRepository;
import cn.gallatec.ott.entity.app.AppVersion;

import java.util.List;

import org.springframework.data.jpa.repository.Query;

public interface AppVersionRepository extends BasicRepository<AppVersion> {

    /**
     * Matches on version_code rather than id and has no status filter, so every row with a listed
     * code is returned.
     */
    @Query(value = "SELECT *  FROM `app_version` WHERE version_code IN ( ?1 ) ", nativeQuery = true)
    List<AppVersion> getAppVersionByCodes(List<Integer> versionCodes);

}
