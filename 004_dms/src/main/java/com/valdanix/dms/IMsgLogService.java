package com.valdanix.dms;

import com.valdanix.dms.entity.MsgLog;
import com.valdanix.dto.QueryResult;

/**
 * Message log lookup. IDeviceManageService extends this interface, so any method added here must
 * also be implemented by its implementations.
 */
public interface IMsgLogService {

	/**
	 * 获取消息记录
	 * 
	 * @param deviceId
	 *            设备id
	 * @param msgType
	 *            消息类型
	 * @param keyword
	 *            关键字
	 * @param startTime
	 *            开始时间
	 * @param endTime
	 *            结束时间
	 * @param pageIndex
	 *            页索引
	 * @param pageSize
	 *            页大小
	 * @return 消息记录查询结果
	 */
	QueryResult<MsgLog> getMsgLogs(String deviceId, String msgType,
			String keyword, long startTime, long endTime, int pageIndex,
			int pageSize);

}
