/*
 * Spring Data repository for AppDeveloper, adding a batch lookup by ids.
 */
package cn.gallatec.ott.repository.app;

import cn.gallatec.ott.data.BasicRepository;
import cn.gallatec.ott.entity.app.AppDeveloper;

import java.util.List;

import org.springframework.data.jpa.repository.Query;

public interface AppDeveloperRepository extends BasicRepository<AppDeveloper> {

    /**
     * Native IN query: returns only rows with status 0, skips unknown ids, and does not keep the
     * order of the ids list.
     */
    @Query(value = "SELECT *  FROM `app_developer` WHERE id IN ( ?1 ) AND status = 0 ", nativeQuery = true)
    List<AppDeveloper> getAppDeveloperByIds(List<Long> ids);
}
