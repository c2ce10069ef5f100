/*
 * Whether a courseware item is free or charged. toString yields the Chinese label, not the name.
 */
package cn.gallatec.ott.enums;

/**
 * 课件是否免费
 */
public enum FreeEnum {
    FREE("免费"),
    UNFREE("收费");

    String name;

    FreeEnum(String name) {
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
