/*
 * Holds one filter as a field name (code), an operator (operate) and a string value, and turns it
 * either into a SQL WHERE fragment through getConditionString or into a Spring Data MongoDB
 * Criteria through getConditionQuery. Both methods switch on the same operators (EQ, NE, LIKE,
 * NLIKE, LLIKE, RLIKE, GT, LT, GTE, LTE, IN, NIN, NULL, NNULL) and return null for any other. The
 * SQL path quotes values and checks the field name against FIELD_NAME. The Mongo path converts
 * time fields to long through trans.
 */
package com.valdanix.weigh.data.dto;

import com.google.common.base.Splitter;

import java.util.List;
import java.util.regex.Pattern;

import org.springframework.data.mongodb.core.query.Criteria;

/**
 * @Description: 查询条件基类
 */
public class QueryConditionInfo{

    // SQL条件中允许的字段名格式
    private static final Pattern FIELD_NAME = Pattern.compile("^[A-Za-z_][A-Za-z0-9_.]*$");

    private String code;

    private String operate;

    private String value;

    public QueryConditionInfo() {
    }

    public QueryConditionInfo(String code, String operate, String value) {
        this.code = code;
        this.operate = operate;
        this.value = value;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getOperate() {
        return operate;
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * The value is escaped before the field name is checked, and a code that is null or fails
     * FIELD_NAME gives null. Example: code status, operate IN and value a,b'c give status in
     * ('a','b''c').
     */
    public String getConditionString() {
        String instr = "";
        if (value != null && ("IN".equals(operate) || "NIN".equals(operate))) {
            // String.split drops trailing empty parts, so a,b, yields two items. An empty value
            // still yields one empty item, giving in ('').
            String[] arrayStr = value.split(",");
            for (int i = 0; i < arrayStr.length; i++) {
                if (i == 0) {
                    instr += "'" + escapeQuote(arrayStr[i]) + "'";
                } else {
                    instr += "," + "'" + escapeQuote(arrayStr[i]) + "'";
                }
            }
        } else {
            instr = escapeQuote(value);
        }

        if (this.code == null || !FIELD_NAME.matcher(this.code).matches()) {
            return null;
        }
        // operate must be non-null, because a switch on a null String throws NullPointerException.
        switch (operate) {
            case "EQ":
                return this.code + "=" + "'" + instr + "'"; //等于
            case "NE":
                return this.code + "<>" + "'" + instr + "'"; //不等于
            case "LIKE":
                return this.code+" like '%" + instr + "%'"; //全模糊
            case "NLIKE":
                return this.code+" not like '%" + instr + "%'"; //全模糊取非
            case "LLIKE":
                return this.code+" like '" + instr + "%'"; //前缀匹配
            case "RLIKE":
                return this.code+" like '%" + instr + "'"; //后缀匹配
            case "GT":
                return this.code+" > '" + instr + "'"; //具体查询条件中具体字段大于查询条件
            case "LT":
                return this.code+" < '" + instr + "'"; //具体查询条件中具体字段小于查询条件
            case "GTE":
                return this.code+" >= '" + instr + "'"; //具体查询条件中具体字段大于等于查询条件
            case "LTE":
                return this.code+" <= '" + instr + "'"; //具体查询条件中具体字段小于等于查询条件
            case "IN":
                return this.code+" in ("+instr+")"; //具体查询条件中具体字段包含在查询条件中
            case "NIN":
                return this.code+" not in("+instr+")"; //具体查询条件中具体字段不包含在查询条件中
            // NULL and NNULL ignore value entirely.
            case "NULL":
                return this.code+" is null"; //字段是空
            case "NNULL":
                return this.code+" is not null"; //字段不是空
            default:
                return null;
        }
    }

    /**
     * Chains the operator onto the given criteria as is, so the caller decides which key it
     * applies to. When criteria is null, a fresh Criteria.where(code) is started instead.
     */
    public Criteria getConditionQuery(Criteria criteria) {
        String instr = "";
        List<String> arrays = null;
        if (value != null && ("IN".equals(operate) || "NIN".equals(operate))) {
            // Guava's Splitter keeps empty parts, so a,,b gives three items, one of them empty.
            // These items stay strings and never pass through trans.
            arrays = Splitter.on(",").splitToList(value);
        } else {
            instr = value;
        }
        if(criteria==null){
            criteria = new Criteria();
            criteria = Criteria.where(this.code);
        }
        Pattern pattern = null;
        switch (operate) {
            case "EQ":
                criteria = criteria.is(trans(instr)); //等于
                return criteria;
            case "NE":
                criteria = criteria.ne(trans(instr)); //不等于
                return criteria;
            case "LIKE":
                // Pattern.quote makes the value match literally, so a.b matches only the text a.b.
                // The ^.* and .*$ ends make this a contains test, while LLIKE and RLIKE anchor one
                // end.
                pattern = Pattern.compile("^.*" + Pattern.quote(String.valueOf(trans(instr))) + ".*$");
                criteria = criteria.regex(pattern); //全模糊
                return criteria;
            case "NLIKE":
                pattern = Pattern.compile("^.*" + Pattern.quote(String.valueOf(trans(instr))) + ".*$");
                criteria = criteria.not().regex(pattern); //全模糊取非
                return criteria;
            case "LLIKE":
                pattern = Pattern.compile("^" + Pattern.quote(String.valueOf(trans(instr))) + ".*$");
                criteria = criteria.regex(pattern); //前缀匹配
                return criteria;
            case "RLIKE":
                pattern = Pattern.compile("^.*" + Pattern.quote(String.valueOf(trans(instr))) + "$");
                criteria = criteria.regex(pattern); //后缀匹配
                return criteria;
            case "GT":
                criteria = criteria.gt(trans(instr)); //具体查询条件中具体字段大于查询条件
                return criteria;
            case "LT":
                criteria = criteria.lt(trans(instr)); //具体查询条件中具体字段小于查询条件
                return criteria;
            case "GTE":
                criteria = criteria.gte(trans(instr)); //具体查询条件中具体字段大于等于查询条件
                return criteria;
            case "LTE":
                criteria = criteria.lte(trans(instr)); //具体查询条件中具体字段小于等于查询条件
                return criteria;
            case "IN":
                criteria = criteria.in(arrays); //具体查询条件中具体字段包含在查询条件中
                return criteria;
            case "NIN":
                criteria = criteria.nin(arrays); //具体查询条件中具体字段不包含在查询条件中
                return criteria;
            case "NULL":
                // exists tests only whether the field is present, so a field stored with a null
                // value still counts as existing.
                criteria = criteria.exists(false); //字段是空
                return criteria;
            case "NNULL":
                criteria = criteria.exists(true); //字段不是空
                return criteria;
            default:
                return null;
        }
    }

    // 时间类字段按毫秒数比较，其余字段按原字符串
    private Object trans(String instr){
        // For these five time field names the result is Long.parseLong(value). For example,
        // createTime with 1700000000000 compares as a number. A non-numeric or null value throws
        // NumberFormatException, and code must be non-null here.
        if(code.equals("createTime") || code.equals("updateTime")||
                code.equals("deleteTime") || code.equals("grossTime") ||
                code.equals("tareTime")){
            long longValue = Long.parseLong(value);
            return longValue;
        }else{
            return instr;
        }
    }

    // SQL字符串字面量中的单引号转义
    private String escapeQuote(String text){
        // Doubles each single quote, so O'Brien becomes O''Brien, and a null passes through as
        // null.
        return text == null ? null : text.replace("'", "''");
    }

}
