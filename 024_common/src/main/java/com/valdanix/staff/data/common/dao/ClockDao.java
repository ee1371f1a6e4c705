/*
 * Mongo repository for Clock documents keyed by String id, adding no queries.
 */
package com.valdanix.staff.data.common.dao;

import com.valdanix.staff.data.common.model.Clock;
import com.valdanix.util.mongo.BaseMongoRepository;

public interface ClockDao extends BaseMongoRepository<Clock, String> {
}
