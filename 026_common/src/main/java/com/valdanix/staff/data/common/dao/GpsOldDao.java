package com.valdanix.staff.data.common.dao;

import com.valdanix.staff.data.common.model.GpsLog;
import com.valdanix.util.mongo.BaseMongoRepository;

/**
 * 旧的GPS单表（gpsLog）
 */
public interface GpsOldDao extends BaseMongoRepository<GpsLog, String> {
}
