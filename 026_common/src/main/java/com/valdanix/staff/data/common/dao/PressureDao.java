/*
 * Mongo repository for Pressure documents keyed by String id, adding no queries.
 */
package com.valdanix.staff.data.common.dao;

import com.valdanix.staff.data.common.model.Pressure;
import com.valdanix.util.mongo.BaseMongoRepository;

public interface PressureDao extends BaseMongoRepository<Pressure, String> {
}
