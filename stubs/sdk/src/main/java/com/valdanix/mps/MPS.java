// Stand-in for the maker's MPS SDK entry point (its SDK is not in this repository).
package com.valdanix.mps;

import com.valdanix.common.service.ISubscribePublishService;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.pojo.CacheMsgWrap;
import com.valdanix.mps.service.IMsgPubService;
import com.valdanix.sdk.SdkContext;

import java.util.List;

/**
 * Message publish service: each message goes as {@link CacheMsgWrap} JSON to the Kafka topic {@link #TOPIC} of the
 * program's Kafka (kafka.bootstrap.servers).
 */
public class MPS {
    public static final String TOPIC = "mps.msg";

    private static final IMsgPubService SERVICE = new IMsgPubService() {
        @Override
        public void putToQueue(IMsg msg) {
            SdkContext.getBean(ISubscribePublishService.class).publishMessage(TOPIC, new CacheMsgWrap(msg));
        }

        @Override
        public void putToQueueBatch(List<IMsg> msgs) {
            msgs.forEach(this::putToQueue);
        }
    };

    /**
     * @param zkConnectString ZooKeeper of the platform the service is registered in
     */
    public static IMsgPubService getService(String zkConnectString) {
        return SERVICE;
    }
}
