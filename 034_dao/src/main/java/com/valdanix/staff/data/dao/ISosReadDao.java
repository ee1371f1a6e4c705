/*
 * Declares the SosDto read contract through the paged getList query inherited from IReadDao.
 */
package com.valdanix.staff.data.dao;

import com.valdanix.staff.data.dto.SosDto;

public interface ISosReadDao extends IReadDao<SosDto> {
}
