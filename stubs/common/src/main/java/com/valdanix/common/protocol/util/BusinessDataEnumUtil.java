// Stand-in for the maker's BusinessDataEnumUtil (its library is not in this repository).
package com.valdanix.common.protocol.util;

import java.util.Arrays;
import java.util.stream.Collectors;

/**
 * Business data types of one message, joined with "|" as the data services split them.
 */
public class BusinessDataEnumUtil {
    public static final String JOINER = "|";

    public static String joinType(Enum<?>... types) {
        return Arrays.stream(types).map(Enum::name).collect(Collectors.joining(JOINER));
    }
}
