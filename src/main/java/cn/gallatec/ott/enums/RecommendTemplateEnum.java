/*
 * Three homepage recommendation layouts: text, two images and three images. toString returns the
 * label, which differs from name().
 */
package cn.gallatec.ott.enums;

/**
 * 首页推荐模板
 */
public enum RecommendTemplateEnum {
    TEMPLATE_TEXT("文字"),
    TEMPLATE_IMAGE_2("2图"),
    TEMPLATE_IMAGE_3("3图");

    String name;

    RecommendTemplateEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
