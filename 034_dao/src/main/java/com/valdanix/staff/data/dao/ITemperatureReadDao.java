/*
 * Declares the TemperatureDto read contract through the paged getList query inherited from
 * IReadDao.
 */
package com.valdanix.staff.data.dao;

import com.valdanix.staff.data.dto.TemperatureDto;

public interface ITemperatureReadDao extends IReadDao<TemperatureDto>{

}
