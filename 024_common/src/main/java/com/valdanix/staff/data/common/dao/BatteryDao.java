/*
 * Mongo repository for Battery documents keyed by String id, adding no queries.
 */
package com.valdanix.staff.data.common.dao;

import com.valdanix.staff.data.common.model.Battery;
import com.valdanix.util.mongo.BaseMongoRepository;

public interface BatteryDao extends BaseMongoRepository<Battery, String> {
}
