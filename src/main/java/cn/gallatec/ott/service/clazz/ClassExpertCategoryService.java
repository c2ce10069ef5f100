package cn.gallatec.ott.service.clazz;

/**
 * 专家分类接口
 */
public interface ClassExpertCategoryService {

}
