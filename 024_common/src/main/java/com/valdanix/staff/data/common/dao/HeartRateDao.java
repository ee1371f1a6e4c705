/*
 * Mongo repository for HeartRate documents keyed by String id, adding no queries.
 */
package com.valdanix.staff.data.common.dao;

import com.valdanix.staff.data.common.model.HeartRate;
import com.valdanix.util.mongo.BaseMongoRepository;

public interface HeartRateDao extends BaseMongoRepository<HeartRate, String> {
}
