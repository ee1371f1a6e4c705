/*
 * Mongo repository for Battery documents with String ids, used by BatteryService.
 */
package com.valdanix.staff.data.dao;

import com.valdanix.staff.data.model.Battery;
import com.valdanix.util.mongo.BaseMongoRepository;

public interface BatteryDao extends BaseMongoRepository<Battery, String> {
}
