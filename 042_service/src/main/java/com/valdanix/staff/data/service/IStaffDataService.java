/*
 * Declares one service operation that takes a device message and returns a Result.
 */
package com.valdanix.staff.data.service;

import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.dto.Result;

public interface IStaffDataService  {

    /** 
     * 消息数据解析
     */
    public Result getLonLatOfGps(DeviceMsg deviceMsg);
    
}
