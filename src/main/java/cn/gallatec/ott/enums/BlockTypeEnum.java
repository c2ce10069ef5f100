/*
 * Three school-stage blocks. toString returns the Chinese label, while name() and valueOf keep
 * using the constant names.
 */
package cn.gallatec.ott.enums;

/**
 * 号码库分区，标签即 class_block 的标题
 */
public enum BlockTypeEnum {
    PRESCHOOL("学前"),
    PRIMARY("小学"),
    MIDDLE("中学");

    String name;

    BlockTypeEnum(String name) {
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
