/*
 * Study progress. It is stored by ordinal in ClassStudyResult.studyStatus and held only in memory
 * on the @Transient study fields.
 */
package cn.gallatec.ott.enums;

/**
 * 学习状态
 */
public enum StudyStatusEnum {
    NOT_LEARNING("未学习"),
    LEARNING("学习中"),
    COMPLETED("已完成");

    String name;

    StudyStatusEnum(String name) {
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
