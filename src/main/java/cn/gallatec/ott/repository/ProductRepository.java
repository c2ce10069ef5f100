/*
 * Spring Data repository for Product, adding a channel-and-status listing.
 */
package cn.gallatec.ott.repository;

import cn.gallatec.ott.data.BasicRepository;
import cn.gallatec.ott.entity.Product;
import cn.gallatec.ott.enums.BaseStatusEnum;

import java.util.List;

public interface ProductRepository extends BasicRepository<Product> {

    /**
     * Derived from the method name: matches the channel code and status, ordered by sort
     * ascending.
     */
    List<Product> findByChannelCodeAndStatusOrderBySortAsc(String channel, BaseStatusEnum baseStatusEnum);

}
