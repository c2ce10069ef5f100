/*
 * Three jump-target kinds. toString returns the Chinese label, while valueOf needs the constant
 * name.
 */
package cn.gallatec.ott.enums;

/**
 * 跳转类型
 */
public enum TargetTypeEnum {
    COURSE("课程"),
    WARE("课件"),
    TOPIC("专题");

    String name;

    TargetTypeEnum(String name) {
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
