/*
 * Five work states, from not submitted through listed, rejected and removed. toString returns the
 * Chinese label; name() and valueOf still use the constant names.
 */
package cn.gallatec.ott.enums;

/**
 * 作品状态，按序号存储，常量顺序不可变
 */
public enum OpusStatusEnum {
    UNCOMMIT("未提交"),
    COMMIT("已提交"),
    SUCCESS("已上架"),
    FAIL("已驳回"),
    REMOVED("已下架");

    String name;

    OpusStatusEnum(String name) {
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
