/*
 * Serves course lookups under /cms/class/course: a paged course list and the courseware for one
 * course, both through ClassCourseService. The list handler rewrites the title filter before
 * delegating; the courseware handler passes its id straight through.
 */
package cn.gallatec.ott.controller.cms.clazz;

import cn.gallatec.ott.entity.clazz.ClassCourse;
import cn.gallatec.ott.entity.clazz.ClassCourseWare;
import cn.gallatec.ott.page.OnePage;
import cn.gallatec.ott.result.ApiResult;
import cn.gallatec.ott.service.clazz.ClassCourseService;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @ClassName CmsClassCourseController.java
 * @Description 课程列表
 */
@RestController
@RequestMapping("/cms/class/course")
public class CmsClassCourseController {

    @Autowired
    private ClassCourseService classCourseService;

    /**
     * 课程列表--分页
     * @param course 课程条件，标题按模糊匹配
     * @param pageNo pageNo
     * @param pageSize pageSize
     * @return OnePage<ClassCourse>
     */
    @GetMapping
    public ApiResult<OnePage<ClassCourse>> list(ClassCourse course, Integer pageNo, Integer pageSize){
        // Blank covers null, empty and whitespace-only titles; these are left untouched, so no
        // title filter is built from them.
        if (StringUtils.isNotBlank(course.getTitle())) {
            // Wraps the title in percent signs for the fuzzy match, for example "math" becomes
            // "%math%". Any % or _ the client sends stays in the pattern, and the bound object is
            // changed in place before the service sees it.
            course.setTitle("%" + course.getTitle() + "%");
        }
        // The course argument now carries the wrapped title, if one was given, together with any
        // other bound filter fields.
        return classCourseService.list(course, pageNo,pageSize);
    }

    /**
     * 获取课程的所有课件
     * @param courseId 课程id
     */
    @GetMapping("/ware")
    public ApiResult<List<ClassCourseWare>> list(Long courseId) {
        // courseId comes from the query parameter of the same name and is null when the parameter
        // is absent.
        return classCourseService.courseWare(courseId);
    }


}
