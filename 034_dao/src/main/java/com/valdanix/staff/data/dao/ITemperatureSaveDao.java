/*
 * Declares a batch write for TemperatureDto lists, named saveBatch rather than the batchSave used
 * elsewhere.
 */
package com.valdanix.staff.data.dao;

import com.valdanix.staff.data.dto.TemperatureDto;

import java.util.List;

public interface ITemperatureSaveDao {

	public void saveBatch(List<TemperatureDto> list);

}
