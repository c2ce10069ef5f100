/*
 * Extends SimpleJpaRepository with query-by-example, Snowflake id assignment and a field-merging
 * update. Example methods build a Criteria query in which matching turns each non-null singular
 * attribute of the example, read through a BeanWrapper, into one predicate, all joined with AND,
 * so an example with no non-null fields matches every row. update walks the same metamodel
 * attributes to copy fields onto the managed row, which the transaction then flushes.
 */
package cn.gallatec.ott.data;

import cn.gallatec.ott.util.SnowflakeIdUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.persistence.EntityManager;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;
import javax.persistence.metamodel.SingularAttribute;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.repository.query.QueryUtils;
import org.springframework.data.jpa.repository.support.JpaEntityInformation;
import org.springframework.data.jpa.repository.support.SimpleJpaRepository;
import org.springframework.transaction.annotation.Transactional;

/**
 * The repository base class behind BasicRepository and BasicStringRepository.
 */
public class BasicRepositoryImpl<T, ID extends Serializable> extends SimpleJpaRepository<T, ID> {

    private final JpaEntityInformation<T, ?> entityInformation;

    private final EntityManager entityManager;

    public BasicRepositoryImpl(JpaEntityInformation<T, ?> entityInformation, EntityManager entityManager) {
        super(entityInformation, entityManager);
        this.entityInformation = entityInformation;
        this.entityManager = entityManager;
    }

    /**
     * A null id returns null instead of reaching EntityManager.find, which rejects null keys; an
     * unknown id also returns null.
     */
    public T find(ID id) {
        return id == null ? null : entityManager.find(getDomainClass(), id);
    }

    public List<T> find(T example, Sort sort) {
        return query(example, sort).getResultList();
    }

    public List<T> find(T example, long start, int size) {
        return find(example, start, size, Sort.unsorted());
    }

    public List<T> find(T example, long start, int size, Sort sort) {
        // start is the zero-based row offset: start 20 and size 10 return the 21st through 30th
        // matching rows.
        return query(example, sort).setFirstResult((int) start).setMaxResults(size).getResultList();
    }

    public long count(T example) {
        CriteriaBuilder builder = entityManager.getCriteriaBuilder();
        CriteriaQuery<Long> query = builder.createQuery(Long.class);
        Root<T> root = query.from(getDomainClass());
        // Same predicates as query, so the count matches the size of an unpaged find with this
        // example.
        query.select(builder.count(root)).where(matching(example, root, builder));
        return entityManager.createQuery(query).getSingleResult();
    }

    public T findFirst(T example) {
        List<T> list = query(example, Sort.unsorted()).setMaxResults(1).getResultList();
        return list.isEmpty() ? null : list.get(0);
    }

    public List<T> findByIds(List<ID> ids) {
        return findAllById(ids);
    }

    @Override
    @Transactional
    public <S extends T> S save(S entity) {
        // Only a Long id that is still null gets a Snowflake id; String-keyed entities such as
        // ClassPlayLog, and rows with a preset id, go to super.save.
        if (entityInformation.getId(entity) == null && Long.class.equals(entityInformation.getIdType())) {
            new BeanWrapperImpl(entity).setPropertyValue(entityInformation.getIdAttribute().getName(),
                    SnowflakeIdUtil.getSnowflakeIdUtil().nextId());
            // Persisted directly because, with the id now set, super.save would treat the entity
            // as existing and merge it.
            entityManager.persist(entity);
            return entity;
        }
        return super.save(entity);
    }

    @Transactional
    public List<T> save(List<T> entities) {
        // Each element goes through save above within one transaction, and the same list comes
        // back carrying any assigned ids.
        entities.forEach(this::save);
        return entities;
    }

    @Transactional
    public T update(T entity) {
        Object id = entityInformation.getId(entity);
        T stored = id == null ? null : entityManager.find(getDomainClass(), id);
        // A null or unknown id falls back to save, which inserts the row.
        if (stored == null) {
            return save(entity);
        }
        BeanWrapper source = new BeanWrapperImpl(entity);
        BeanWrapper target = new BeanWrapperImpl(stored);
        for (SingularAttribute<? super T, ?> attribute : attributes()) {
            Object value = source.getPropertyValue(attribute.getName());
            // Null source values are skipped, so update cannot clear a column: stored {title A,
            // sort 3} merged with {title null, sort 7} becomes {title A, sort 7}.
            if (value != null) {
                target.setPropertyValue(attribute.getName(), value);
            }
        }
        return stored;
    }

    private Set<SingularAttribute<? super T, ?>> attributes() {
        return entityManager.getMetamodel().entity(getDomainClass()).getSingularAttributes();
    }

    private TypedQuery<T> query(T example, Sort sort) {
        CriteriaBuilder builder = entityManager.getCriteriaBuilder();
        CriteriaQuery<T> query = builder.createQuery(getDomainClass());
        Root<T> root = query.from(getDomainClass());
        query.select(root).where(matching(example, root, builder)).orderBy(QueryUtils.toOrders(sort, root, builder));
        return entityManager.createQuery(query);
    }

    private Predicate[] matching(T example, Root<T> root, CriteriaBuilder builder) {
        List<Predicate> predicates = new ArrayList<>();
        BeanWrapper wrapper = new BeanWrapperImpl(example);
        for (SingularAttribute<? super T, ?> attribute : attributes()) {
            Object value = wrapper.getPropertyValue(attribute.getName());
            // Any String containing % becomes a LIKE pattern: title %math% matches titles
            // containing math, while math alone needs an exact match.
            if (value instanceof String && ((String) value).contains("%")) {
                predicates.add(builder.like(root.get(attribute.getName()), (String) value));
            } else if (value != null) {
                predicates.add(builder.equal(root.get(attribute.getName()), value));
            }
        }
        return predicates.toArray(new Predicate[0]);
    }
}
