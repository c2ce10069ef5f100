/*
 * Grades from before kindergarten through the third middle-school year, declared in ascending
 * order, so ordinals follow school progression; toString returns the Chinese label.
 */
package cn.gallatec.ott.enums;

public enum GradeEnum {
    PRESCHOOL("入园前"),
    SUBLOT("小班"),
    MIDDLE("中班"),
    SENIOR("大班"),
    FIRST_GRADE("一年级"),
    SECOND_GRADE("二年级"),
    THIRD_GRADE("三年级"),
    FOURTH_GRADE("四年级"),
    FIFTH_GRADE("五年级"),
    SIXTH_GRADE("六年级"),
    MIDDLE_FIRST("初一"),
    MIDDLE_SECOND("初二"),
    MIDDLE_THIRD("初三")
    ;


    String name;

    GradeEnum(String name) {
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
