/*
 * Keeps messages for later resending in a MongoDB repository and hands them back one at a time:
 * push saves the message's text and type, and pop loads one record, deletes it and rebuilds the
 * message from its JSON content.
 */
package com.valdanix.weigh.das;

import com.alibaba.fastjson.JSON;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.das.msg.IMsg;
import com.valdanix.weigh.das.dao.IResendMsgDao;
import com.valdanix.weigh.das.entity.ResendMsg;

import java.lang.reflect.Type;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * 重发service
 * 所有方法必须事务， 保证一致性
 */
@Component
public class ResendMsgService {
    private static final Logger LOG = LoggerFactory.getLogger(ResendMsgService.class);
    @Autowired
    private IResendMsgDao resendMsgDao;

    @Transactional
    public void pushResendMsg(IMsg msg) {
        ResendMsg resendMsg = new ResendMsg();
        resendMsg.setMsgContent(msg.toString());
        resendMsg.setMsgType(msg.getMsgType());       
        LOG.info("ResendMsgService, save msg = {}", resendMsg);
        resendMsgDao.save(resendMsg);
    }

    @Transactional
    public IMsg popResendMsg() {
        // An empty Query matches every record, so this takes whichever one the repository returns
        // first; null means nothing is stored.
        ResendMsg result = resendMsgDao.findOne(new Query());
        LOG.info("popResendMsg, result = {}", result);
        if (result == null) {
            return null;
        }
        Type clazz = null;
        // Only the Undefine type maps to a class, DeviceMsg; for any other type null is returned
        // and the record stays in place.
        switch (result.getMsgType()) {

        case Undefine:
            clazz = DeviceMsg.class;
            break;
        default:
            break;
        }
        LOG.info("popResendMsg, clazz = {}", clazz);
        if (clazz == null) {
            return null;
        }
        // The record is deleted before its content is parsed, within the same @Transactional call.
        resendMsgDao.delete(result);
        return JSON.parseObject(result.getMsgContent(), clazz);
    }
}
