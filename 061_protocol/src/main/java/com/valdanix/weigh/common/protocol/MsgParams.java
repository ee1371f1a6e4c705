/*
 * Key strings naming the fields in message payloads, split between the platform link and the
 * weighbridge link. The Java constant name does not always match the key text: Key_SiteCode sends
 * "disposeUnitCode", so the string value is what both peers must agree on.
 */
package com.valdanix.weigh.common.protocol;

public interface MsgParams {

	/** 称重平台<->称重管理客户端 **/
	public static final String DataContent = "DataContent";
	public static final String Key_SiteCode = "disposeUnitCode";
	public static final String Key_SystemCode = "systemCode";
	public static final String Key_RecordNO = "no";
	public static final String File_Suffix ="fileSuffix";
	public static final String url ="url";
	public static final String CAR_NO ="carNo";
	public static final String CREATE_TIME = "createTime";
	
	/** 地磅<->称重管理客户端 **/
	public static final String Key_System = "system";
	public static final String Key_dispose = "dispose";
	
	public static final String Key_device = "device";
	public static final String Key_Datapoints = "datapoints";
	
	public static final String Key_WeightNo = "weightNo";
	public static final String Key_occurTime = "occurTime";
	  
	/**报警数据**/
	public static final String Key_AlarmId = "alarmId";
	public static final String Key_AlarmCode = "alarmCode";
	public static final String Key_AlarmMsg = "alarmMsg";
	public static final String TIMESTAMP = "timeStamp";
	public static final String Key_DbType = "dbType";
	/**环境数据**/
	public static final String Key_GateLocation = "gateLocation";
	public static final String Key_Gate = "gate";
	public static final String Key_State = "state";
	
	/**
	 * The constant is named Resend_Count, but the key text sent and read is "recentCount", so both
	 * sides must use that text.
	 */
	public static final String Resend_Count = "recentCount";
	
	
	
}
