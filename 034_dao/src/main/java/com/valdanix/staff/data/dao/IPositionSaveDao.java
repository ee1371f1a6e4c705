/*
 * Declares one batch write that takes a list of StaffPositionDto values.
 */
package com.valdanix.staff.data.dao;

import com.valdanix.staff.data.dto.StaffPositionDto;

import java.util.List;

public interface IPositionSaveDao {

	public void batchSave(List<StaffPositionDto> states);
}
