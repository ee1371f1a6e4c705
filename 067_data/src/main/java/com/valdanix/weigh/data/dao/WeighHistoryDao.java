package com.valdanix.weigh.data.dao;

import com.valdanix.util.mongo.BaseMongoRepository;
import com.valdanix.weigh.data.model.WeighHistory;

/**
 * 称重数据历史版本
 */
public interface WeighHistoryDao extends BaseMongoRepository<WeighHistory, String> {
}
