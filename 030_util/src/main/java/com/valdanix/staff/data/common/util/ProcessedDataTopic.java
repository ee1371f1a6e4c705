/*
 * Builds a topic name by filling the data type into TOPIC_FORMAT; e.g. "GPS" gives
 * "PROCESSED.STAFF.GPS".
 */
package com.valdanix.staff.data.common.util;

public class ProcessedDataTopic {

	public static String TOPIC_FORMAT = "PROCESSED.STAFF.%s";

	public static String getByDataType(String dataType) {
		return String.format(TOPIC_FORMAT, dataType);
	}
	
}
