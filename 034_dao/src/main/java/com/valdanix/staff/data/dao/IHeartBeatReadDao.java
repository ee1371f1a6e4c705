/*
 * Declares the HeartBeatDto read contract through the paged getList query inherited from IReadDao.
 */
package com.valdanix.staff.data.dao;

import com.valdanix.staff.data.dto.HeartBeatDto;

public interface IHeartBeatReadDao extends IReadDao<HeartBeatDto> {
}
