/*
 * Maps base status codes to labelled constants; the public show set holds only NORMAL once the
 * class initialises.
 */
package cn.gallatec.ott.enums;

import java.util.HashSet;
import java.util.Set;

/**
 * 基础状态
 */
public enum BaseStatusEnum {
    NORMAL("正常"),
    ABNORMAL("不正常");

    public static Set<BaseStatusEnum> show = new HashSet<>();

    static {
        show.add(NORMAL);
    }

    String name;

    /**
     * Unboxes the code, so null throws NullPointerException; 0 gives NORMAL, 1 ABNORMAL, any other
     * value null.
     */
    public static BaseStatusEnum getBaseStatusEnum(Integer value){
        switch (value){
            case 0: return NORMAL;
            case 1: return ABNORMAL;
            default: return null;
        }
    }

    BaseStatusEnum(String name) {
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
