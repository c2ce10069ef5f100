/*
 * Serves CMS endpoints under /cms/class/race/question that page and save race questions, passing
 * each request straight to ClassRaceQuestionService.
 */
package cn.gallatec.ott.controller.cms.clazz;

import cn.gallatec.ott.entity.clazz.ClassRaceQuestion;
import cn.gallatec.ott.page.OnePage;
import cn.gallatec.ott.result.ApiResult;
import cn.gallatec.ott.service.clazz.ClassRaceQuestionService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/cms/class/race/question")
public class CmsRaceQuestionController {

    @Autowired
    private ClassRaceQuestionService questionService;

    /**
     * Query parameters bind onto the question as filter fields. No field is rewritten here before
     * the call, and pageNo or pageSize is null when omitted.
     */
    @GetMapping
    public ApiResult<OnePage<ClassRaceQuestion>> list(ClassRaceQuestion question, Integer pageNo, Integer pageSize){
        return this.questionService.list(question,pageNo,pageSize);
    }

    /**
     * Reads the question from the JSON request body and returns whatever the service's save
     * yields.
     */
    @PostMapping
    public ApiResult<ClassRaceQuestion> save(@RequestBody ClassRaceQuestion question){
        return this.questionService.save(question);
    }

}
