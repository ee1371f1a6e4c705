/*
 * Declares the PressureDto read contract through the paged getList query inherited from IReadDao.
 */
package com.valdanix.staff.data.dao;

import com.valdanix.staff.data.dto.PressureDto;

public interface IPressureReadDao extends IReadDao<PressureDto> {
}
