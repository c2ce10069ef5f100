/*
 * Routes requests for recommended subject data under /cms/rec/subject to ClassRecSubjectService: a
 * paged list, a JSON update and a JSON create. It mirrors the schedule-recommendation controller
 * with ClassRecSubject in place of ClassRecSchedule, and each handler is a single delegating call.
 */
package cn.gallatec.ott.controller.cms.clazz;

import cn.gallatec.ott.entity.clazz.ClassRecSubject;
import cn.gallatec.ott.result.ApiResult;
import cn.gallatec.ott.service.clazz.ClassRecSubjectService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @ClassName CmsClassRecSubjectController.java
 * @Description 推荐学科数据列表
 */
@RestController
@RequestMapping("/cms/rec/subject")
public class CmsClassRecSubjectController {

    @Autowired
    private ClassRecSubjectService classRecSubjectService;

    /**
     * 推荐学科数据列表--分页
     * @param classRecSubject 条件Vo
     * @param pageNo pageNo
     * @param pageSize pageSize
     * @return OnePage<ClassRecSubject>
     */
    @GetMapping
    public ApiResult list(ClassRecSubject classRecSubject, Integer pageNo, Integer pageSize){
        // ClassRecSubject fields bind from query parameters as filters; absent pageNo or pageSize
        // arrive as null.
        return classRecSubjectService.list(classRecSubject, pageNo,pageSize);
    }

    /**
     * Update takes the record from the JSON body.
     */
    @PutMapping
    public ApiResult update(@RequestBody ClassRecSubject classRecSubject) {
        return classRecSubjectService.update(classRecSubject);
    }

    /**
     * Create takes the same JSON body type and calls save instead of update.
     */
    @PostMapping
    public ApiResult save(@RequestBody ClassRecSubject classRecSubject){
        return classRecSubjectService.save(classRecSubject);
    }
}
