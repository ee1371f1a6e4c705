/*
 * Wraps two calls to an external car service. get fills a URL template with the device id, issues
 * a GET and returns "data" only when "result" is 0, and null otherwise. save posts a single car
 * for a device and hands back the remote result code. Exceptions are logged, not thrown: get then
 * yields null and save yields 1.
 */
package com.valdanix.weigh.data.api;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.valdanix.device.data.util.RestTemplateUtils;
import com.valdanix.weigh.data.config.ExternalServiceConfig;

import java.util.Collections;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CarInfoService {
    private static final Logger LOGGER = LoggerFactory.getLogger(CarInfoService.class);

    @Autowired
    private ExternalServiceConfig serviceConfig;

    /**
     * 查询所有车辆
     *
     * @param deviceId 设备id
     */
    public Object get(String deviceId) {
        try {
            String url = serviceConfig.getAllCarsUrl();
            // The template needs exactly one placeholder, for the device id; a null id becomes the
            // text "null".
            url = String.format(url, deviceId);
            JSONObject resp = RestTemplateUtils.get(url);
            Integer result = resp.getInteger("result");
            if (result != null && result == 0) {
                return resp.get("data");
            }
        } catch (Exception e) {
            CarInfoService.LOGGER.error(e.toString(), e);
        }
        return null;
    }

    /**
     * 添加车辆
     *
     * @param deviceId 设备id
     * @param dataMap  车辆信息
     */
    public Integer save(Object deviceId, Map<String, Object> dataMap) {
        try {
            String url = serviceConfig.getSaveCarsUrl();
            Map<String, Object> paramMap = Maps.newHashMap();
            paramMap.put("terminalId", deviceId);
            // The single car is wrapped in a one-element, immutable list, so the payload always
            // carries a list under "data" next to "terminalId".
            paramMap.put("data", Collections.singletonList(dataMap));
            JSONObject resp = RestTemplateUtils.post(url, paramMap);
            // The remote code is returned unchanged. It is null if the response has no "result",
            // and there is no check against 0 here.
            return resp.getInteger("result");
        } catch (Exception e) {
            CarInfoService.LOGGER.error(e.toString(), e);
        }
        // This line is reached only after an exception, so 1 stands for a local failure rather
        // than a code sent by the service.
        return 1;
    }

}
