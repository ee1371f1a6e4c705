/*
 * Declares three writes for PositionBtsDto: a batch save, an update of one record, and a delete
 * that takes a string id and a long time.
 */
package com.valdanix.staff.data.dao;

import com.valdanix.staff.data.dto.PositionBtsDto;

import java.util.List;

public interface IPositionBtsSaveDao {

    public void batchSave(List<PositionBtsDto> dtos);

    public void update(PositionBtsDto dto);

    public void delete(String id, long time);
}
