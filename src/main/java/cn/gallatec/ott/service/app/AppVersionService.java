package cn.gallatec.ott.service.app;

/**
 * 应用版本，尚无操作
 */
public interface AppVersionService {
}
