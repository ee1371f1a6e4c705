/*
 * Exposes read-only HTTP endpoints for staff-device GPS data under device/data/staff. Each handler
 * logs its input and hands the query to one of two services: gpsService for ranged, paged,
 * filtered and existence queries, and gpsReadService for the latest fix per device. Every handler
 * returns its service result wrapped by Result.newSuccess. A caught exception becomes
 * Result.newFaild carrying the exception message, so a failed query still answers with a Result.
 * The pageList handler rewrites time filters in place before querying; see processCondition.
 */
package com.valdanix.staff.data.controller;

import com.alibaba.fastjson.JSON;
import com.valdanix.device.util.query.Condition;
import com.valdanix.device.util.query.QueryCondition;
import com.valdanix.dto.QueryResult;
import com.valdanix.dto.Result;
import com.valdanix.staff.data.common.service.IGpsService;
import com.valdanix.staff.data.dto.StaffGpsDto;
import com.valdanix.staff.data.service.IGpsReadService;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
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
public class PositionReadController {
    private static final Logger LOGGER = LoggerFactory.getLogger(PositionReadController.class);

    /**
     * Serves the ranged, paged, filtered and existence queries: getGps, getList, pageList and
     * getGpsCnt.
     */
    @Autowired
    private IGpsService gpsService;

    /**
     * Used only by getLatestGps, which asks for the newest fix of several devices at once.
     */
    @Autowired
    private IGpsReadService gpsReadService;

    /**
     * 获取指定设备的gps信息
     */
    @GetMapping("getGps")
    public Result<?> getGps(@RequestParam("deviceId") String deviceId,
                            @RequestParam("startTime") Long startTime, @RequestParam("endTime") Long endTime) {
        try {
            LOGGER.info("getGps, deviceId[{}] startTime[{}] endTime[{}]", deviceId, startTime, endTime);
            // Both time bounds are required by the mapping, so this unpaged overload always gets
            // non-null values.
            QueryResult<StaffGpsDto> qr = gpsService.getList(deviceId, startTime, endTime);
            return Result.newSuccess(qr);
        } catch (Exception e) {
            LOGGER.error("getGps, " + e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }

    /*
     * 批量获取最新的gps信息
     */
    @PostMapping("getLatestGps")
    @Deprecated
    public Result<?> getLatestGps(@RequestBody Map<String, Object> paramMap) {
        try {
            LOGGER.info("getLatestGps, paramMap[{}]", JSON.toJSONString(paramMap));
            // The cast is unchecked, so the list elements are not checked to be strings at this
            // point.
            List<String> deviceIdList = (List<String>) paramMap.get("deviceIdList");
            // Going through toString accepts both a JSON number and a numeric string. A missing
            // "time" key throws a NullPointerException here, which the catch turns into a failure
            // Result.
            Long time = Long.parseLong(paramMap.get("time").toString());
            Map<String, StaffGpsDto> map = gpsReadService.getLatestGps(deviceIdList, time);
            return Result.newSuccess(map);
        } catch (Exception e) {
            LOGGER.error("getLatestGps, " + e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }

    @GetMapping("getList")
    public Result<?> getList(@RequestParam("deviceId") String deviceId,
                             @RequestParam(value = "startTime", required = false) Long startTime,
                             @RequestParam(value = "endTime", required = false) Long endTime,
                             @RequestParam("start") Integer start, @RequestParam("limit") Integer limit) {
        try {
            LOGGER.info("getList, deviceId[{}] startTime[{}] endTime[{}] start[{}] limit[{}]", deviceId, startTime, endTime, start, limit);
            // startTime and endTime are optional and reach the service as null when absent, while
            // start and limit must be sent.
            QueryResult<StaffGpsDto> qr = gpsService.getList(deviceId, startTime, endTime, start, limit);
            return Result.newSuccess(qr);
        } catch (Exception e) {
            LOGGER.error("getGps, " + e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }

    @PostMapping("pageList")
    public Result<?> find(@RequestBody QueryCondition condition) {
        try {
            LOGGER.info("pageList, condition: {}", JSON.toJSONString(condition));
            // Must run before gpsService.find, because the filter values are rewritten in place on
            // the same condition object. The second log line shows the converted form.
            processCondition(condition);
            LOGGER.info("pageList, processed condition: {}", JSON.toJSONString(condition));
            QueryResult qr = gpsService.find(condition);
            return Result.newSuccess(qr);
        } catch (Exception e) {
            LOGGER.error("find error:" + e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }

    /**
     * Turns numeric time bounds in the filter list into java.util.Date objects. Only conditions
     * whose code is createTime or gpsTime and whose operate is GT, LT, GTE or LTE are touched; any
     * other condition passes through unchanged. A null condition is ignored.
     */
    private void processCondition(QueryCondition queryCondition) {
        if (queryCondition == null) {
            return;
        }
        List<Condition> conditionList = queryCondition.getFilterPropertyMap();
        for (Condition item : conditionList) {
            String code = item.getCode();
            if (!StringUtils.equals(code, "createTime")
                    && !StringUtils.equals(code, "gpsTime")) {
                continue;
            }

            String operate = item.getOperate();
            if (!StringUtils.equals(operate, "GT")
                    && !StringUtils.equals(operate, "LT")
                    && !StringUtils.equals(operate, "GTE")
                    && !StringUtils.equals(operate, "LTE")) {
                continue;
            }

            Object value = item.getValue();
            // Only a value that was deserialized as Long is converted, as epoch milliseconds, into
            // a Date for the same instant. A value of any other type, such as Integer or String,
            // is left as it is.
            if (value instanceof Long) {
                item.setValue(new Date((Long) value));
            }
        }
    }

    @RequestMapping(value = "getGpsCnt", method = {RequestMethod.GET, RequestMethod.POST})
    public Result<?> getGpsCnt(@RequestParam String deviceCodes, @RequestParam Long startTime,
                             @RequestParam Long endTime) {
        LOGGER.info("getGpsCnt, deviceCode[{}] startTime[{}] endTime[{}] ", deviceCodes, startTime, endTime);
        try {
            // deviceCodes is passed through as a single string, and the result maps each key to
            // whether GPS data exists in the range. This handler has no error log line, unlike the
            // others.
            Map<String, Boolean> result = gpsService.getGpsExist(deviceCodes, startTime, endTime);
            return Result.newSuccess(result);
        } catch (Exception e) {
            return Result.newFaild(e.getMessage());
        }
    }

}
