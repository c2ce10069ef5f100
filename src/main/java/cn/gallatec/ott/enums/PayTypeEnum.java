/*
 * Payment package types: yearly, monthly and continuous monthly, each with a display name, product
 * id and order type; all three share one pid and order type. toString is not overridden, so
 * printing shows the constant name.
 */
package cn.gallatec.ott.enums;

public enum PayTypeEnum {
    YEAR("年包", 1007001001001L,"0"),
    MONTH("月包",1007001001001L,"0"),
    CONSECUTIVE_MONTH("连续包月",1007001001001L,"0");

    String name;
    Long pid;
    String orderType;

    PayTypeEnum(String name, Long pid, String orderType) {
        this.name = name;
        this.pid = pid;
        this.orderType = orderType;
    }

    public String getName() {
        return name;
    }

    public Long getPid() {
        return pid;
    }

    public String getOrderType() {
        return orderType;
    }
}
