package com.valdanix.staff.dao.mongo.repository;

import com.valdanix.staff.dao.mongo.model.SendRecord;
import com.valdanix.util.mongo.BaseMongoRepository;

/**
 * 发送记录表
 *
 */
public interface SendRecordDao extends BaseMongoRepository<SendRecord, String> {

}
