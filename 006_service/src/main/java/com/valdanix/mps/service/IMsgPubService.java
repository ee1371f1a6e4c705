package com.valdanix.mps.service;

import com.valdanix.das.msg.IMsg;

public interface IMsgPubService {
	void putToQueue(IMsg msg);
}
