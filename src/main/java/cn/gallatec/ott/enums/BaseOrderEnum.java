/*
 * Sort direction with a Chinese label that toString returns. SortHelper compares the constants
 * themselves, not their strings.
 */
package cn.gallatec.ott.enums;

/**
 * 排序方向
 */
public enum BaseOrderEnum {
    ASC("升序"),
    DESC("降序");

    String name;

    BaseOrderEnum(String name) {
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
