package cn.gallatec.ott.data;

import java.util.List;

import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.repository.NoRepositoryBean;

/**
 * Repository of entities with Long ids. An example matches on its non-null persistent fields; a
 * String holding % is matched with LIKE.
 */
@NoRepositoryBean
public interface BasicRepository<T> extends JpaRepository<T, Long> {

    /**
     * Returns the row with this id, or null.
     */
    T find(Long id);

    List<T> find(T example, Sort sort);

    List<T> find(T example, long start, int size);

    List<T> find(T example, long start, int size, Sort sort);

    long count(T example);

    /**
     * Returns the first matching row, or null when none matches.
     */
    T findFirst(T example);

    List<T> findByIds(List<Long> ids);

    /**
     * Saves each entity; a null id is given a new Snowflake id on the instance passed in.
     */
    List<T> save(List<T> entities);

    /**
     * Copies the non-null fields onto the stored row and returns it; inserts when the id is null
     * or unknown.
     */
    T update(T entity);
}
