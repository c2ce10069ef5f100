/*
 * CORRECT has ordinal 0 and MISTAKE has ordinal 1, so swapping the constants would flip every
 * stored verdict.
 */
package cn.gallatec.ott.enums;

/**
 * 答题判定，按序号存储
 */
public enum JudgeEnum {
    CORRECT("正确"),
    MISTAKE("错误");

    String name;

    JudgeEnum(String name) {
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
