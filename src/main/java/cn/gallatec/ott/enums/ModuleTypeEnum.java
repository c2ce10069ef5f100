/*
 * Module a play position belongs to, carried by PlayLogTimeVO.moduleType. toString returns the
 * Chinese label rather than the constant name.
 */
package cn.gallatec.ott.enums;

/**
 * 播放模块
 */
public enum ModuleTypeEnum {
    COURSE("课程"),
    TOPIC("专题"),
    LEARN_PLAN("学习计划"),
    SCHEDULE("同步课表");

    String name;

    ModuleTypeEnum(String name) {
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
