// Stand-in for the maker's past-data SDK entry point (its SDK is not in this repository).
package com.valdanix.past.data;

import com.valdanix.common.service.ISubscribePublishService;
import com.valdanix.past.data.service.IPastDataService;
import com.valdanix.sdk.SdkContext;

/**
 * Past-data service: each business data record goes as JSON to the Kafka topic {@link #TOPIC} of the program's Kafka.
 */
public class PastSdk {
    public static final String TOPIC = "past.data";

    private static final IPastDataService SERVICE = data ->
            SdkContext.getBean(ISubscribePublishService.class).publishMessage(TOPIC, data);

    /**
     * @param zkConnectString ZooKeeper of the platform the service is registered in
     */
    public static IPastDataService getService(String zkConnectString) {
        return SERVICE;
    }
}
