/*
 * Declares a BaseMongoRepository for LbsWifiData, adding no queries of its own.
 */
package com.valdanix.staff.data.dao;

import com.valdanix.staff.data.model.LbsWifiData;
import com.valdanix.util.mongo.BaseMongoRepository;

public interface LbsWifiDataDao extends BaseMongoRepository<LbsWifiData, String> {
}
