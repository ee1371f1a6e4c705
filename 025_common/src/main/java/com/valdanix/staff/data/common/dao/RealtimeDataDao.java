package com.valdanix.staff.data.common.dao;

import com.valdanix.staff.data.common.model.RealTimeData;
import com.valdanix.util.mongo.BaseMongoRepository;

/**
 * 最新定位数据mongo访问接口
 */
public interface RealtimeDataDao extends BaseMongoRepository<RealTimeData, String> {

}
