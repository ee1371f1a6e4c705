package com.valdanix.staff.dao.mongo.repository;

import com.valdanix.staff.dao.mongo.model.HeartBeat;
import com.valdanix.util.mongo.BaseMongoRepository;

/**
 * 心跳表
 *
 */
public interface HeartBeatDao extends BaseMongoRepository<HeartBeat, String> {

}
