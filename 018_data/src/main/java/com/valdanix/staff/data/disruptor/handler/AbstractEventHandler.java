/*
 * Base class for the Disruptor stages. onEvent hands each ValueEvent to the subclass's proccess
 * and logs any exception, so a failing event never reaches the Disruptor's exception handler.
 */
package com.valdanix.staff.data.disruptor.handler;

import com.lmax.disruptor.EventHandler;
import com.valdanix.staff.data.disruptor.event.ValueEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractEventHandler implements EventHandler<ValueEvent> {
    private static final Logger logger = LoggerFactory.getLogger(AbstractEventHandler.class);

    @Override
    public void onEvent(ValueEvent event, long sequence, boolean endOfBatch) throws Exception {
        try {
            proccess(event);
        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
    }

    protected abstract void proccess(ValueEvent event);
}
