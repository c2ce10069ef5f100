/*
 * Labelled sources: library, weekly teaching plan, expert talk, home page and learning plan;
 * toString returns the Chinese label.
 */
package cn.gallatec.ott.enums;

public enum PlayTypeEnum {

    LIBRARY("图书馆"),
    TEACH_PLAN("本周教学计划"),
    EXPERT("教育专家说"),
    HOME_PAGE("首页"),
    LEARN_PLAN("学习计划")
    ;

    String name;

    PlayTypeEnum(String name) {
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
