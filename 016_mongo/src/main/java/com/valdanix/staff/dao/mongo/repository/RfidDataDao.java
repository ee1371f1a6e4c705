package com.valdanix.staff.dao.mongo.repository;

import com.valdanix.staff.dao.mongo.model.RfidData;
import com.valdanix.util.mongo.BaseMongoRepository;

/**
 * rfid数据表
 *
 */
public interface RfidDataDao extends BaseMongoRepository<RfidData, String> {

}
