/*
 * Mongo repository for Clock documents with String ids, used by ClockService.
 */
package com.valdanix.staff.data.dao;

import com.valdanix.staff.data.model.Clock;
import com.valdanix.util.mongo.BaseMongoRepository;

public interface ClockDao extends BaseMongoRepository<Clock, String> {
}
