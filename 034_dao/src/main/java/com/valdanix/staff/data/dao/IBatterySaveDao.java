/*
 * Declares one batch write that takes a list of BatteryDto records.
 */
package com.valdanix.staff.data.dao;

import com.valdanix.staff.data.dto.BatteryDto;

import java.util.List;

public interface IBatterySaveDao {
	
	public void batchSave(List<BatteryDto> list);
}
