package com.valdanix.weigh.data.dao;

import com.valdanix.util.mongo.BaseMongoRepository;
import com.valdanix.weigh.data.model.AlarmData;

/**
 * 报警数据
 */
public interface AlarmDataDao extends BaseMongoRepository<AlarmData, String> {
}
