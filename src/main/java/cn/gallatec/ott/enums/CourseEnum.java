/*
 * Course subjects, each carrying a Chinese display label that toString returns instead of the
 * constant name.
 */
package cn.gallatec.ott.enums;

public enum CourseEnum {
    CHINESE("语文"),
    MATH("数学"),
    SCIENCE("科学"),
    CHINESE_READING("中文分级阅读"),
    ENGLISH_READING("英文分级阅读"),
    ART("艺术")
    ;


    String name;

    CourseEnum(String name) {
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
