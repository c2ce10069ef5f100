/*
 * Service contract for courses: lookups of a course or a courseware video for a uid, a paged
 * ClassCourse list filtered by an example entity, and the ClassCourseWare list of one course.
 */
package cn.gallatec.ott.service.clazz;

import cn.gallatec.ott.entity.clazz.ClassCourse;
import cn.gallatec.ott.entity.clazz.ClassCourseWare;
import cn.gallatec.ott.page.OnePage;
import cn.gallatec.ott.result.ApiResult;

import java.util.List;

public interface ClassCourseService {

    ApiResult getCourse(String uid, Long courseId);

    ApiResult getVideo(String uid, Long courseWareId);

    ApiResult<OnePage<ClassCourse>> list(ClassCourse classCourse, Integer pageNo, Integer pageSize);

    ApiResult<List<ClassCourseWare>> courseWare(Long courseId);

}
