/*
 * Paged super-table reads typed to Position rows; it adds no queries of its own.
 */
package com.valdanix.staff.dao.tdengine.mapper;

import com.valdanix.staff.dao.tdengine.model.Position;

public interface IPositionReadMapper extends IReadMapper<Position> {
}
