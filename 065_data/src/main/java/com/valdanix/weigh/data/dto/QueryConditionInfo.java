/*
 * Holds one filter condition (column code, operator keyword and value) and renders it as a SQL
 * comparison fragment through getConditionString, which escapes the value before splicing it into
 * quotes; the code is inserted unchanged.
 */
package com.valdanix.weigh.data.dto;

/**条件信息对象
 */
public class QueryConditionInfo
{
	private String code;
	
	private String operate;
	
	private String value;

	public QueryConditionInfo() {
		
	}
	
	public QueryConditionInfo(String code, String operate, String value) {
		super();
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
	 * 获取条件字符串
	 *
	 * @return		 
	 */
	public String getConditionString(){
		String escaped = escape(value);
		// A null operate throws NullPointerException here, so it must be set first; a null value
		// reaches the quotes as the text null.
		switch (this.operate) {
		case "EQ":
			return code + "='" + escaped+"'";
		case "NE":
			return code + "<>'" + escaped+"'";
		case "LIKE":
			return code + " like '%" + escaped+"%'";
		case "NLIKE":
			return code + " not like '%" + escaped+"%'";
		case "LLIKE":
			return code + " like '" + escaped+"%'";
		case "RLIKE":
			return code + " like '%" + escaped+"'";
		case "GT":
			return code + " > '" + escaped+"'";
		case "LT":
			return code + " < '" + escaped+"'";
		case "GTE":
			return code + " >= '" + escaped+"'";
		case "LTE":
			return code + " <= '" + escaped+"'";
		case "IN":
			// The whole value becomes one quoted item, so "a,b" yields code in('a,b').
			return code + " in('" + escaped+"')";
		case "NIN":
			return code + " not in('" + escaped+"')";
		case "NULL":
			return code + " is null";
		case "NNULL":
			return code + " is not null";
		// Unknown operator keywords yield null rather than a fragment.
		default:
			return null;
		}
	}

	// 转义单引号,防止值破坏SQL字符串
	private static String escape(String text) {
		// Doubling quotes keeps the literal closed: O'Brien becomes O''Brien.
		return text == null ? null : text.replace("'", "''");
	}
}
