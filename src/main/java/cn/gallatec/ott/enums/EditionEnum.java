/*
 * Textbook editions. ClassScheduleUnit.edition stores them by ordinal, so the constant order must
 * stay fixed.
 */
package cn.gallatec.ott.enums;

/**
 * 教材版本
 */
public enum EditionEnum {
    PEOPLE_EDU("人教版"),
    BNU_EDU("北师大"),
    JIANGSU_EDU("苏教版");

    String name;

    EditionEnum(String name) {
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
