/*
 * Holds one CDMA cell of a positioning request.
 */
package com.valdanix.staff.data.dto.lbs.req;

/**
 * CDMA基站：移动国家码、系统识别码、网络识别码、基站号、信号强度
 */
public class StationCdma {
	/**
	 * A primitive, so it reads 0 when never set.
	 */
	private int mcc;
	/**
	 * The boxed ids sid, nid and bid stay null when never set.
	 */
	private Integer sid;
	private Integer nid;
	private Integer bid;
	/**
	 * A primitive, so it defaults to 0.
	 */
	private int signalStrength;

	public int getMcc() {
		return mcc;
	}

	public void setMcc(int mcc) {
		this.mcc = mcc;
	}

	public Integer getSid() {
		return sid;
	}

	public void setSid(Integer sid) {
		this.sid = sid;
	}

	public Integer getNid() {
		return nid;
	}

	public void setNid(Integer nid) {
		this.nid = nid;
	}

	public Integer getBid() {
		return bid;
	}

	public void setBid(Integer bid) {
		this.bid = bid;
	}

	public int getSignalStrength() {
		return signalStrength;
	}

	public void setSignalStrength(int signalStrength) {
		this.signalStrength = signalStrength;
	}
}
