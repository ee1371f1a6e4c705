/*
 * Paged super-table reads typed to Sos rows; it adds no queries of its own.
 */
package com.valdanix.staff.dao.tdengine.mapper;

import com.valdanix.staff.dao.tdengine.model.Sos;

public interface ISosReadMapper extends IReadMapper<Sos> {
}
