/*
 * Mongo repository for RfidData documents with String ids, used by RfidService.
 */
package com.valdanix.staff.data.dao;

import com.valdanix.staff.data.model.RfidData;
import com.valdanix.util.mongo.BaseMongoRepository;

public interface RfidDataDao extends BaseMongoRepository<RfidData, String> {
}
