/*
 * Spring Data repository for AppCategory, adding nothing to BasicRepository.
 */
package cn.gallatec.ott.repository.app;

import cn.gallatec.ott.data.BasicRepository;
import cn.gallatec.ott.entity.app.AppCategory;

public interface AppCategoryRepository extends BasicRepository<AppCategory> {

}
