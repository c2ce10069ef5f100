/*
 * Template codes for text, image and video-window courses and for course or courseware topics; the
 * trailing comma before the semicolon is legal Java.
 */
package cn.gallatec.ott.enums;

public enum TemplateCodeEnum {
    TEMPLATE_COURSE_TEXT("文本课程"),
    TEMPLATE_COURSE_IMAGE("图片课程"),
    TEMPLATE_COURSE_VIDEO("带视频窗口课程"),
    TEMPLATE_TOPIC_COURSE("课程专题"),
    TEMPLATE_TOPIC_COURSE_WARE("课件专题"),
    ;

    String name;

    TemplateCodeEnum(String name) {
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
