/*
 * Serves a single course at /class/course/{id}. The course id comes from the URL path and the
 * caller's identity from the "uid" header. Both are passed to ClassCourseService, whose ApiResult
 * is returned unchanged.
 */
package cn.gallatec.ott.controller.clazz;

import cn.gallatec.ott.result.ApiResult;
import cn.gallatec.ott.service.clazz.ClassCourseService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "课程相关接口")
@RestController
@RequestMapping("/class/course")
public class ClassCourseController {

    /**
     * Package-private field filled by Spring's field injection.
     */
    @Autowired
    ClassCourseService classCourseService;


    /**
     * 获取课程详情
     * @param uid
     * @param id
     * @return
     */
    @ApiOperation(value = "获取课程列表", notes = "获取课程列表接口")
    @ApiImplicitParams(
            {
                    // Swagger lists id as a query parameter, but the handler reads it from the
                    // path segment. A non-numeric segment fails conversion to Long and Spring
                    // answers 400.
                    @ApiImplicitParam(paramType = "query", name = "id",required = true, value = "课程id", dataType = "Integer")
            }
    )
    @GetMapping("/{id}")
    public ApiResult getCourse(@RequestHeader("uid") String uid,@PathVariable(name = "id") Long id){
        // The header uid goes along with the id, so the service can shape the course result per
        // caller.
        return classCourseService.getCourse(uid,id);
    }
}
