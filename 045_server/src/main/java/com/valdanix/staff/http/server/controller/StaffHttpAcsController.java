/*
 * Accepts posted batches of staff wearable readings and turns each reading into one device message
 * for the cloud queue. receive walks the list and hands each DTO to throwData. throwData copies
 * only the readings that are present into a parameter map, records a business data type for each,
 * and sends the message through the injected MsgThrower. A position takes one of two exclusive
 * paths: cell/Wi-Fi data when the location mode is "2", otherwise GPS coordinates, which
 * transIfBD09 may first convert.
 */
package com.valdanix.staff.http.server.controller;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.valdanix.das.common.BusinessDataEnum;
import com.valdanix.common.protocol.util.BusinessDataEnumUtil;
import com.valdanix.das.bean.MsgThrower;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.dto.Result;
import com.valdanix.staff.data.dto.StaffHttpAcsDto;
import com.valdanix.util.gps.enums.CoorType;
import com.valdanix.util.gps.util.GpsUtil;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(("device/data/acs/staff"))
public class StaffHttpAcsController {

    private static final Logger LOGGER = LoggerFactory.getLogger(StaffHttpAcsController.class);


    @Autowired
    private MsgThrower msgThrower;


    /**
     * A null body gets a success result and sends nothing. The first exception ends the loop, so
     * readings before the failing one are already queued while the caller gets a failure carrying
     * the exception message.
     */
    @PostMapping("receive")
    public Result<?> receive(@RequestBody List<StaffHttpAcsDto> list) {
        try {

            if (list != null) {
                for (StaffHttpAcsDto dto : list) {
                    throwData(dto);
                }
            }
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
            return Result.newFaild(e.getMessage());
        }

        return Result.newSuccess();
    }


    /**
     * A reading group is added only when its value is non-blank, or non-null and non-zero for SOS
     * and clock times. Each added group appends its enum to dataTypeList, and that order is what
     * joinType receives.
     */
    private void throwData(StaffHttpAcsDto dto) {
        LOGGER.info("receive msg: {}", JSON.toJSONString(dto));
        List<BusinessDataEnum> dataTypeList = Lists.newArrayList();
        Map<String, Object> paramMap = Maps.newHashMap();

        if (StringUtils.isNotBlank(dto.getBattery())) {

            paramMap.put("battery", dto.getBattery());
            paramMap.put("batteryTime", dto.getBatteryTime());
            dataTypeList.add(BusinessDataEnum.STAFF_BATTERY);
        }

        if (StringUtils.isNotBlank(dto.getSteps())) {
            paramMap.put("steps", dto.getSteps());
            paramMap.put("stepsTime", dto.getStepsTime());
            dataTypeList.add(BusinessDataEnum.STAFF_STEPS);
        }

        // Either pressure value is enough; the other is still put, so it may be null or blank in
        // the map.
        if (StringUtils.isNotBlank(dto.getHighPressure()) || StringUtils.isNotBlank(dto.getLowPressure())) {

            paramMap.put("highPressure", dto.getHighPressure());
            paramMap.put("lowPressure", dto.getLowPressure());
            // pressureTime is used when set; bloodPressureTime is used only when pressureTime is
            // null.
            paramMap.put("pressureTime", dto.getPressureTime()==null?dto.getBloodPressureTime():dto.getPressureTime());
            dataTypeList.add(BusinessDataEnum.STAFF_PRESSURE);
        }

        if (StringUtils.isNotBlank(dto.getSignalLevel())) {
            paramMap.put("signalLevel", dto.getSignalLevel());
            paramMap.put("signalLevelTime", dto.getSignalLevelTime());
            dataTypeList.add(BusinessDataEnum.STAFF_SIGNAL);
        }

        if (StringUtils.isNotBlank(dto.getWearDetection())) {
            paramMap.put("wearDetection", dto.getWearDetection());
            paramMap.put("wearDetectionTime", dto.getWearDetectionTime());
            dataTypeList.add(BusinessDataEnum.STAFF_WEAR_DETECTION);
        }


        // Put unconditionally, so the key exists even when the mode is null.
        paramMap.put("locationMode", dto.getLocationMode());
        // The cell/Wi-Fi path needs mnc, mcc, mode "2" and at least one non-empty station or Wi-Fi
        // list. Otherwise a non-blank lng takes the GPS path, so one message never carries both
        // STAFF_LBS_WIFI and STAFF_GPS.
        if (dto.getMnc()!=null && dto.getMcc()!=null && dto.getLocationMode()!=null && dto.getLocationMode().equals("2") &&
                (CollectionUtils.isNotEmpty(dto.getStationParams()) || CollectionUtils.isNotEmpty(dto.getWifiParams()))){
            paramMap.put("mnc", dto.getMnc());
            paramMap.put("mcc", dto.getMcc());
            paramMap.put("stationParams", dto.getStationParams());
            paramMap.put("wifiParams", dto.getWifiParams());
            // An empty or null list counts as 0, e.g. three stations and no Wi-Fi give
            // stationNumber 3 and wifiNumber 0.
            if (CollectionUtils.isEmpty(dto.getStationParams())) {
                paramMap.put("stationNumber", 0);
            } else {
                paramMap.put("stationNumber", dto.getStationParams().size());
            }
            if (CollectionUtils.isEmpty(dto.getWifiParams())) {
                paramMap.put("wifiNumber", 0);
            } else {
                paramMap.put("wifiNumber", dto.getWifiParams().size());
            }
            dataTypeList.add(BusinessDataEnum.STAFF_LBS_WIFI);
            paramMap.put("gpsSpeed", dto.getGpsSpeed());
            paramMap.put("worldSeconds", dto.getGpsTime());
            paramMap.put("gpsSpeed", dto.getGpsSpeed());
            paramMap.put("gpsNum", dto.getGpsNum());
            paramMap.put("gpsDirection", dto.getGpsDirection());
            paramMap.put("gpsAltitude", dto.getGpsAltitude());
            paramMap.put("gpsMaxSignalLevel", dto.getGpsMaxSignalLevel());
            paramMap.put("gsmSignalLevel", dto.getGsmSignalLevel());
        }else if (StringUtils.isNotBlank(dto.getLng())){
            // Must run before the coordinates and device id are read below, because it rewrites
            // them on the DTO.
            transIfBD09(dto);
            paramMap.put("worldSeconds", dto.getGpsTime());
            // Hemisphere markers are fixed at E and N; the lng and lat strings go in as they stand
            // after any conversion.
            paramMap.put("lngLocation", "E");
            paramMap.put("lng", dto.getLng());
            paramMap.put("latLocation", "N");
            paramMap.put("lat", dto.getLat());
            paramMap.put("gpsSpeed", dto.getGpsSpeed());
            paramMap.put("gpsNum", dto.getGpsNum());
            paramMap.put("gpsDirection", dto.getGpsDirection());
            paramMap.put("gpsAltitude", dto.getGpsAltitude());
            paramMap.put("gpsMaxSignalLevel", dto.getGpsMaxSignalLevel());
            paramMap.put("gsmSignalLevel", dto.getGsmSignalLevel());
            dataTypeList.add(BusinessDataEnum.STAFF_GPS);
        }

        // A null or zero time means no SOS event; the clock check below follows the same rule.
        if (dto.getSosTime()!=null && dto.getSosTime()!=0l){
            paramMap.put("sosTime", dto.getSosTime());
            paramMap.put("sosType", dto.getSosType());
            dataTypeList.add(BusinessDataEnum.STAFF_SOS);
        }

        if (dto.getClockTime()!=null && dto.getClockTime()!=0l){
            paramMap.put("clockTime", dto.getClockTime());
            paramMap.put("clockType", dto.getClockType());
            dataTypeList.add(BusinessDataEnum.STAFF_CLOCK);
        }

        if (StringUtils.isNotBlank(dto.getHeartRate())) {
            paramMap.put("heartRateTime", dto.getHeartRateTime());
            paramMap.put("heartRate", dto.getHeartRate());
            dataTypeList.add(BusinessDataEnum.STAFF_HEART_RATE);
        }

        // The message is still built and sent when no group was present and the type list is
        // empty.
        paramMap.put("businessDataType", BusinessDataEnumUtil.joinType(dataTypeList.toArray(new BusinessDataEnum[]{})));

        DeviceMsg deviceMsg = DeviceMsg.newMsgToCloud("999");
        // The first five characters of the id become one source part and the rest the other, e.g.
        // STAFF12345 gives STAFF and 12345. A null or shorter id throws, and receive reports this
        // as a failure.
        deviceMsg.setSourceDevice(dto.getDeviceId().substring(0,5), dto.getDeviceId().substring(5));
        deviceMsg.setParams(paramMap);
        deviceMsg.setTag(paramMap.get("businessDataType"));
        msgThrower.sendToQueue(deviceMsg);
    }

    // BDCDS devices report BD09 coordinates: rename them to STAFF and convert the position to WGS84
    private void transIfBD09(StaffHttpAcsDto dto){
        // Only ids starting with BDCDS change, and replace swaps every BDCDS occurrence in the id.
        // A non-numeric lng or lat throws NumberFormatException up to receive.
        if (dto.getDeviceId().startsWith("BDCDS")){
            dto.setDeviceId(dto.getDeviceId().replace("BDCDS", "STAFF"));
            // The result is read as longitude at index 0 and latitude at index 1.
            double[] coord = GpsUtil.gpsConvertor(Double.parseDouble(dto.getLng()), Double.parseDouble(dto.getLat()), CoorType.BD09LL, CoorType.WGS84);
            dto.setLng(String.valueOf(coord[0]));
            dto.setLat(String.valueOf(coord[1]));
        }
    }
}
