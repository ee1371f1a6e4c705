/*
 * Paged super-table reads typed to Battery rows; it adds no queries of its own.
 */
package com.valdanix.staff.dao.tdengine.mapper;

import com.valdanix.staff.dao.tdengine.model.Battery;

public interface IBatteryReadMapper extends IReadMapper<Battery> {
}
