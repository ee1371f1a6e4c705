/*
 * Exposes GET endpoints under /device/data/weigh/car that pass request parameters to the car-entry
 * and car-list services and wrap their data in a success Result. The services catch their own
 * exceptions and return null, so a failed lookup usually arrives here as null data inside a
 * success Result. This catch is reached only by exceptions thrown outside their try blocks.
 */
package com.valdanix.weigh.data.controller;

import com.valdanix.dto.Result;
import com.valdanix.weigh.data.api.CarAllowInService;
import com.valdanix.weigh.data.api.CarInfoService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/device/data/weigh/car")
public class CarDataController {
    private static final Logger LOGGER = LoggerFactory.getLogger(CarDataController.class);

    @Autowired
    private CarAllowInService carAllowInService;

    @Autowired
    private CarInfoService carInfoService;

    /**
     * 车辆是否允许进入
     *
     * @param deviceId 设备id
     * @param carNo    车牌号
     */
    @GetMapping("isCarAllowIn")
    public Result<?> isCarAllowIn(String deviceId, String carNo) {
        try {
            Object data = carAllowInService.get(deviceId, carNo);
            return Result.newSuccess(data);
        } catch (Exception e) {
            CarDataController.LOGGER.error("isCarAllowIn: ", e);
            return Result.newFaild(e.getMessage());
        }
    }

    /**
     * 查询所有车辆
     *
     * @param deviceId 设备id
     */
    @GetMapping("getAllCars")
    public Result<?> getAllCars(String deviceId) {
        try {
            Object data = carInfoService.get(deviceId);
            return Result.newSuccess(data);
        } catch (Exception e) {
            CarDataController.LOGGER.error("getAllCars: ", e);
            return Result.newFaild(e.getMessage());
        }
    }

}
