/*
 * Lesson kind, stored by ordinal in ClassScheduleLesson.lessonType, so STEP must stay ordinal 0
 * and VIDEO ordinal 1.
 */
package cn.gallatec.ott.enums;

/**
 * 课表课时类型
 */
public enum ScheduleLessonTypeEnum {
    STEP("分步"),
    VIDEO("视频");

    String name;

    ScheduleLessonTypeEnum(String name) {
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
