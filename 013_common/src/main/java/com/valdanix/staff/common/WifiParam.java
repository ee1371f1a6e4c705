/*
 * Holds a MAC, a signal intensity and an SSID as strings, each preset to default text until a
 * setter replaces it.
 */
package com.valdanix.staff.common;

public class WifiParam {
	
	String MAC="mac";
	    
	String SIGNAL_INTENSITY ="signalIntensity ";
	    
	String SSID ="ssid";
	
	public String getMAC() {
		return MAC;
	}
	public void setMAC(String mAC) {
		MAC = mAC;
	}
	public String getSIGNAL_INTENSITY() {
		return SIGNAL_INTENSITY;
	}
	public void setSIGNAL_INTENSITY(String sIGNAL_INTENSITY) {
		SIGNAL_INTENSITY = sIGNAL_INTENSITY;
	}
	public String getSSID() {
		return SSID;
	}
	public void setSSID(String sSID) {
		SSID = sSID;
	}
	public void setSsid(String ssid) {
		SSID = ssid;
	}
	public void setMac(String mac) {
		MAC = mac;
	}
	/**
	 * Stores the int as decimal text, so -67 becomes "-67", which getSIGNAL_INTENSITY then
	 * returns.
	 */
	public void setSignalStrength(int signalStrength) {
		SIGNAL_INTENSITY = String.valueOf(signalStrength);
	}
	
	
}
