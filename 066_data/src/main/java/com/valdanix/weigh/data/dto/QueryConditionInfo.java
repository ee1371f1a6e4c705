/*
 * Holds one filter term (column code, operator code, value) and renders it as a SQL WHERE fragment
 * in getConditionString. The term is filled through the three-argument constructor or the setters,
 * and nothing is checked until rendering, when the operator code picks the SQL form and single
 * quotes in the value are doubled.
 */
package com.valdanix.weigh.data.dto;

public class QueryConditionInfo {

    /**字段名**/
    private String code;
    /**操作**/
    private String operate;
    /**属性值*/
    private String value;

    public QueryConditionInfo() {}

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
     * @DESC 获取条件字符串 get condition String
     * select * from tablename where code operate value
     */
    public String getConditionString(){
        // instr collects the quoted, escaped value; for IN or NIN with a null value it stays
        // empty, giving an empty parenthesised list.
        String instr="";
        if (value != null && ("IN".equals(operate) || "NIN".equals(operate))) {
            // IN and NIN take a comma list and quote each item on its own: code "carNo" with value
            // "a,b'c" renders carNo in ('a','b''c').
            String[] arrayStr = value.split(",");
            for (int i = 0; i < arrayStr.length; i++) {
                // 单引号转义，防止SQL注入
                String item = arrayStr[i].replace("'", "''");
                if (i == 0) {
                    instr += "'" + item + "'";
                } else {
                    instr += ",'" + item + "'";
                }

            }
        }else{
            // Other operators get their quotes in the switch below; a null value stays null here,
            // so EQ then renders code='null'.
            instr = value == null ? null : value.replace("'", "''");
        }

        // operate must be non-null, because a switch on a null String throws NullPointerException;
        // an unknown code returns null, and NULL and NNULL ignore the value.
        switch (operate) {
            case "EQ":
                return code+"='"+instr+"'";
            case "NE":
                return code+"<>'"+instr+"'";
            case "LIKE":
                return code+" like "+"'%"+instr+"%'";
            case "NLIKE":
                return code+" not like "+"'%"+instr+"%'";
            case "LLIKE":
                return code+" like "+"'"+instr+"%'";
            case "RLIKE":
                return code+" like "+"'%"+instr+"'";
            case "GT":
                return code+" > '"+instr+"'";
            case "LT":
                return code+" < '"+instr+"'";
            case "GTE":
                return code+" >= '"+instr+"'";
            case "LTE":
                return code+" <= '"+instr+"'";
            case "IN":
                return code+" in ("+instr+")";
            case "NIN":
                return code+" not in("+instr+")";
            case "NULL":
                return code+" is null";
            case "NNULL":
                return code+" is not null";
            default:
                return null;
        }
    }
}
