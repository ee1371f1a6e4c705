/*
 * Declares one batch write that takes a list of SosDto records.
 */
package com.valdanix.staff.data.dao;

import com.valdanix.staff.data.dto.SosDto;

import java.util.List;

public interface ISosSaveDao {

	public void batchSave(List<SosDto> sosList);

}
