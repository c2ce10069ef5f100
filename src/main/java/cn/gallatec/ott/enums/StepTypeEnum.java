/*
 * Lesson step kinds, from a thinking prompt, video, practice and extension through animated
 * interaction, quiz and per-lesson practice, each printing its Chinese label.
 */
package cn.gallatec.ott.enums;

/**
 * 阶段类型
 */
public enum StepTypeEnum {
    TIPS("想一想"),
    VIDEO("看一看"),
    QUESTION("练一练"),
    EXPAND("拓展"),
    INTERACTIVE("动画互动"),
    QUIZ("随堂测验"),
    REVIEW_QUIZ("一课一练")
    ;

    String name;

    StepTypeEnum(String name) {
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
