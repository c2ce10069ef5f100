package cn.gallatec.ott.repository.app;

import cn.gallatec.ott.data.BasicRepository;
import cn.gallatec.ott.entity.app.AppApplication;

import java.util.List;

import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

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

    /**
     * Adds one to the download count in the database. Returns the number of rows updated, 0 for an
     * unknown id.
     */
    @Modifying
    @Query("UPDATE AppApplication a SET a.downloadAmount = a.downloadAmount + 1 WHERE a.id = :applicationId")
    int addDownloadAmount(@Param("applicationId") Long applicationId);
}
