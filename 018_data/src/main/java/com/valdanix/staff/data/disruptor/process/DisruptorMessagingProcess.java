/*
 * Wraps an LMAX Disruptor of ValueEvent slots. Every constructor builds it with multi-producer
 * mode and a shared ValueEventExceptionHandler. Handlers are attached either by the chaining
 * constructor or through handleEventsWith, and start must run before publish because the ring
 * buffer reference is only taken there. After stop, the disruptor and ring buffer fields are null,
 * so the instance cannot be started or published to again.
 */
package com.valdanix.staff.data.disruptor.process;

import com.lmax.disruptor.EventHandler;
import com.lmax.disruptor.ExceptionHandler;
import com.lmax.disruptor.RingBuffer;
import com.lmax.disruptor.SleepingWaitStrategy;
import com.lmax.disruptor.WaitStrategy;
import com.lmax.disruptor.dsl.Disruptor;
import com.lmax.disruptor.dsl.EventHandlerGroup;
import com.lmax.disruptor.dsl.ProducerType;
import com.valdanix.staff.data.disruptor.event.ValueEvent;
import com.valdanix.staff.data.disruptor.handler.AbstractEventHandler;
import com.valdanix.util.disruptor.ValueEventExceptionHandler;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DisruptorMessagingProcess {
    private static final Logger logger = LoggerFactory.getLogger(DisruptorMessagingProcess.class);
    public static final String BEAN_NAME = "DisruptorMessagingProcess";
    private Disruptor<ValueEvent> disruptor;
    private RingBuffer<ValueEvent> ringBuffer;

    /**
     * Default slot count for constructors without a size; the Disruptor needs a power of two,
     * which 1024 is.
     */
    private int bufferSize = 1024;
    private ThreadFactory threadFactory = Executors.defaultThreadFactory();
    private boolean isRunning = false;
    private ExceptionHandler<ValueEvent> exceptionHandler;

    public DisruptorMessagingProcess() {
        init(null, this.bufferSize);
    }

    public DisruptorMessagingProcess(WaitStrategy waitStrategy, int bufferSize) {
        init(waitStrategy, bufferSize);
    }

    public DisruptorMessagingProcess(int bufferSize) {
        init(null, bufferSize);
    }

    public DisruptorMessagingProcess(WaitStrategy waitStrategy) {
        init(waitStrategy, this.bufferSize);
    }

    /**
     * With chain true and handlers A, B, C, each event reaches A first, B only after A has
     * processed that sequence, and C after B. With chain false, all handlers consume every event
     * side by side. This constructor also starts the disruptor, so no handlers can be added later.
     */
    public DisruptorMessagingProcess(WaitStrategy waitStrategy, boolean chain, AbstractEventHandler... handlers) {
        init(waitStrategy, this.bufferSize);
        if (chain)
        {
            for (int i = 0; i < handlers.length; i++) {
                if (i == 0) {
                    this.disruptor.handleEventsWith(new EventHandler[] { handlers[i] });
                }
                // Links handler i to its successor; the last index adds nothing because it was
                // already attached as the successor of the one before it.
                if (i + 1 != handlers.length)
                    this.disruptor.after(new EventHandler[] { handlers[i] }).handleEventsWith(
                            new EventHandler[] { handlers[(i + 1)] });
            }
        }
        else {
            this.disruptor.handleEventsWith(handlers);
        }
        start();
    }

    /**
     * Must be called before start, since the Disruptor throws IllegalStateException when handlers
     * are added after it has started.
     */
    public EventHandlerGroup<ValueEvent> handleEventsWith(AbstractEventHandler... handlers) {
        return this.disruptor.handleEventsWith(handlers);
    }

    /**
     * A null strategy falls back to SleepingWaitStrategy; ProducerType.MULTI lets several threads
     * call publish at once.
     */
    private void init(WaitStrategy waitStrategy, int bufferSize) {
        if (waitStrategy == null) {
            waitStrategy = new SleepingWaitStrategy();
        }

        this.disruptor = new Disruptor<ValueEvent>(ValueEvent.FACTORY, bufferSize, this.threadFactory, ProducerType.MULTI, waitStrategy);
        this.exceptionHandler = new ValueEventExceptionHandler();
        this.disruptor.setDefaultExceptionHandler(this.exceptionHandler);
    }

    /**
     * The isRunning flag makes a second call only log instead of starting the disruptor twice.
     */
    public void start() {
        if (!this.isRunning) {
            this.disruptor.start();
            this.ringBuffer = this.disruptor.getRingBuffer();
            this.isRunning = true;
            logger.info("DiscuptorMessagingProcess start");
        } else {
            logger.info("DiscuptorMessagingProcess is running");
        }
    }

    public void stop() {
        if (this.isRunning) {
            // Disruptor.shutdown waits until handlers have processed all published events before
            // the fields below are cleared.
            this.disruptor.shutdown();

            this.disruptor = null;
            this.ringBuffer = null;
            this.exceptionHandler = null;
            this.threadFactory = null;
            this.isRunning = false;
        }
    }

    /**
     * Claim, fill, publish: next() waits while the ring is full. The finally block publishes the
     * claimed sequence even if filling fails, since an unpublished sequence would hold back every
     * handler. This requires start to have run.
     */
    public void publish(Object value)
    {
        long sequence = this.ringBuffer.next();
        try {
            ValueEvent event = this.ringBuffer.get(sequence);

            event.setValue(value);
        } finally {
            this.ringBuffer.publish(sequence);
        }
    }

    /**
     * Slots not yet freed by the slowest handler; with 1024 slots and 24 unprocessed events this
     * returns 1000.
     */
    public long getRemainBufferSize() {
        return this.ringBuffer.remainingCapacity();
    }
}
