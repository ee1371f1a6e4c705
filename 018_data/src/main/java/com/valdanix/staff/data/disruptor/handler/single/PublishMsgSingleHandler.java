/*
 * Event handler that casts the event value to a parameter map and hands that map to
 * ProcessPublishHandler.asyncHandle.
 */
package com.valdanix.staff.data.disruptor.handler.single;

import com.valdanix.staff.data.disruptor.event.ValueEvent;
import com.valdanix.staff.data.disruptor.handler.AbstractEventHandler;
import com.valdanix.staff.data.handler.ProcessPublishHandler;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PublishMsgSingleHandler extends AbstractEventHandler{

    @Autowired
    private ProcessPublishHandler processPublishHandler;
    
    @SuppressWarnings("unchecked")
    @Override
    protected void proccess(ValueEvent event) {
        Map<String, Object> paramMap = (Map<String, Object>)event.getValue();
        // The map object itself is passed, so any entries that other handlers put on this event's
        // map are visible to the callee.
        processPublishHandler.asyncHandle(paramMap);
    }
    
}
