/*
 * Reads the worldSeconds entry of a parameter map as a long by parsing its string form, so a
 * number or numeric text both work.
 */
package com.valdanix.staff.data.common.util;

import java.util.Map;

/**
 * @Description: 参数Map工具类
 */
public class ParamMapUtil {


    /**
     * 根据业务数据对象中的worldSeconds(时间戳)，解析到业务时间中
     */
    public static long parseWorldSeconds2Time(Map<String, Object> paramMap) {
        return Long.parseLong(paramMap.get("worldSeconds").toString());
    }
}
