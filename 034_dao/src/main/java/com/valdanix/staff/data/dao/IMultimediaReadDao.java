/*
 * Declares the MultimediaDto read contract through the paged getList query inherited from
 * IReadDao.
 */
package com.valdanix.staff.data.dao;

import com.valdanix.staff.data.dto.MultimediaDto;

public interface IMultimediaReadDao extends IReadDao<MultimediaDto> {
}
