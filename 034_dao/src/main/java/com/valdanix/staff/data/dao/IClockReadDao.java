/*
 * Declares the ClockDto read contract, adding nothing to the paged getList query inherited from
 * IReadDao.
 */
package com.valdanix.staff.data.dao;

import com.valdanix.staff.data.dto.ClockDto;

public interface IClockReadDao extends IReadDao<ClockDto> {

}
