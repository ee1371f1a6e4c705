/*
 * Declares one batch write that takes a list of StepsDto records.
 */
package com.valdanix.staff.data.dao;

import com.valdanix.staff.data.dto.StepsDto;

import java.util.List;

public interface IStepSaveDao {
	
	public void batchSave(List<StepsDto> list);
}
