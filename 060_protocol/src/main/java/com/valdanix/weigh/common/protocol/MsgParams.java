/*
 * String constants naming the JSON keys that message payloads use; interface fields are implicitly
 * public static final, so callers reference them directly.
 */
package com.valdanix.weigh.common.protocol;

/**
 * 报文JOSN数据Key值定义
 */
public interface MsgParams {
	
	String DataContent = "DataContent";			// 报文Json 存入文件内容Key 
	String Key_SiteCode = "disposeUnitCode";	// 处置单元
	String Key_SystemCode = "systemCode"; 		//	发送报文的系统 
	String Key_RecordNO = "no";					// 记录号
	String File_Suffix = "fileSuffix";			// 文件后缀名
	String url = "url";							// 文件URL地址
	/**
	 * Each value must match the JSON key text exactly, because key lookups are case-sensitive.
	 */
	String Key_System = "system";
	String Key_dispose = "dispose";
	String Key_device = "device";
	String Key_Datapoints = "datapoints";
	String Key_WeightNo = "weightNo";
	String Key_occurTime = "occurTime";
}
