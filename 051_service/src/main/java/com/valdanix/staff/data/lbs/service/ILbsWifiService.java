package com.valdanix.staff.data.lbs.service;

import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.dto.Result;

/**
 * 基站WIFI定位
 */
public interface ILbsWifiService {

    /**
     * 根据基站、WIFI数据获取经纬度
     *
     * @return ret为{lng, lat}
     */
    Result<?> getLonLatOfLbsWifi(DeviceMsg deviceMsg);
}
