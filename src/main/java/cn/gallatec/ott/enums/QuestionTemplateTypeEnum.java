/*
 * Question template layouts and media: horizontal, middle, vertical, image, audio-image and text;
 * toString returns the Chinese label.
 */
package cn.gallatec.ott.enums;

public enum QuestionTemplateTypeEnum {
    WIDTH_WAYS("横向"),
    MIDWAY("中间"),
    LENGTH_WAYS("纵向"),
    IMAGE("图片"),
    AUDIO_IMAGE("音频图片"),
    TEXT("文字")
    ;


    String name;

    QuestionTemplateTypeEnum(String name) {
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
