/*
 * Paged super-table reads typed to Clock rows; it adds no queries of its own.
 */
package com.valdanix.staff.dao.tdengine.mapper;

import com.valdanix.staff.dao.tdengine.model.Clock;

public interface IClockReadMapper extends IReadMapper<Clock> {
}
