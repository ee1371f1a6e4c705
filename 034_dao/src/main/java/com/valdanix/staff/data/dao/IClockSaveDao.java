/*
 * Declares one batch write that takes a list of ClockDto records.
 */
package com.valdanix.staff.data.dao;

import com.valdanix.staff.data.dto.ClockDto;

import java.util.List;

public interface IClockSaveDao {
	
	public void batchSave(List<ClockDto> clockList);

}
