package com.valdanix.dms;

/**
 * 设备管理服务接口
 */
public interface IDeviceManageService extends IDasStatusService,IDasConnectionLogService,IDeviceStatusService,IDeviceConnectionLogService,IDeviceTokenService,IDeviceMessageService,
IDeviceInfoService,IDeviceAlarmService,IDeviceEventService,IDeviceLogService,IDeviceOtaService,IDeviceOwnerService,IMsgLogService{

}
