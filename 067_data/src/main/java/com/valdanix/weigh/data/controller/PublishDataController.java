/*
 * Accepts a POST at /device/data/weigh/publishData whose JSON body gives a device id and a time
 * range, and passes them to WeighDataPublishService.publish. A success Result means only that
 * publish returned without throwing. Any exception, including a bad cast while reading the body,
 * is logged and its message is returned in a failed Result.
 */
package com.valdanix.weigh.data.controller;

import com.valdanix.dto.Result;
import com.valdanix.weigh.data.service.impl.WeighDataPublishService;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/device/data/weigh")
public class PublishDataController {
    private static final Logger LOG = LoggerFactory.getLogger(PublishDataController.class);

    @Autowired
    private WeighDataPublishService publishService;

    @RequestMapping(value = "/publishData", method = RequestMethod.POST)
    @ResponseBody
    public Result<?> publishData(@RequestBody Map<String, Object> params) {
        // The raw parameter map is logged before any parsing, so a malformed request still leaves
        // a trace.
        PublishDataController.LOG.info("publishData: params[{}]", params);
        try {
            String deviceId = (String) params.get("deviceId");
            // The casts need the deserialized values to be exactly String and Long. A missing key
            // passes null through, while any other type, such as Integer, throws
            // ClassCastException into the catch below.
            Long startTime = (Long) params.get("startTime");
            Long endTime = (Long) params.get("endTime");

            publishService.publish(deviceId, startTime, endTime);
            return Result.newSuccess();
        } catch (Exception e) {
            PublishDataController.LOG.error("publishData, error = ", e);
            return Result.newFaild(e.getMessage());
        }
    }
}
