/*
 * Repository of GpsLog keyed by String ids, inheriting every operation from BaseMongoRepository.
 */
package com.valdanix.staff.data.common.dao;

import com.valdanix.staff.data.common.model.GpsLog;
import com.valdanix.util.mongo.BaseMongoRepository;

public interface SingleTableMongoGpsDao extends BaseMongoRepository<GpsLog, String> {

}
