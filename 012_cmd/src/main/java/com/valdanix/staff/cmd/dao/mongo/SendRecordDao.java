package com.valdanix.staff.cmd.dao.mongo;

import com.valdanix.staff.cmd.model.mongo.SendRecord;
import com.valdanix.util.mongo.BaseMongoRepository;

/**
 * 发送记录 dao
 */
public interface SendRecordDao extends BaseMongoRepository<SendRecord, String> {
}
