/*
 * Holds one shared string key whose text matches its constant name.
 */
package com.valdanix.weigh.common.protocol;

public interface MsgParams {
	public static final String DataContent = "DataContent";
}
