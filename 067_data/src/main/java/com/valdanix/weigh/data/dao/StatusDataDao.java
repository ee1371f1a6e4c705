package com.valdanix.weigh.data.dao;

import com.valdanix.util.mongo.BaseMongoRepository;
import com.valdanix.weigh.data.model.StatusData;

/**
 * 地磅状态数据
 */
public interface StatusDataDao extends BaseMongoRepository<StatusData, String> {
}
