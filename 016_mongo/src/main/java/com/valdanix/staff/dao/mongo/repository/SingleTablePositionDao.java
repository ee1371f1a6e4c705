package com.valdanix.staff.dao.mongo.repository;

import com.valdanix.staff.dao.mongo.model.GpsLog;
import com.valdanix.util.mongo.BaseMongoRepository;

/**
 * 单张表-记录用户位置
 *
 */
public interface SingleTablePositionDao extends BaseMongoRepository<GpsLog, String> {

}
