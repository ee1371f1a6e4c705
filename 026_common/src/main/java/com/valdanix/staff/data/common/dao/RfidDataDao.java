/*
 * Mongo repository for RfidData documents keyed by String id, adding no queries.
 */
package com.valdanix.staff.data.common.dao;

import com.valdanix.staff.data.common.model.RfidData;
import com.valdanix.util.mongo.BaseMongoRepository;

public interface RfidDataDao extends BaseMongoRepository<RfidData, String> {
}
