/*
 * Builds a Spring Data Sort from an ordered map of property names to directions.
 * ShowcaseServiceImpl.list uses it to order showcases by sort.
 */
package cn.gallatec.ott.helper;

import cn.gallatec.ott.enums.BaseOrderEnum;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.data.domain.Sort;

public class SortHelper {

    /**
     * Turns property names and directions into a Sort, keys in map order.
     */
    public static Sort sortMap2Sort(LinkedHashMap<String, BaseOrderEnum> sortMap) {
        // Only DESC gives a descending order; ASC or a null value gives ascending. For example, a
        // map {sort: ASC, id: DESC} sorts by sort ascending, then id descending. An empty map
        // gives a Sort with no orders.
        List<Sort.Order> orders = sortMap.entrySet().stream()
                .map(e -> BaseOrderEnum.DESC == e.getValue() ? Sort.Order.desc(e.getKey()) : Sort.Order.asc(e.getKey()))
                .collect(Collectors.toList());
        return Sort.by(orders);
    }
}
