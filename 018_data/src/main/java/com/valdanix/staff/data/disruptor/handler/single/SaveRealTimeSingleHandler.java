/*
 * Event handler that casts the event value to a parameter map and forwards it to
 * Cache2CcsHandler.asyncHandle.
 */
package com.valdanix.staff.data.disruptor.handler.single;

import com.valdanix.staff.data.disruptor.event.ValueEvent;
import com.valdanix.staff.data.disruptor.handler.AbstractEventHandler;
import com.valdanix.staff.data.handler.Cache2CcsHandler;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SaveRealTimeSingleHandler extends AbstractEventHandler{

    @Autowired
    private Cache2CcsHandler cache2CcsHandler;
    
    @SuppressWarnings("unchecked")
    @Override
    protected void proccess(ValueEvent event) {
        
        Map<String, Object> paramMap = (Map<String, Object>)event.getValue();
        // The map instance is passed as is, so entries set on it by other handlers for this event
        // travel with it.
        cache2CcsHandler.asyncHandle(paramMap);
    }

}
