/*
 * Parses a pipe-separated list of BusinessDataEnum constant names into a set of those constants.
 */
package com.valdanix.staff.data.common.util;

import com.google.common.base.Splitter;
import com.google.common.collect.Sets;
import com.valdanix.common.protocol.BusinessDataEnum;

import java.util.List;
import java.util.Set;

/**
 * @Description: 业务数据枚举的set分割器
 */
public class BusinessDataEnumSetSplitter {

    /**
     * 业务数据类型的拼装分隔的符合
     */
    private static final String BUSINESS_DATA_TYPE_JOINER = "|";

    public static Set<BusinessDataEnum> getBusinessDataEnumSet(String str) {
        // Blank segments are dropped and tokens trimmed, so " A | |B" gives [A, B].
        List<String> tmpStrList = Splitter.on(BUSINESS_DATA_TYPE_JOINER).omitEmptyStrings().trimResults().splitToList(str);

        Set<BusinessDataEnum> businessDataEnumSet = Sets.newHashSet();
        for (String type : tmpStrList) {
            // valueOf throws for an unknown name, and repeated names collapse in the set.
            businessDataEnumSet.add(BusinessDataEnum.valueOf(type));
        }

        return businessDataEnumSet;
    }
}
