/*
 * Declares a read that takes no filter or paging arguments and returns a list of PositionBtsDto
 * values.
 */
package com.valdanix.staff.data.dao;

import com.valdanix.staff.data.dto.PositionBtsDto;

import java.util.List;

public interface IPositionBtsReadDao {

    public List<PositionBtsDto> getList();
}
