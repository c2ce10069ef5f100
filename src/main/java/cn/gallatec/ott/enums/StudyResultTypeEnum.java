/*
 * What a study result refers to: a subject, subject lesson, step, or a learning-plan lesson or
 * step; toString returns the Chinese label.
 */
package cn.gallatec.ott.enums;

/**
 * 学习结果类型
 */
public enum  StudyResultTypeEnum {
    SUBJECT("主题"),
    SUBJECT_LESSON("主题课程"),
    SUBJECT_STEP("环节"),
    SCHEDULE_LESSON("学习计划课程"),
    SCHEDULE_STEP("学习计划环节")
    ;

    String name;


    StudyResultTypeEnum(String name) {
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
