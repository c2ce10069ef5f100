/*
 * Two kinds of work listing, followed and popular. toString gives the Chinese label.
 */
package cn.gallatec.ott.enums;

/**
 * 作品列表类型
 */
public enum OpusTypeEnum {
    FOCUS_OPUS("关注作品"),
    HOT_OPUS("热门作品");

    String name;

    OpusTypeEnum(String name) {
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
