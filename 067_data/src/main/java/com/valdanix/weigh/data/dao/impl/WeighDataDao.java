package com.valdanix.weigh.data.dao.impl;

import com.valdanix.util.mongo.BaseMongoRepository;
import com.valdanix.weigh.data.model.WeighData;

/**
 * 称重数据
 */
public interface WeighDataDao extends BaseMongoRepository<WeighData, String> {
}
