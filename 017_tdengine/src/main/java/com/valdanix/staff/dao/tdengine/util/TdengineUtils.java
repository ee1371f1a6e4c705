/*
 * Helpers for TDengine data: one filters records against a retention window, the other builds
 * per-device sub-table names.
 */
package com.valdanix.staff.dao.tdengine.util;

import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

public class TdengineUtils {

    /**
     * 去掉没有时间或时间早于数据库保留期（keepMinutes 分钟，null 为不限）的数据
     */
    public static <T> List<T> getListOfValidTime(Long keepMinutes, List<T> list, Function<T, Long> timeOf) {
        // With keepMinutes 60 and a clock of 1,000,000,000 ms, earliest is 996,400,000. A null
        // keepMinutes uses Long.MIN_VALUE, so only items without a time are dropped.
        long earliest = keepMinutes == null ? Long.MIN_VALUE : System.currentTimeMillis() - keepMinutes * 60000L;
        return list.stream().filter(item -> {
            Long time = timeOf.apply(item);
            return time != null && time >= earliest;
        }).collect(Collectors.toList());
    }

    /**
     * 子表名：前缀_设备号（非字母数字的字符换成下划线）
     */
    public static String getTableName(String prefix, String deviceId) {
        // Only ASCII letters, digits and underscores survive, so prefix "p" and device "A-1.b"
        // give "p_A_1_b". Ids that differ only in replaced characters map to the same table, and a
        // null deviceId throws.
        return prefix + "_" + deviceId.replaceAll("[^A-Za-z0-9_]", "_");
    }
}
