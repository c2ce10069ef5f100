/*
 * Pairs one recommendation entry with one page of its recommended data; Lombok @Data generates
 * getters, setters, equals, hashCode and toString.
 */
package cn.gallatec.ott.vo.clazz;

import cn.gallatec.ott.entity.clazz.ClassRecommend;
import cn.gallatec.ott.page.OnePage;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class ClassRecommendVO {
    @ApiModelProperty("推荐信息")
    private ClassRecommend classRecommend;

    @ApiModelProperty("推荐数据列表")
    private OnePage onePage;
}
