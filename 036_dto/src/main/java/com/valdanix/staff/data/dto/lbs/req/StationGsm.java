/*
 * Holds one GSM cell of a positioning request.
 */
package com.valdanix.staff.data.dto.lbs.req;

/**
 * GSM基站：移动国家码、网络号、地区码、小区号、信号强度
 */
public class StationGsm {
	/**
	 * mcc and mnc are primitives and read 0 when unset.
	 */
	private int mcc;
	private int mnc;
	/**
	 * Boxed, so null when absent.
	 */
	private Integer lac;
	/**
	 * A Long, so cell ids above the int range fit.
	 */
	private Long cellId;
	/**
	 * Boxed, so a missing strength is null rather than 0.
	 */
	private Integer signalStrength;

	public int getMcc() {
		return mcc;
	}

	public void setMcc(int mcc) {
		this.mcc = mcc;
	}

	public int getMnc() {
		return mnc;
	}

	public void setMnc(int mnc) {
		this.mnc = mnc;
	}

	public Integer getLac() {
		return lac;
	}

	public void setLac(Integer lac) {
		this.lac = lac;
	}

	public Long getCellId() {
		return cellId;
	}

	public void setCellId(Long cellId) {
		this.cellId = cellId;
	}

	public Integer getSignalStrength() {
		return signalStrength;
	}

	public void setSignalStrength(Integer signalStrength) {
		this.signalStrength = signalStrength;
	}
}
