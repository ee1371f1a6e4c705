/*
 * Exposes staff device data over HTTP under device/data/staff. Each GET handler takes a device id
 * and optional start and end times from query parameters, asks the matching service for a
 * QueryResult, and wraps it in a success Result. Any exception becomes a failed Result carrying
 * its text instead of an HTTP error. The POST endpoint turns a posted DeviceMsg into a longitude
 * and latitude pair.
 */
package com.valdanix.staff.data.controller;

import com.google.common.collect.Maps;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.dto.QueryResult;
import com.valdanix.dto.Result;
import com.valdanix.staff.data.common.service.BatteryService;
import com.valdanix.staff.data.common.service.ClockService;
import com.valdanix.staff.data.common.service.GpsService;
import com.valdanix.staff.data.common.service.HeartRateService;
import com.valdanix.staff.data.common.service.MultimediaService;
import com.valdanix.staff.data.common.service.RfidService;
import com.valdanix.staff.data.common.service.SosService;
import com.valdanix.staff.data.common.service.StaffRealtimeService;
import com.valdanix.staff.data.common.service.StepsService;
import com.valdanix.staff.data.dto.BatteryDto;
import com.valdanix.staff.data.dto.ClockDto;
import com.valdanix.staff.data.dto.HeartRateDto;
import com.valdanix.staff.data.dto.MultimediaDto;
import com.valdanix.staff.data.dto.RfidDataDto;
import com.valdanix.staff.data.dto.SosDto;
import com.valdanix.staff.data.dto.StaffGpsDto;
import com.valdanix.staff.data.dto.StaffRealtimeDto;
import com.valdanix.staff.data.dto.StepsDto;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("device/data/staff")
public class StaffDataController {


    /**
     * Each service is field-injected, and every endpoint delegates to exactly one of them.
     */
    @Autowired
    private StaffRealtimeService staffRealtimeService;

    @Autowired
    private GpsService gpsService;
    @Autowired
    private HeartRateService heartRateService;
    @Autowired
    private MultimediaService multimediaService;
    @Autowired
    private StepsService stepsService;
    @Autowired
    private BatteryService batteryService;
    @Autowired
    private SosService sosService;
    @Autowired
    private ClockService clockService;
    @Autowired
    private RfidService rfidService;

    @RequestMapping(value = "getRealtimeData", method = RequestMethod.GET)
    public Result<?> getRealtimeData(String deviceId) {
        try {
            StaffRealtimeDto realtimeData = staffRealtimeService.getRealtimeData(deviceId);
            return Result.newSuccess(realtimeData);
        } catch (Exception e) {
            // The exception message can be null, for example with a bare NullPointerException,
            // which gives a failure with no text.
            return Result.newFaild(e.getMessage());
        }
    }


    @RequestMapping(value = "getGps", method = RequestMethod.GET)
    public Result<?> getGps(String deviceId, Long startTime, Long endTime) {
        try {
            QueryResult<StaffGpsDto> list = gpsService.getList(deviceId, startTime, endTime);
            return Result.newSuccess(list);
        } catch (Exception e) {
            return Result.newFaild(e.getMessage());
        }
    }

    /**
     * Same request shape and error handling as getGps, querying heart-rate records.
     */
    @RequestMapping(value = "getHeartRate", method = RequestMethod.GET)
    public Result<?> getHeartRate(String deviceId, Long startTime, Long endTime) {
        try {
            QueryResult<HeartRateDto> list = heartRateService.getList(deviceId, startTime, endTime);
            return Result.newSuccess(list);
        } catch (Exception e) {
            return Result.newFaild(e.getMessage());
        }
    }

    /**
     * Same pattern, querying multimedia records.
     */
    @RequestMapping(value = "getMultimedia", method = RequestMethod.GET)
    public Result<?> getMultimedia(String deviceId, Long startTime, Long endTime) {
        try {
            QueryResult<MultimediaDto> list = multimediaService.getList(deviceId, startTime, endTime);
            return Result.newSuccess(list);
        } catch (Exception e) {
            return Result.newFaild(e.getMessage());
        }
    }


    /**
     * Same pattern, querying step-count records.
     */
    @RequestMapping(value = "getSteps", method = RequestMethod.GET)
    public Result<?> getSteps(String deviceId, Long startTime, Long endTime) {
        try {
            QueryResult<StepsDto> list = stepsService.getList(deviceId, startTime, endTime);
            return Result.newSuccess(list);
        } catch (Exception e) {
            return Result.newFaild(e.getMessage());
        }
    }


    /**
     * Same pattern, querying battery records.
     */
    @RequestMapping(value = "getBattery", method = RequestMethod.GET)
    public Result<?> getBattery(String deviceId, Long startTime, Long endTime) {
        try {
            QueryResult<BatteryDto> list = batteryService.getList(deviceId, startTime, endTime);
            return Result.newSuccess(list);
        } catch (Exception e) {
            return Result.newFaild(e.getMessage());
        }
    }


    /**
     * Same pattern, querying SOS records.
     */
    @RequestMapping(value = "getSos", method = RequestMethod.GET)
    public Result<?> getSos(String deviceId, Long startTime, Long endTime) {
        try {
            QueryResult<SosDto> list = sosService.getList(deviceId, startTime, endTime);
            return Result.newSuccess(list);
        } catch (Exception e) {
            return Result.newFaild(e.getMessage());
        }
    }

    @RequestMapping(value = "getClock", method = RequestMethod.GET)
    public Result<?> getClock(String deviceId, Long startTime, Long endTime) {
        try {
            QueryResult<ClockDto> list = clockService.getList(deviceId, startTime, endTime);
            return Result.newSuccess(list);
        } catch (Exception e) {
            // Uses toString rather than getMessage, so the failure text also names the exception
            // class, e.g. "java.lang.IllegalStateException: msg".
            return Result.newFaild(e.toString());
        }
    }

    /**
     * Only this query takes paging parameters. pageIndex and pageSize are optional and are passed
     * through as null when omitted.
     */
    @RequestMapping(value = "getRfid", method = RequestMethod.GET)
    public Result<?> getRfid(String deviceId, Long startTime, Long endTime, @RequestParam(required = false) Integer pageIndex, @RequestParam(required = false) Integer pageSize) {
        try {
            QueryResult<RfidDataDto> list = rfidService.getList(deviceId, startTime, endTime,pageIndex,pageSize);
            return Result.newSuccess(list);
        } catch (Exception e) {
            return Result.newFaild(e.getMessage());
        }
    }

    /**
     * Reads a JSON body into DeviceMsg. There is no try block, so an exception from the service
     * leaves the method instead of becoming a failed Result.
     */
    @RequestMapping(value = "getLonLatOfGps", method = RequestMethod.POST)
    public Result<?> getLonLatOfGps(@RequestBody DeviceMsg deviceMsg) {
        // The returned array is read as longitude at index 0 and latitude at index 1, so it must
        // hold at least two values.
        double[] lonLat = gpsService.getLonLatOfGps(deviceMsg);
        // Example: an array {116.4, 39.9} is returned as lng 116.4 and lat 39.9.
        Map<String, Object> map = Maps.newHashMap();
        map.put("lng", lonLat[0]);
        map.put("lat", lonLat[1]);
        return Result.newSuccess(map);
    }
}
