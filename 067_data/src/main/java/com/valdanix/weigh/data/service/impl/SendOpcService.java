/*
 * Wraps one reported data map as a SimpleDataDto and sends it alone through the OPC service found
 * with the ZooKeeper connect string.
 */
package com.valdanix.weigh.data.service.impl;

import com.valdanix.opc.data.OpcSdk;
import com.valdanix.opc.data.dto.SimpleDataDto;

import java.util.Collections;
import java.util.Map;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * 废气、渗滤液数据发送到OPC服务
 */
@Service
public class SendOpcService {

    @Value("${zookeeper.connectString}")
    private String zkConnectString;

    /**
     * @param params     上报的数据（system、dispose、device、datapoints ...，occurTime）
     * @param deviceType 设备类型，即OPC的thingTag
     */
    public void sendOpcMsg(Map<String, Object> params, String deviceType) {
        SimpleDataDto data = new SimpleDataDto();
        // String.valueOf turns a missing key into the text "null", not a null value.
        data.setDeviceId(String.valueOf(params.get("device")));
        data.setDisposeCode(String.valueOf(params.get("dispose")));
        data.setSystemCode(String.valueOf(params.get("system")));
        // A missing occurTime gives null; an Integer or String value throws ClassCastException.
        data.setTime((Long) params.get("occurTime"));
        data.setDatas(params);
        OpcSdk.getService(zkConnectString).send2Opc(Collections.singletonList(data), deviceType);
    }
}
