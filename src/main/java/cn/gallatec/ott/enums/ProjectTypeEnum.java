/*
 * Project a question belongs to, either subject or schedule. toString gives the Chinese label.
 */
package cn.gallatec.ott.enums;

/**
 * 题目所属项目
 */
public enum ProjectTypeEnum {
    SUBJECT("专项"),
    SCHEDULE("同步课表");

    String name;

    ProjectTypeEnum(String name) {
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
