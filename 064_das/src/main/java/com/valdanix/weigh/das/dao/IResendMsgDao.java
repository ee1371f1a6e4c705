package com.valdanix.weigh.das.dao;

import com.valdanix.util.mongo.BaseMongoRepository;
import com.valdanix.weigh.das.entity.ResendMsg;

/**
 * 重发的消息
 *
 */
public interface IResendMsgDao extends BaseMongoRepository<ResendMsg, String> {
}
