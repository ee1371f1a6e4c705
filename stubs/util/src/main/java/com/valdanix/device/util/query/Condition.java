// Stand-in for the maker's query Condition (its library is not in this repository).
package com.valdanix.device.util.query;

/**
 * One filter: property code, operate (EQ, GT, GTE, LT, LTE) and value.
 */
public class Condition {
    private String code;
    private String operate;
    private Object value;

    public Condition() {
    }

    public Condition(String code, String operate, Object value) {
        this.code = code;
        this.operate = operate;
        this.value = value;
    }

    public String getCode() {
        return code;
    }

    public String getOperate() {
        return operate;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
