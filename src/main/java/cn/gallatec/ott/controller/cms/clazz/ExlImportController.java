/*
 * Accepts uploaded spreadsheet files under /exl and routes each one to the service that imports
 * that kind of data. Blocks go to the root path, while schedule courses, races and subjects have
 * their own sub-paths. Each handler only forwards the uploaded part and returns the service's
 * untyped ApiResult, leaving parsing and errors to the services.
 */
package cn.gallatec.ott.controller.cms.clazz;

import cn.gallatec.ott.result.ApiResult;
import cn.gallatec.ott.service.clazz.ClassBlockService;
import cn.gallatec.ott.service.clazz.ClassRaceService;
import cn.gallatec.ott.service.clazz.ClassScheduleCourseService;
import cn.gallatec.ott.service.clazz.ClassSubjectService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/exl")
public class ExlImportController {


    @Autowired
    ClassBlockService classBlockService;

    @Autowired
    ClassScheduleCourseService classScheduleCourseService;

    @Autowired
    ClassRaceService classRaceService;
    @Autowired
    ClassSubjectService classSubjectService;

    /**
     * The request must be multipart with a part named "file". The part is required by default, so
     * Spring rejects the request before this method runs if it is missing.
     */
    @PostMapping
    public ApiResult importExl(@RequestParam("file") MultipartFile file){
        return classBlockService.importData(file);
    }

    @PostMapping("/schedule")
    public ApiResult importSchedule(@RequestParam("file")MultipartFile file){
        return classScheduleCourseService.importData(file);
    }

    @PostMapping("/race")
    public ApiResult importRace(@RequestParam("file")MultipartFile file){
        return classRaceService.importData(file);
    }

    @PostMapping("/subject")
    public ApiResult importSubject(@RequestParam("file") MultipartFile file){
        return classSubjectService.importData(file);
    }

}
