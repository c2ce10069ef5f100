/*
 * Declares a service interface with no methods, so it fixes no contract for implementations.
 */
package cn.gallatec.ott.service.clazz;

public interface ClassSubscribeService {
}
