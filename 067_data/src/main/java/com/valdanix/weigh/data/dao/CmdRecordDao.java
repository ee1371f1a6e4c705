package com.valdanix.weigh.data.dao;

import com.valdanix.util.mongo.BaseMongoRepository;
import com.valdanix.weigh.data.model.CmdRecord;

/**
 * 远程控制指令记录
 */
public interface CmdRecordDao extends BaseMongoRepository<CmdRecord, String> {
}
