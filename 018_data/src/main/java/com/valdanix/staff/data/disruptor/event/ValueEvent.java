/*
 * Mutable slot object for a Disruptor ring buffer. FACTORY lets the ring buffer create its
 * instances in advance, and publishers then overwrite value in place.
 */
package com.valdanix.staff.data.disruptor.event;

import com.lmax.disruptor.EventFactory;

/**
 * disruptor环形队列中的事件：携带一个值
 */
public class ValueEvent {
    public static final EventFactory<ValueEvent> FACTORY = ValueEvent::new;

    private Object value;

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
