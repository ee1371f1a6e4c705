/*
 * Mongo repository for HeartRate documents with String ids, used by HeartRateService.
 */
package com.valdanix.staff.data.dao;

import com.valdanix.staff.data.model.HeartRate;
import com.valdanix.util.mongo.BaseMongoRepository;

public interface HeartRateDao extends BaseMongoRepository<HeartRate, String> {
}
