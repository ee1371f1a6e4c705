/*
 * Subclasses inherit the device id and the creation time together with their tsdb ORM markers.
 * bean2Map passes this object to BeanUtil.transBean2Map and returns that map as is.
 */
package com.valdanix.staff.tsdb.data.common.model;

import com.valdanix.device.util.bean.BeanUtil;
import com.valdanix.tool.tsdb.orm.annotation.TagField;
import com.valdanix.tool.tsdb.orm.annotation.ValueField;

import java.util.Date;
import java.util.Map;

/**
 * TSDB 数据模型基类：设备编号（标签）与创建时间
 */
public class BaseModel {

	@TagField
	private String deviceId;

	@ValueField
	private Date createTime;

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
