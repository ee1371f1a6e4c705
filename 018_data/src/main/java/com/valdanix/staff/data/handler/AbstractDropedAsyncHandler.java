/*
 * Passes work from callers to a fixed-size pool through a bounded item queue, and drops work when
 * every worker is busy. asyncHandle blocks only while that queue is full. A daemon dispatcher
 * thread takes items in order and hands each one to the pool. The pool uses a SynchronousQueue, so
 * a hand-off succeeds only if a new thread can start or an idle worker is waiting; otherwise the
 * rejection handler logs the item and discards it. init must run before asyncHandle, because the
 * queue is created there.
 */
package com.valdanix.staff.data.handler;

import com.valdanix.device.data.util.NamedThreadFactory;
import com.valdanix.staff.data.service.AsyncHandler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractDropedAsyncHandler<T> implements AsyncHandler<T> {

	private Logger log = LoggerFactory.getLogger(getClass());
	private ExecutorService executor;
	private HandlerConfig config = new HandlerConfig();
	private LinkedBlockingQueue<T> queue;
	private Thread dispatcher;
	
	@PostConstruct
	protected void init(){
		final HandlerConfig conf = config;
		config(config);
		executor = new ThreadPoolExecutor(conf.getPoolSize(),
				conf.getPoolSize(), 120, TimeUnit.SECONDS,
				new SynchronousQueue<Runnable>(),
				new NamedThreadFactory("async handler"),
				new RejectedExecutionHandler() {
					@Override
					public void rejectedExecution(Runnable r,
							ThreadPoolExecutor executor) {
						log.info("pool name:{} has been full, the new task must be drop!",conf.getPoolName());
					}
				});
		// The queue is created after config so it uses the subclass's queue size.
		queue = new LinkedBlockingQueue<T>(config.getQueueSize());
		// dispatcher thread: moves queued items to the pool, dropping them when all workers are busy
		dispatcher = new Thread(new Runnable() {
			@Override
			public void run() {
				while(!executor.isShutdown()){
					try {
						final T t = queue.take();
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
					} catch (InterruptedException e) {
						// Restores the interrupt flag and ends the loop; shutdown depends on this,
						// because take() on an empty queue never returns by itself.
						Thread.currentThread().interrupt();
						return;
					} catch (Exception e) {
						log.error("handle task error", e);
					}
				}
				
			}
		});
		dispatcher.setDaemon(true);
		dispatcher.start();
	}
	
	@PreDestroy
	protected void shutdown() {
		if (executor != null) {
			executor.shutdown();
		}
		if (dispatcher != null) {
			dispatcher.interrupt();
		}
	}
	protected abstract void config(HandlerConfig config);
	protected abstract void handle(T t);

	@Override
	public void asyncHandle(T t) {
		try {
			queue.put(t);
		} catch (InterruptedException e) {
			log.error("put to the queue failure,", e);
		}
	}
	
}
