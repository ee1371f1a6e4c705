/*
 * Base for the Mongo data models, holding the device id and creation time. bean2Map hands the
 * object to BeanUtil to produce a property map.
 */
package com.valdanix.staff.data.common.model;

import com.valdanix.device.util.bean.BeanUtil;

import java.util.Date;
import java.util.Map;

/**
 * 数据模型基类：设备编号与创建时间
 */
public class BaseModel {
	private String deviceId;
	private Date createTime;

	/**
	 * Passes this, so the runtime subclass instance is what BeanUtil reads, not a BaseModel copy.
	 */
	public Map<String, Object> bean2Map() {
		return BeanUtil.transBean2Map(this);
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
