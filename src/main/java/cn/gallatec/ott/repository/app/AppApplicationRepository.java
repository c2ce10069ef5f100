package cn.gallatec.ott.repository.app;

import cn.gallatec.ott.data.BasicRepository;
import cn.gallatec.ott.entity.app.AppApplication;

import java.util.List;

import org.springframework.data.jpa.repository.Query;

public interface AppApplicationRepository extends BasicRepository<AppApplication> {

    /**
     * Returns every row regardless of status.
     */
    @Query(value = "select * FROM app_application ", nativeQuery = true)
    List<AppApplication> getAllApplication();

    /**
     * Only status 0 rows; result order is not tied to the order of ids.
     */
    @Query(value = "SELECT *  FROM `app_application` WHERE id IN ( ?1 ) AND status = 0 ", nativeQuery = true)
    List<AppApplication> getApplicationByIds(List<Long> ids);
}
