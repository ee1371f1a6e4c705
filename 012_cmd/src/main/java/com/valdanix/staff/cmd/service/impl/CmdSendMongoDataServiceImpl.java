/*
 * Keeps a MongoDB record of each command sent to a device and forwards the command through
 * dmsFeignClient when the device is connected. send builds a SendRecord whose id is derived from
 * device and command, then saves it. updateStatus later sets sendStatus on the record with that
 * id. The bean is registered only when the db property is 'mongo'.
 */
package com.valdanix.staff.cmd.service.impl;

import com.alibaba.fastjson.JSON;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.dms.entity.DeviceStatus;
import com.valdanix.dms.ui.IDmsFeignClient;
import com.valdanix.staff.cmd.dao.mongo.SendRecordDao;
import com.valdanix.staff.cmd.model.mongo.SendRecord;
import com.valdanix.staff.cmd.service.ICmdSendDataService;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.stereotype.Service;

/**
 * 记录下发命令相关数据：MONGODB
 **/
@Service
@ConditionalOnExpression("'${db}'.equals('mongo')")
public class CmdSendMongoDataServiceImpl implements ICmdSendDataService {

	@Autowired
	private SendRecordDao sendRecordDao;

	@Autowired
	private IDmsFeignClient dmsFeignClient;

	@Override
	public void updateStatus(String id, Integer status){
		// An unknown id is ignored and nothing is saved.
		SendRecord sendRecord  = sendRecordDao.findById(id).orElse(null);
		if(sendRecord!=null){
			sendRecord.setSendStatus(status);
			sendRecordDao.save(sendRecord);
		}
	}

	@Override
	public void send(String targetDeviceType, String targetDeviceId, String msgCode, Map<String, Object> paramMap,
			int standardTimes,DeviceStatus deviceStatus) {
		SendRecord sendRecord = new SendRecord();
		// Type and id are joined with no separator, so A20SS and 123 give A20SS123.
		String deviceId = targetDeviceType + targetDeviceId;
		sendRecord.setDeviceType(targetDeviceType);
		sendRecord.setDeviceId(deviceId);
		sendRecord.setMsgCode(msgCode);
		sendRecord.setCreateTime(System.currentTimeMillis());
		sendRecord.setRunningNo(0l);
		sendRecord.setStandardTimes(standardTimes);
		sendRecord.setSendStatus(SendRecord.NOT_SEND);
		String json = JSON.toJSONString(paramMap);
		sendRecord.setMsg(json);
		// 记录id：设备id_命令码，PHBX 类命令再追加编号
		StringBuffer sb = new StringBuffer(deviceId);
		sb.append("_");
		// PHBX, or DPHBX on A20SS, needs a 'no' entry in paramMap. With no 5 the id becomes
		// A20SS123_PHBX_5, while other codes give, for example, A20SS123_XYZ.
		if (("A20SS".equals(targetDeviceType) && msgCode.equals("DPHBX"))
				|| (msgCode.equals("PHBX"))) {
			sb.append("PHBX");
			String no = paramMap.get("no").toString();
			sb.append("_");
			sb.append(no);

		} else {
			sb.append(msgCode);
		}
		sendRecord.setId(sb.toString());


		// A null or disconnected status stores the record with sendTimes 0 and sends nothing.
		// Otherwise the record is saved with sendTimes 1 before sendMsg runs.
		if (deviceStatus ==null || !deviceStatus.isConnected()) {
			sendRecord.setSendTimes(0);
			sendRecordDao.save(sendRecord);
		} else {
			sendRecord.setSendTimes(1);
			sendRecordDao.save(sendRecord);
			// 使用通用消息发送组件
			DeviceMsg msg = DeviceMsg.newMsgFromCloud(msgCode, targetDeviceType, targetDeviceId);
			msg.setParams(paramMap);
			this.dmsFeignClient.sendMsg(msg);
		}

	}

}
