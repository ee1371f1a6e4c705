// Stand-in for the maker's StringUtils (its library is not in this repository).
package com.valdanix.common.util;

public class StringUtils {

    public static boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }
}
