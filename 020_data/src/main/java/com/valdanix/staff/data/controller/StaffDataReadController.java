/*
 * Exposes read-only HTTP endpoints under device/data/staff for the non-GPS readings of staff
 * wearables: realtime snapshots, heart rate, heartbeat, pressure, multimedia, steps, battery, SOS,
 * clock-in and RFID tag data. Each handler except getRealtimeData logs its arguments and forwards
 * them unchanged to one matching service. It then wraps the QueryResult or list in
 * Result.newSuccess, or turns a caught exception into Result.newFaild. Parameters without
 * @RequestParam are bound by Spring from query parameters of the same name and arrive as null when
 * absent. So it is up to the services to handle a missing deviceId or missing time bounds.
 */
package com.valdanix.staff.data.controller;

import com.alibaba.fastjson.JSON;
import com.valdanix.dto.QueryResult;
import com.valdanix.dto.Result;
import com.valdanix.staff.data.common.service.IBatteryService;
import com.valdanix.staff.data.common.service.IClockService;
import com.valdanix.staff.data.common.service.IHeartBeatService;
import com.valdanix.staff.data.common.service.IHeartRateService;
import com.valdanix.staff.data.common.service.IMultimediaService;
import com.valdanix.staff.data.common.service.IPressureService;
import com.valdanix.staff.data.common.service.IRfidService;
import com.valdanix.staff.data.common.service.ISosService;
import com.valdanix.staff.data.common.service.IStepsService;
import com.valdanix.staff.data.common.service.StaffRealtimeService;
import com.valdanix.staff.data.dto.BatteryDto;
import com.valdanix.staff.data.dto.ClockDto;
import com.valdanix.staff.data.dto.HeartBeatDto;
import com.valdanix.staff.data.dto.HeartRateDto;
import com.valdanix.staff.data.dto.MultimediaDto;
import com.valdanix.staff.data.dto.PressureDto;
import com.valdanix.staff.data.dto.QueryDto;
import com.valdanix.staff.data.dto.QueryRfidDto;
import com.valdanix.staff.data.dto.RfidDataDto;
import com.valdanix.staff.data.dto.SosDto;
import com.valdanix.staff.data.dto.StaffRealtimeDto;
import com.valdanix.staff.data.dto.StepsDto;
import com.valdanix.staff.read.service.IStaffReadService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("device/data/staff")
public class StaffDataReadController {

    private static final Logger LOGGER = LoggerFactory.getLogger(StaffDataReadController.class);

    /**
     * Backs only the batch realtime endpoint. The single-device realtime endpoint goes through
     * staffReadService instead.
     */
    @Autowired
    private StaffRealtimeService staffRealtimeService;

    @Autowired
    private IHeartRateService heartRateService;

    /**
     * This bean is optional. When none exists the field stays null, and the call in getHeartBeat
     * then throws, which its catch turns into a failure Result.
     */
    @Autowired(required = false)
    private IHeartBeatService heartBeatService;

    @Autowired
    private IMultimediaService multimediaService;

    @Autowired
    private IStepsService stepsService;

    @Autowired
    private IBatteryService batteryService;

    @Autowired
    private ISosService sosService;

    @Autowired
    private IClockService clockService;

    @Autowired
    private IRfidService rfidService;

    @Autowired
    private IPressureService pressureService;

    /**
     * Used only by getRealtimeData, which returns this service's Result directly.
     */
    @Autowired
    private IStaffReadService staffReadService;

    /*
     * 获取指定设备的实时最新数据
     */
    @GetMapping("getRealtimeData")
    public Result<?> getRealtimeData(String deviceId) {
        // Unlike the other handlers there is no logging or try/catch here. Any exception from the
        // service propagates to Spring's error handling instead of becoming Result.newFaild.
        return staffReadService.getRealtimeData(deviceId);
    }

    /*
     * 批量获取手环最新的实时数据
     */
    @PostMapping("getRealtimeDataBatch")
    public Result<?> getRealtimeDataBatch(@RequestBody QueryDto queryDto) {
        LOGGER.info("getRealtimeDataBatch, {}", JSON.toJSONString(queryDto));
        try {
            // The elapsed milliseconds are logged next to the number of records returned, covering
            // only the service call.
            long start = System.currentTimeMillis();
            // Only the device id list from queryDto is used. A missing request body is rejected by
            // Spring before this method runs, because @RequestBody is required by default.
            List<StaffRealtimeDto> realtimeData = staffRealtimeService.getRealTimeDataBatch(queryDto.getDeviceIds());
            LOGGER.info("getRealtimeDataBatch get[{}] cost[{}]", realtimeData.size(), System.currentTimeMillis() - start);
            return Result.newSuccess(realtimeData);
        } catch (Exception e) {
            LOGGER.error("getRealtimeDataBatch error:" + e.getMessage(), e);
            return Result.newFaild(e.getMessage());
        }
    }

    /**
     * 心率数据
     *
     * @param deviceId
     * @param startTime
     * @param endTime
     * @return
     */
    @RequestMapping(value = "getHeartRate", method = RequestMethod.GET)
    public Result<?> getHeartRate(String deviceId, Long startTime, Long endTime) {
        LOGGER.info("getHeartRate, deviceId[{}] startTime[{}] endTime[{}]", deviceId, startTime, endTime);
        try {
            // Not paged: every record in the time range comes back in one QueryResult.
            QueryResult<HeartRateDto> list = heartRateService.getList(deviceId, startTime, endTime);
            return Result.newSuccess(list);
        } catch (Exception e) {
            return Result.newFaild(e.getMessage());
        }
    }

    /**
     * 心跳数据
     *
     * @param deviceId
     * @param startTime
     * @param endTime
     * @return
     */
    @RequestMapping(value = "getHeartBeat", method = RequestMethod.GET)
    public Result<?> getHeartBeat(String deviceId, Long startTime, Long endTime) {
        LOGGER.info("getHeartBeat, deviceId[{}] startTime[{}] endTime[{}]", deviceId, startTime, endTime);
        try {
            // See the heartBeatService field for what happens when no bean is configured.
            QueryResult<HeartBeatDto> list = heartBeatService.getList(deviceId, startTime, endTime);
            return Result.newSuccess(list);
        } catch (Exception e) {
            return Result.newFaild(e.getMessage());
        }
    }

    /**
     * 压力数据
     *
     * @param deviceId
     * @param startTime
     * @param endTime
     * @param start
     * @param limit
     * @return
     */
    @RequestMapping(value = "getPressure", method = RequestMethod.GET)
    public Result<?> getPressure(String deviceId, Long startTime, Long endTime, Integer start, Integer limit) {
        LOGGER.info("getPressure, deviceId[{}] startTime[{}] endTime[{}] start[{}] limit[{}]", deviceId, startTime, endTime, start, limit);
        try {
            // start and limit are the paging arguments and are optional, like the rest of this
            // handler's parameters. They are forwarded as received, null included.
            QueryResult<PressureDto> list = pressureService.getList(deviceId, startTime, endTime, start, limit);
            return Result.newSuccess(list);
        } catch (Exception e) {
            return Result.newFaild(e.getMessage());
        }
    }

    /**
     * 多媒体数据
     *
     * @param deviceId
     * @param startTime
     * @param endTime
     * @return
     */
    @RequestMapping(value = "getMultimedia", method = RequestMethod.GET)
    public Result<?> getMultimedia(String deviceId, Long startTime, Long endTime) {
        LOGGER.info("getMultimedia, deviceId[{}] startTime[{}] endTime[{}]", deviceId, startTime, endTime);
        try {
            // Same unpaged deviceId and time-range pattern as getHeartRate.
            QueryResult<MultimediaDto> list = multimediaService.getList(deviceId, startTime, endTime);
            return Result.newSuccess(list);
        } catch (Exception e) {
            return Result.newFaild(e.getMessage());
        }
    }

    /**
     * 计步数据
     *
     * @param deviceId
     * @param startTime
     * @param endTime
     * @return
     */
    @RequestMapping(value = "getSteps", method = RequestMethod.GET)
    public Result<?> getSteps(String deviceId, Long startTime, Long endTime) {
        LOGGER.info("getSteps, deviceId[{}] startTime[{}] endTime[{}]", deviceId, startTime, endTime);
        try {
            // Same unpaged pattern. Only the service and the DTO type differ.
            QueryResult<StepsDto> list = stepsService.getList(deviceId, startTime, endTime);
            return Result.newSuccess(list);
        } catch (Exception e) {
            return Result.newFaild(e.getMessage());
        }
    }

    /**
     * 电量数据
     *
     * @param deviceId
     * @param startTime
     * @param endTime
     * @return
     */
    @RequestMapping(value = "getBattery", method = RequestMethod.GET)
    public Result<?> getBattery(String deviceId, Long startTime, Long endTime) {
        LOGGER.info("getBattery, deviceId[{}] startTime[{}] endTime[{}]", deviceId, startTime, endTime);
        try {
            // Same unpaged pattern, returning battery records for the range.
            QueryResult<BatteryDto> list = batteryService.getList(deviceId, startTime, endTime);
            return Result.newSuccess(list);
        } catch (Exception e) {
            return Result.newFaild(e.getMessage());
        }
    }

    /**
     * 紧急数据
     *
     * @param deviceId
     * @param startTime
     * @param endTime
     * @return
     */
    @RequestMapping(value = "getSos", method = RequestMethod.GET)
    public Result<?> getSos(String deviceId, Long startTime, Long endTime) {
        LOGGER.info("getSos, deviceId[{}] startTime[{}] endTime[{}]", deviceId, startTime, endTime);
        try {
            // Same unpaged pattern, returning SOS records for the range.
            QueryResult<SosDto> list = sosService.getList(deviceId, startTime, endTime);
            return Result.newSuccess(list);
        } catch (Exception e) {
            return Result.newFaild(e.getMessage());
        }
    }

    /**
     * 考勤打卡
     *
     * @param deviceId
     * @param startTime
     * @param endTime
     * @return
     */
    @RequestMapping(value = "getClock", method = RequestMethod.GET)
    public Result<?> getClock(String deviceId, Long startTime, Long endTime) {
        LOGGER.info("getClock, deviceId[{}] startTime[{}] endTime[{}]", deviceId, startTime, endTime);
        try {
            QueryResult<ClockDto> list = clockService.getList(deviceId, startTime, endTime);
            return Result.newSuccess(list);
        } catch (Exception e) {
            // Uses toString rather than getMessage, so the failure text also carries the exception
            // class name. The other handlers send only the message.
            return Result.newFaild(e.toString());
        }
    }

    /**
     * RFID 标签数据
     *
     * @param deviceCode
     * @param startTime
     * @param endTime
     * @param pageIndex
     * @param pageSize
     * @return
     */
    @RequestMapping(value = "getRfid", method = RequestMethod.GET)
    public Result<?> getRfid(String deviceCode, Long startTime, Long endTime,
                             @RequestParam(required = false) Integer pageIndex, @RequestParam(required = false) Integer pageSize) {
        LOGGER.info("getRfid, deviceCode[{}] startTime[{}] endTime[{}] pageIndex[{}] pageSize[{}]", deviceCode, startTime, endTime, pageIndex, pageSize);
        try {
            // Keyed by deviceCode rather than deviceId. pageIndex and pageSize are optional and
            // are forwarded as null when absent.
            QueryResult<RfidDataDto> list = rfidService.getList(deviceCode, startTime, endTime, pageIndex, pageSize);
            return Result.newSuccess(list);
        } catch (Exception e) {
            return Result.newFaild(e.getMessage());
        }
    }

    /**
     * Shares the Java name getRfid with the GET handler above as an overload. Spring tells the two
     * apart by route and method, not by name. This one takes several device ids and paging in a
     * JSON body.
     */
    @RequestMapping(value = "getMultiDeviceRfid", method = RequestMethod.POST)
    public Result<?> getRfid(@RequestBody QueryRfidDto queryRfidDto) {
        LOGGER.info("getMultiDeviceRfid, {}", JSON.toJSONString(queryRfidDto));
        try {
            // The five values are copied field by field from the body into the service call, so a
            // field left out of the JSON reaches the service as null, unless the DTO declares
            // primitive types.
            QueryResult<RfidDataDto> list = rfidService.getMultiList(queryRfidDto.getDeviceIds(),
                    queryRfidDto.getStartTime(), queryRfidDto.getEndTime(), queryRfidDto.getPageIndex(), queryRfidDto.getPageSize());
            return Result.newSuccess(list);
        } catch (Exception e) {
            return Result.newFaild(e.getMessage());
        }
    }


}
