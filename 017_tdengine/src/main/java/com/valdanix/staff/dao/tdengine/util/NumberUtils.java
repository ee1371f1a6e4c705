/*
 * Parses column text into boxed numbers, giving null for null, empty or whitespace-only input.
 * Surrounding spaces are trimmed, so " 12 " yields 12, but non-numeric text throws
 * NumberFormatException.
 */
package com.valdanix.staff.dao.tdengine.util;

import org.apache.commons.lang3.StringUtils;

/**
 * 字符串转数值，空值得 null（TDengine 列可为空）
 */
public class NumberUtils {

    public static Double toDouble(String value) {
        return StringUtils.isBlank(value) ? null : Double.valueOf(value.trim());
    }

    public static Integer toInt(String value) {
        return StringUtils.isBlank(value) ? null : Integer.valueOf(value.trim());
    }

    public static Float toFloat(String value) {
        return StringUtils.isBlank(value) ? null : Float.valueOf(value.trim());
    }
}
