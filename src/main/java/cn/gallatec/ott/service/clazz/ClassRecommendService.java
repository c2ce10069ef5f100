/*
 * Service contract for class recommends, with member-facing reads and admin edits. Members get a
 * paged recommend list for a uid and grade, a paged view of one recommend by id, and a learn plan.
 * Admins page and save ClassRecommend rows, and list or save the ClassRecommendItem entries of one
 * recommend.
 */
package cn.gallatec.ott.service.clazz;

import cn.gallatec.ott.entity.clazz.ClassRecommend;
import cn.gallatec.ott.entity.clazz.ClassRecommendItem;
import cn.gallatec.ott.enums.GradeEnum;
import cn.gallatec.ott.page.OnePage;
import cn.gallatec.ott.result.ApiResult;

import java.util.List;

public interface ClassRecommendService {
    /**
     * 获取推荐列表详情
     * @param uid
     * @param gradeEnum
     * @param pageNo
     * @param pageSize
     */
    ApiResult getClassRecommendList(String uid, GradeEnum gradeEnum, Integer pageNo, Integer pageSize);

    ApiResult getClassRecommendById(Long id, Integer pageNo, Integer pageSize);

    ApiResult getLearnPlan(String uid, GradeEnum gradeEnum);

    ApiResult<OnePage<ClassRecommend>> list(ClassRecommend recommend, Integer pageNo, Integer pageSize);

    ApiResult<ClassRecommend> saveRecommend(ClassRecommend recommend);

    ApiResult<List<ClassRecommendItem>> recommendItem(Long classRecommendId);

    ApiResult<ClassRecommendItem> saveRecommendItem(ClassRecommendItem item);

}
