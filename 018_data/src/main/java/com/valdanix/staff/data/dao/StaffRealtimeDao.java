/*
 * Mongo repository for StaffRealtime documents, keyed by a String id.
 */
package com.valdanix.staff.data.dao;

import com.valdanix.staff.data.model.StaffRealtime;
import com.valdanix.util.mongo.BaseMongoRepository;

public interface StaffRealtimeDao extends BaseMongoRepository<StaffRealtime, String> {
}
