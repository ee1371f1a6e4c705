/*
 * Declares a batch write over StaffPositionDto lists, the same element type that IPositionSaveDao
 * takes.
 */
package com.valdanix.staff.data.dao;

import com.valdanix.staff.data.dto.StaffPositionDto;

import java.util.List;

public interface IMileageSaveDao {

    public void batchSave(List<StaffPositionDto> resultList);
}
