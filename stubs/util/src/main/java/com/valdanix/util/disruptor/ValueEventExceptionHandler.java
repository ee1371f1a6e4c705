// Stand-in for the maker's disruptor exception handler (its library is not in this repository).
package com.valdanix.util.disruptor;

import com.lmax.disruptor.ExceptionHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Logs an exception of an event handler; the disruptor goes on with the next event.
 */
public class ValueEventExceptionHandler<T> implements ExceptionHandler<T> {
    private static final Logger LOG = LoggerFactory.getLogger(ValueEventExceptionHandler.class);

    @Override
    public void handleEventException(Throwable ex, long sequence, T event) {
        LOG.error("event {} failed", sequence, ex);
    }

    @Override
    public void handleOnStartException(Throwable ex) {
        LOG.error("disruptor start failed", ex);
    }

    @Override
    public void handleOnShutdownException(Throwable ex) {
        LOG.error("disruptor shutdown failed", ex);
    }
}
