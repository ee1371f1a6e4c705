/*
 * Turns one incoming message into a list of per-type business data. transMsg reads the message
 * from the caller's map and splits its tag into a set of business types. For each type,
 * getBusinessParamMap runs the matching injected IProcessService, which fills a fresh map in
 * place. Types that yield no data are dropped, and the rest are written back into the same caller
 * map under "dataList".
 */
package com.valdanix.staff.data.service;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.valdanix.das.common.BusinessDataEnum;
import com.valdanix.das.msg.IMsg;
import com.valdanix.staff.data.common.service.IProcessService;
import com.valdanix.staff.data.common.util.BusinessDataEnumSetSplitter;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 转换数据的服务类
 */
@Service
public class TransDataService {
    public static final Logger LOGGER
            = LoggerFactory.getLogger(TransDataService.class);
    /**
     * Each handler is injected by bean name, and getBusinessParamMap picks one per enum case, so
     * renaming a bean breaks only the cases that use it.
     */
    @Resource(name = "GpsProcessService")
    private IProcessService gpsProcessService;

    @Resource(name = "LbsWifiProcessService")
    private IProcessService lbsWifiProcessService;

    @Resource(name = "NoticeProcessService")
    private IProcessService noticeProcessService;

    @Resource(name = "HearRateProcessService")
    private IProcessService hearRateProcessService;

    @Resource(name = "MultiMediaDataProcessService")
    private IProcessService multiMediaDataProcessService;

    @Resource(name = "TextDataProcessService")
    private IProcessService textDataProcessService;

    @Resource(name = "SosProcessService")
    private IProcessService sosProcessService;

    @Resource(name = "ClockProcessService")
    private IProcessService clockProcessService;

    @Resource(name = "OffSwitchProcessService")
    private IProcessService offSwitchProcessService;

    @Resource(name = "AddressBookProcessService")
    private IProcessService addressBookProcessService;

    @Resource(name = "RegularBootOffProcessService")
    private IProcessService regularBootOffProcessService;

    @Resource(name = "TextResProcessService")
    private IProcessService textResProcessService;

    @Resource(name = "HeartRateParamProcessService")
    private IProcessService heartRateParamProcessService;

    /**
     * The bean named "VersionService" handles both version cases below, despite this field's name.
     */
    @Resource(name = "VersionService")
    private IProcessService commonMsgService;

    @Resource(name = "GpsParamService")
    private IProcessService gpsParamService;

    @Resource(name = "DeviceStatusService")
    private IProcessService deviceStatusService;

    @Resource(name = "PwdService")
    private IProcessService pwdService;

    @Resource(name = "RfidProcessService")
    private IProcessService rfidProcessService;

    /**
     * Precondition: paramMap holds an IMsg under "message"; a missing entry fails on getTag and
     * another type fails the cast. The caller's map is both input and output.
     */
    public void transMsg(Map<String, Object> paramMap) {
        IMsg iMsg = (IMsg) paramMap.get("message");
        Object tag = iMsg.getTag();
        // With no tag the method returns before "dataList" is set, so callers see no key at all
        // rather than an empty list.
        if (tag == null) {
            return;
        }
        // The tag's string form is split into a set, so one message can carry several business
        // types, each processed once.
        Set<BusinessDataEnum> businessDataEnumSet
                = BusinessDataEnumSetSplitter.getBusinessDataEnumSet(tag.toString());

        // The list follows the set's iteration order.
        List<Map<String, Object>> businessDatas = Lists.newArrayList();
        for (BusinessDataEnum en : businessDataEnumSet) {

            Map<String, Object> businessParamMap = null;
            businessParamMap = getBusinessParamMap(iMsg, en);
            // Types with no handler, or whose handler added nothing, are skipped, so every list
            // entry has data.
            if (businessParamMap == null || businessParamMap.size() == 0) {
                continue;
            }
            if (en == BusinessDataEnum.STAFF_LBS_WIFI) {
                en = BusinessDataEnum.STAFF_GPS;
            }

            // Each entry pairs the business type under "type" with its filled map under
            // "businessMap".
            Map<String, Object> map = Maps.newHashMap();
            map.put("type", en);
            map.put("businessMap", businessParamMap);
            businessDatas.add(map);
        }
        // An empty list is still stored when no type produced data.
        paramMap.put("dataList", businessDatas);
    }

    /**
     * 对外数据类型
     */
    private Map<String, Object> getBusinessParamMap(IMsg iMsg, BusinessDataEnum e) {
        // A new map per call keeps one type's output out of another's; the result is never null,
        // only possibly empty.
        Map<String, Object> businessParamMap = Maps.newHashMap();
        switch (e) {
            case STAFF_GPS:
                gpsProcessService.process(iMsg, businessParamMap);
                break;
            case STAFF_TEXT_READ:
            // These three read types share one handler, which receives only the message and the
            // map, not the enum that selected it.
            case STAFF_AUDIO_READ:
            case STAFF_NOTICE_READ:
                noticeProcessService.process(iMsg, businessParamMap);
                break;
            case STAFF_TEXT_DATA:
                textDataProcessService.process(iMsg, businessParamMap);
                break;
            case STAFF_MULTI_MEDIA_DATA:
            case STAFF_MULTI_MEDIA_PROCESS_RES:
                multiMediaDataProcessService.process(iMsg, businessParamMap);
                break;
            case STAFF_HEART_RATE:
                hearRateProcessService.process(iMsg, businessParamMap);
                break;
            case STAFF_SOS:
                sosProcessService.process(iMsg, businessParamMap);
                break;
            case STAFF_CLOCK:
                clockProcessService.process(iMsg, businessParamMap);
                break;
            case STAFF_HEART_RATE_PARAM:
                heartRateParamProcessService.process(iMsg, businessParamMap);
                break;
            case STAFF_REGULAR_BOOT_OFF:
                regularBootOffProcessService.process(iMsg, businessParamMap);
                break;
            case STAFF_ADDRESS_BOOK:
                addressBookProcessService.process(iMsg, businessParamMap);
                break;
            case STAFF_OFF_SWITCH:
                offSwitchProcessService.process(iMsg, businessParamMap);
                break;
            case STAFF_TEXT_PROCESS_RES:
                textResProcessService.process(iMsg, businessParamMap);
                break;
            case STAFF_VERSION_RES:
            case STAFF_VERSION:
                commonMsgService.process(iMsg, businessParamMap);
                break;
            case STAFF_GPS_PARAM_RES:
                gpsParamService.process(iMsg, businessParamMap);
                break;
            case STAFF_PWD_RES:
                pwdService.process(iMsg, businessParamMap);
                break;
            case STAFF_STATUS_PARAM_RES:
                deviceStatusService.process(iMsg, businessParamMap);
                break;
            case STAFF_RFID:
            	rfidProcessService.process(iMsg, businessParamMap);
                break;
            // Unlisted types return an empty map, which transMsg then skips.
            default:
                break;
        }
        return businessParamMap;
    }
}
