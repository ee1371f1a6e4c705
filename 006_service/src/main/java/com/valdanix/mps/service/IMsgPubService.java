/*
 * Declares a contract for putting messages onto a queue, singly or in batches.
 */
package com.valdanix.mps.service;

import com.valdanix.das.msg.IMsg;

import java.util.List;

public interface IMsgPubService {
	void putToQueue(IMsg msg);

	void putToQueueBatch(List<IMsg> msgs);
}
