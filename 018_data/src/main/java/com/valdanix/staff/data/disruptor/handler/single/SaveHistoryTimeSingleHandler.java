/*
 * Event handler that casts the event value to a parameter map and hands that map to
 * ProcessHistoryDataHandler.asyncHandle.
 */
package com.valdanix.staff.data.disruptor.handler.single;

import com.valdanix.staff.data.disruptor.event.ValueEvent;
import com.valdanix.staff.data.disruptor.handler.AbstractEventHandler;
import com.valdanix.staff.data.handler.ProcessHistoryDataHandler;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SaveHistoryTimeSingleHandler extends AbstractEventHandler{

    @Autowired
    private ProcessHistoryDataHandler processHistoryDataHandler;
    
    @SuppressWarnings("unchecked")
    @Override
    protected void proccess(ValueEvent event) {
        
        Map<String, Object> paramMap = (Map<String, Object>)event.getValue();
        // The same map instance is passed along, so entries added to it by other handlers for this
        // event are visible to the callee.
        processHistoryDataHandler.asyncHandle(paramMap);
    }

}
