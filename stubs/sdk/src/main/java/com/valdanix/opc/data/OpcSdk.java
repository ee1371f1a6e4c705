// Stand-in for the maker's OPC service SDK entry point (its SDK is not in this repository).
package com.valdanix.opc.data;

import com.valdanix.common.service.ISubscribePublishService;
import com.valdanix.opc.data.service.IOpcService;
import com.valdanix.sdk.SdkContext;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * OPC service: each call goes as JSON {thingTag, dataList} to the Kafka topic {@link #TOPIC} of the program's Kafka,
 * where an OPC server reads it.
 */
public class OpcSdk {
    public static final String TOPIC = "opc.data";

    private static final IOpcService SERVICE = (dataList, thingTag) -> {
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("thingTag", thingTag);
        msg.put("dataList", dataList);
        SdkContext.getBean(ISubscribePublishService.class).publishMessage(TOPIC, msg);
    };

    /**
     * @param zkConnectString ZooKeeper of the platform the service is registered in
     */
    public static IOpcService getService(String zkConnectString) {
        return SERVICE;
    }
}
