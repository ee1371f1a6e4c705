package com.valdanix.staff.dao.mongo.repository;

import com.valdanix.staff.dao.mongo.model.Pressure;
import com.valdanix.util.mongo.BaseMongoRepository;

/**
 * 压力表
 *
 */
public interface PressureDao extends BaseMongoRepository<Pressure, String> {

}
