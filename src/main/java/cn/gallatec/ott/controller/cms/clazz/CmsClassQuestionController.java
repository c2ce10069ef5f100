/*
 * Exposes list, create, update and delete for class questions under /cms/class/question, each
 * forwarding to ClassQuestionService. Delete takes its id as a request parameter rather than from
 * a body or path, so clients send DELETE /cms/class/question?id=...
 */
package cn.gallatec.ott.controller.cms.clazz;

import cn.gallatec.ott.entity.clazz.ClassQuestion;
import cn.gallatec.ott.result.ApiResult;
import cn.gallatec.ott.service.clazz.ClassQuestionService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 题目相关
 */
@RestController
@RequestMapping("/cms/class/question")
public class CmsClassQuestionController {

    @Autowired
    private ClassQuestionService classQuestionService;

    /**
     * The handler name differs from the service's list, but the filter and paging arguments pass
     * straight through, with null for any missing page values.
     */
    @GetMapping
    public ApiResult questionList(ClassQuestion classQuestion, Integer pageNo, Integer pageSize) {
        return classQuestionService.list(classQuestion, pageNo, pageSize);
    }

    /**
     * Create and update both take a ClassQuestion JSON body and call different service methods.
     */
    @PostMapping
    public ApiResult save(@RequestBody ClassQuestion classQuestion){
        return classQuestionService.save(classQuestion);
    }

    @PutMapping
    public ApiResult update(@RequestBody ClassQuestion classQuestion) {
        return classQuestionService.update(classQuestion);
    }

    /**
     * The id binds from the id request parameter and is null if omitted; any handling of a null or
     * unknown id is left to the service.
     */
    @DeleteMapping
    public ApiResult delete(Long id) {
        return classQuestionService.delete(id);
    }
}
