/*
 * Turns a pipe-separated tag into a set of BusinessDataEnum constants, trimming each piece and
 * skipping empty ones. A piece that names no constant is logged and left out, so "A||B" yields at
 * most two entries.
 */
package com.valdanix.staff.data.common.util;

import com.google.common.base.Splitter;
import com.google.common.collect.Sets;
import com.valdanix.das.common.BusinessDataEnum;

import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BusinessDataEnumSetSplitter {
	private static final Logger LOGGER = LoggerFactory.getLogger(BusinessDataEnumSetSplitter.class);

	private static final String BUSINESS_DATA_TYPE_JOINER = "|";

	public static Set<BusinessDataEnum> getBusinessDataEnumSet(String tag) {
		List<String> list = Splitter.on(BUSINESS_DATA_TYPE_JOINER).omitEmptyStrings().trimResults().splitToList(tag);
		Set<BusinessDataEnum> set = Sets.newHashSet();
		for (String businessDataEnum : list) {
			try {
				set.add(BusinessDataEnum.valueOf(businessDataEnum));
			} catch (Exception e) {
				LOGGER.error(e.toString(), e);
			}
		}
		return set;
	}
}
