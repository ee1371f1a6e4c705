/*
 * Declares the StepsDto read contract through the paged getList query inherited from IReadDao.
 */
package com.valdanix.staff.data.dao;

import com.valdanix.staff.data.dto.StepsDto;

public interface IStepReadDao extends IReadDao<StepsDto> {

}
