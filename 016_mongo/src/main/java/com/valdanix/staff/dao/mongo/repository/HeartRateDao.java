package com.valdanix.staff.dao.mongo.repository;

import com.valdanix.staff.dao.mongo.model.HeartRate;
import com.valdanix.util.mongo.BaseMongoRepository;

/**
 * 心率表
 *
 */
public interface HeartRateDao extends BaseMongoRepository<HeartRate, String> {

}
