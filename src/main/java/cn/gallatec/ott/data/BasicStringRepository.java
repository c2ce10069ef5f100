package cn.gallatec.ott.data;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.repository.NoRepositoryBean;

/**
 * Repository of entities with String ids, served by the same base class as BasicRepository.
 */
@NoRepositoryBean
public interface BasicStringRepository<T> extends JpaRepository<T, String> {

    List<T> findByIds(List<String> ids);
}
