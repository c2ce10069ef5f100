/*
 * Lists and updates showcases for CMS class pages under /cms/class/showcase by delegating to
 * ShowcaseService.
 */
package cn.gallatec.ott.controller.cms.clazz;

import cn.gallatec.ott.entity.Showcase;
import cn.gallatec.ott.result.ApiResult;
import cn.gallatec.ott.service.ShowcaseService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * The explicit bean name replaces the default name showcaseController.
 */
@RestController("classShowcaseController")
@RequestMapping("/cms/class/showcase")
public class ShowcaseController {


    @Autowired
    private ShowcaseService showcaseService;



    /**
     * boothCode comes from an optional query parameter, is null when absent, and is passed on
     * unchanged.
     */
    @GetMapping
    public ApiResult<List<Showcase>> list(String boothCode){
        return showcaseService.allShowcase(boothCode);
    }

    /**
     * Takes the showcase as a JSON body over PUT and returns the service's raw ApiResult.
     */
    @PutMapping
    public ApiResult update(@RequestBody Showcase showcase){

        return showcaseService.update(showcase);
    }

}
