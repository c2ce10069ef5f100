/*
 * Routes requests for recommended schedule data under /cms/rec/schedule to
 * ClassRecScheduleService: a paged list with filters from query parameters, a JSON update and a
 * JSON create. The handlers add no logic, so the response is exactly the service's ApiResult.
 */
package cn.gallatec.ott.controller.cms.clazz;

import cn.gallatec.ott.entity.clazz.ClassRecSchedule;
import cn.gallatec.ott.result.ApiResult;
import cn.gallatec.ott.service.clazz.ClassRecScheduleService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @ClassName CmsClassRecScheduleController.java
 * @Description 推荐表现数据列表
 */
@RestController
@RequestMapping("/cms/rec/schedule")
public class CmsClassRecScheduleController {

    @Autowired
    private ClassRecScheduleService classRecScheduleService;

    /**
     * 推荐表现数据列表--分页
     * @param classRecSchedule 条件Vo
     * @param pageNo pageNo
     * @param pageSize pageSize
     * @return OnePage<ClassRecSchedule>
     */
    @GetMapping
    public ApiResult list(ClassRecSchedule classRecSchedule, Integer pageNo, Integer pageSize){
       // Filter fields bind from query parameters into ClassRecSchedule, with no @RequestBody;
       // null pageNo or pageSize are passed on as is.
       return classRecScheduleService.list(classRecSchedule, pageNo,pageSize);
    }

    /**
     * PUT reads the record from the JSON body and calls update.
     */
    @PutMapping
    public ApiResult update(@RequestBody ClassRecSchedule classRecSchedule) {
        return classRecScheduleService.update(classRecSchedule);
    }

    /**
     * POST reads the same JSON body type and calls save; the two writes differ only in the service
     * method called.
     */
    @PostMapping
    public ApiResult save(@RequestBody ClassRecSchedule classRecSchedule){
        return classRecScheduleService.save(classRecSchedule);
    }
}
