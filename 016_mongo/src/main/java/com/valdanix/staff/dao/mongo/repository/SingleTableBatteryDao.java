package com.valdanix.staff.dao.mongo.repository;

import com.valdanix.staff.dao.mongo.model.Battery;
import com.valdanix.util.mongo.BaseMongoRepository;

/**
 * 单张表-记录电量表
 *
 */
public interface SingleTableBatteryDao extends BaseMongoRepository<Battery, String> {

}
