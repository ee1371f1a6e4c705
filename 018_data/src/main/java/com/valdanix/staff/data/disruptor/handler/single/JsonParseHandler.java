/*
 * Reads the topic and raw JSON text from the event's parameter map and parses the text into a
 * CacheMsgWrap. It then stores the wrapped IMsg back into that same map under "message", so any
 * handler that sees this event afterwards can read the parsed message.
 */
package com.valdanix.staff.data.disruptor.handler.single;

import com.alibaba.fastjson.JSON;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.pojo.CacheMsgWrap;
import com.valdanix.staff.data.disruptor.event.ValueEvent;
import com.valdanix.staff.data.disruptor.handler.AbstractEventHandler;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * <p>Description: 解析json</p>
 *
 */
@Component
public class JsonParseHandler extends AbstractEventHandler {

    private static final Logger LOGGER = LoggerFactory.getLogger(JsonParseHandler.class);

    @Override
    protected void proccess(ValueEvent event) {
        
        Long start = System.currentTimeMillis();
        
        @SuppressWarnings("unchecked")
        Map<String, Object> paramMap = (Map<String, Object>)event.getValue();
        // String.valueOf turns a missing key into the text "null" instead of throwing, so the log
        // line and the parse still run.
        String topic = String.valueOf(paramMap.get("topic"));
        String jsonMsg = String.valueOf(paramMap.get("msgStr"));
        LOGGER.info("received published msg.  topic:{}\n{}", topic, jsonMsg);

        // 解析CacheMsgWrap对象
        CacheMsgWrap wrap = JSON.parseObject(jsonMsg, CacheMsgWrap.class);
        // A null wrapper or a null inner message ends processing with only an error log, and the
        // map gets no "message" entry.
        if (wrap == null) {
            LOGGER.error("received msg is not CacheMsgWrap type");
            return;
        }
        IMsg msg = wrap.getMsg();
        if (msg == null) {
            LOGGER.error("received DeviceMessage is null");
            return;
        }
        paramMap.put("message", msg);
        
        LOGGER.info("parseJson cost : {}" , System.currentTimeMillis()-start);
    }

}
