/*
 * Strategy for a single message type: each implementation copies its fields from the message into
 * a business parameter map that the caller supplies.
 */
package com.valdanix.staff.data.process;

import com.valdanix.das.msg.IMsg;

import java.util.Map;

/**
 * IProcessService<br>
 *     子类完成特点业务的处理
 * <p>
 */
public interface IProcessService {

    public void process(IMsg iMsg, Map<String, Object> businessParamMap);

}
