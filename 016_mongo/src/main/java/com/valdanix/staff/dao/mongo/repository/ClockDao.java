package com.valdanix.staff.dao.mongo.repository;

import com.valdanix.staff.dao.mongo.model.Clock;
import com.valdanix.util.mongo.BaseMongoRepository;

/**
 * 闹钟表
 *
 */
public interface ClockDao extends BaseMongoRepository<Clock, String> {

}
