/*
 * Asks an external service whether a vehicle may enter, and returns that service's "data" only
 * when its "result" field is 0. A missing or nonzero result gives null, and so does any exception,
 * which is logged rather than thrown.
 */
package com.valdanix.weigh.data.api;

import com.alibaba.fastjson.JSONObject;
import com.valdanix.device.data.util.RestTemplateUtils;
import com.valdanix.weigh.data.config.ExternalServiceConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CarAllowInService {
    private static final Logger LOGGER = LoggerFactory.getLogger(CarAllowInService.class);

    @Autowired
    private ExternalServiceConfig serviceConfig;

    /**
     * 车辆是否允许进入
     *
     * @param deviceId 设备id
     * @param carNo    车牌号
     */
    public Object get(String deviceId, String carNo) {
        try {
            String url = serviceConfig.getCarAllowInUrl();
            // String.format fills the placeholders in order, so the configured template needs two
            // of them: the device id first, then the plate number. A null argument is rendered as
            // the text "null".
            url = String.format(url, deviceId, carNo);
            JSONObject resp = RestTemplateUtils.get(url);
            Integer result = resp.getInteger("result");
            // The null check comes before unboxing. A response with no "result" then falls through
            // to return null, instead of throwing and logging a NullPointerException.
            if (result != null && result == 0) {
                return resp.get("data");
            }
        } catch (Exception e) {
            CarAllowInService.LOGGER.error(e.toString(), e);
        }
        return null;
    }

}
