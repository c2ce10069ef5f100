/*
 * Serves CMS REST endpoints under /cms/class/topic for paging and saving class topics and the
 * relations attached to them. Each handler passes its input to ClassTopicService and returns that
 * service's ApiResult unchanged. Only the topic listing changes its input before the call.
 */
package cn.gallatec.ott.controller.cms.clazz;

import cn.gallatec.ott.entity.clazz.ClassTopic;
import cn.gallatec.ott.entity.clazz.ClassTopicRelation;
import cn.gallatec.ott.page.OnePage;
import cn.gallatec.ott.result.ApiResult;
import cn.gallatec.ott.service.clazz.ClassTopicService;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/cms/class/topic")
public class CmsClassTopicController {

    @Autowired
    private ClassTopicService classTopicService;

    /**
     * Topic fields, pageNo and pageSize bind from query parameters, and either page value is null
     * when omitted.
     */
    @GetMapping
    public ApiResult<OnePage<ClassTopic>> list(ClassTopic topic,Integer pageNo, Integer pageSize){
        // A non-blank title is wrapped in percent signs, so "math" becomes "%math%". A null or
        // blank title is left as it is.
        if(StringUtils.isNotBlank(topic.getTitle())){
            topic.setTitle("%"+topic.getTitle()+"%");
        }
        return classTopicService.list(topic,pageNo,pageSize);
    }

    @PostMapping
    public ApiResult<ClassTopic> save(@RequestBody ClassTopic topic){
        return classTopicService.saveTopic(topic);
    }

    /**
     * The GET and POST relation handlers share one method name and are told apart only by HTTP
     * method and by the POST's JSON body.
     */
    @GetMapping("/relation")
    public ApiResult<OnePage<ClassTopicRelation>> relation(ClassTopicRelation topicRelation,Integer pageNo, Integer pageSize){
        return classTopicService.topicRelation(topicRelation,pageNo,pageSize);
    }

    @PostMapping("/relation")
    public ApiResult<ClassTopicRelation> relation(@RequestBody ClassTopicRelation topicRelation){
        return classTopicService.saveTopicRelation(topicRelation);
    }

}
