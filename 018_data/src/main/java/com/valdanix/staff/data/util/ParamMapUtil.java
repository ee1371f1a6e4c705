/*
 * Reads the worldSeconds string from a parameter map and converts it from seconds to milliseconds.
 */
package com.valdanix.staff.data.util;

import java.util.Map;

/**
 * 从paramMap中解析数据的帮助类
 */
public class ParamMapUtil {

    /**
     * 将 worldSeconds 的秒数转换为毫秒
     */
    public static long parseWorldSeconds2Time(Map<String, Object> paramMap) {
        String worldSeconds = (String) paramMap.get("worldSeconds");
        // For "1500" this returns 1500000. A missing or non-numeric value makes parseLong throw
        // NumberFormatException.
        return Long.parseLong(worldSeconds) * 1000L;
    }

}
