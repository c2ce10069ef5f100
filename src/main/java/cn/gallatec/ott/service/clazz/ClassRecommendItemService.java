/*
 * Declares a service interface with no methods for implementers to provide.
 */
package cn.gallatec.ott.service.clazz;

public interface ClassRecommendItemService {

}
