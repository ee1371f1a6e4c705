/*
 * Runs subclass work items on a fixed-size thread pool, so a caller of asyncHandle returns without
 * waiting for the work to finish. At startup, init lets the subclass fill the shared HandlerConfig
 * through config and then builds the pool from its sizes. Each submitted item is then passed to
 * handle on a worker thread. When the bounded queue is full, the submitting thread waits for space
 * rather than losing the item.
 */
package com.valdanix.staff.data.handler;

import com.valdanix.device.data.util.NamedThreadFactory;
import com.valdanix.staff.data.service.AsyncHandler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractAsyncHandler<T> implements AsyncHandler<T> {

	private Logger log = LoggerFactory.getLogger(getClass());
	private ExecutorService executor;
	private HandlerConfig config = new HandlerConfig();
	private int queueSizeBiggerThreshHold = 500;
	private int sleepMsWhenQueueSizeBigger = 10;
	
	@PostConstruct
	protected void init(){
		// config must run before the pool is built, because the pool and queue sizes below are
		// read from the object it fills.
		final HandlerConfig conf = config;
		config(conf);
		executor = new ThreadPoolExecutor(conf.getPoolSize(),
				conf.getPoolSize(), 120, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>(conf.getQueueSize()),
				new NamedThreadFactory("async handler"),
				new RejectedExecutionHandler() {
					// block the caller until the queue has room
					@Override
					public void rejectedExecution(Runnable r,
							ThreadPoolExecutor executor) {
						try {
							// If this wait is interrupted, the item is logged and never runs.
							executor.getQueue().put(r);
						} catch (InterruptedException e) {
							log.error(e.toString(), e);
						}
					}
				});
	}
	
	@PreDestroy
	protected void shutdown() {
		if (executor != null) {
			executor.shutdown();
		}
	}
	protected abstract void config(HandlerConfig config);
	protected abstract void handle(T t);

	@Override
	public void asyncHandle(final T t) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					handle(t);
				}catch (Exception e){
					log.error("async handle error",e);
				}
			}
		});
	}
	
}
