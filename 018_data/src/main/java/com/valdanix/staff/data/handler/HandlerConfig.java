/*
 * Plain settings holder for an asynchronous worker pool: a name, a thread count and a queue
 * capacity. The int fields read 0 until set, and nothing here checks their values.
 */
package com.valdanix.staff.data.handler;

/**
 * 异步处理线程池配置
 */
public class HandlerConfig {
	private String poolName;
	private int poolSize;
	private int queueSize;

	public String getPoolName() {
		return poolName;
	}

	public void setPoolName(String poolName) {
		this.poolName = poolName;
	}

	public int getPoolSize() {
		return poolSize;
	}

	public void setPoolSize(int poolSize) {
		this.poolSize = poolSize;
	}

	public int getQueueSize() {
		return queueSize;
	}

	public void setQueueSize(int queueSize) {
		this.queueSize = queueSize;
	}
}
