/*
 * Declares the HeartRateDto read contract through the paged getList query inherited from IReadDao.
 */
package com.valdanix.staff.data.dao;

import com.valdanix.staff.data.dto.HeartRateDto;

public interface IHeartRateReadDao extends IReadDao<HeartRateDto> {
}
