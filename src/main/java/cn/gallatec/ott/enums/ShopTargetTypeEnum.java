/*
 * Six kinds of jump target for a work. Only URL has a label equal to its constant name, so
 * toString and name() agree for that constant alone.
 */
package cn.gallatec.ott.enums;

/**
 * 作品跳转类型
 */
public enum ShopTargetTypeEnum {
    IMAGE("图片"),
    VIDEO("视频"),
    SHOP("店铺"),
    COURSE("课程"),
    URL("URL"),
    SALE_COURSE("单课售卖");

    String name;

    ShopTargetTypeEnum(String name) {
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
