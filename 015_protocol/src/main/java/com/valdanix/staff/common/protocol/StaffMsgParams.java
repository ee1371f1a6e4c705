package com.valdanix.staff.common.protocol;

/**
 * The string value, not the constant name, is the key. Several differ from their names, such as
 * LATITUDE as "lat", PWD as "password" and WIFI_SIGNAL_LEVEN as "wifiSignalLevel".
 */
public interface StaffMsgParams {

    String TIMESTAMP = "timestamp";                         //时间戳

    String WORLD_SECONDS = "worldSeconds";                 // 世界秒

    /**
     * Same key string as RfidParam.IMEI.
     */
    String IMEI = "imei";                                   // 员工码

    String BATTERY_TIME = "batteryTime";                   // 电池电量时间戳

    String BATTERY = "battery";                             //电池电量

    String STEPS_TIME = "stepsTime";                       //计步时间

    String STEPS = "steps";                                 //计步数值

    String CHARGE_STATE = "chargeState";                   //充电状态

    String CHARGE_STATE_TIME = "chargeStateTime";         //充电状态时间戳

    String SIGNAL_LEVEL_TIME = "signalLevelTime";         //信号强度时间戳

    String SIGNAL_LEVEL = "signalLevel";                   //信号强度，0-31

    String WEAR_DETECTION_TIME = "wearDetectionTime";     //穿戴检测时间戳

    String WEAR_DETECTION = "wearDetection";               //穿戴检测   true：检测到    false：未检测到

    /**
     * Codes 0 to 4 match the declaration order of LocationModeEnum, so code 2 is WIFI_STATION and
     * 4 is STATION.
     */
    String LOCATION_MODE = "locationMode";                 //定位模式   Integer   0-gps wifi station   1-gps    2-wifi station  3-wifi 4-station

    String GPS_TIME = "gpsTime";                           //gps时间戳

    String LATITUDE = "lat";                               //纬度

    String LAT_CODE = "latCode";                           //纬度方向      N/S

    String LATITUDE_LOCATION = "latLocation";             //纬度位置

    String LONGITUDE = "lng";                             //经度

    /**
     * This key uses the prefix "lon", while LONGITUDE and LONGITUDE_LOCATION use "lng".
     */
    String LON_CODE = "lonCode";                         //经度方向      E/W

    String LONGITUDE_LOCATION = "lngLocation";          //经度位置

    String GPS_NUM = "gpsNum";

    String GPS_MAX_SIGNAL_LEVEL = "gpsMaxSignalLevel"; //GPS最大卫星信号强度

    String GPS_SPEED = "gpsSpeed";                     //精确GPS速度，

    String GPS_DIRECTION = "gpsDirection";             //GPS方向

    String GPS_ALTITUDE = "gpsAltitude";               //精确GPS高度

    // 基站信息
    String GSM_SIGNAL_LEVEL = "gsmSignalLevel";       //手机信号接收强度，0-31

    String STATION_NETWORK_STANDARD = "stationNetworkStandard";   //基站网络标准           gsm  wcdma cdma  lte(4g)

    String MCC = "mcc";                   //主基站 Mobile country code，中国的为460

    String MNC = "mnc";                   //程序调用服务者 Mobile network code， 中国移动为00，中国联通为01

    String STATION_NUMBER = "stationNumber";    //基站数量，0-7，例如：0：相关特定参数和数据为空

    /** stationParams **/
    String STATION_PARAMS = "stationParams";  //基站相关参数

    String GSM_PING = "gsmPing";             //gsm ping值

    String STATION_REGIN_CODE = "stationReginCode";     //location area code

    String STATION_CODE = "stationCode";               //基站编号

    String STATION_SIGNAL_LEVEL = "stationSignalLevel";       //基站信号强弱，0-31

    /**
     * These keys are separate from the STATION_* keys above and carry the same kinds of values for
     * the close station.
     */
    String CLOSE_STATION_REGIN = "closeStationRegin";      //location area code

    String CLOSE_STATION_CODE = "closeStationCode";        //基站编号

    String CLOSE_STATION_SIGNAL = "closeStationSignal";    //基站信号强弱，0-31

    /**
     * This is not the hotspot count, which uses WIFI_NUMBER under the key "wifiNumber".
     */
    String WIFI_NUM = "wifiNum";                            //wifi模块状态，0：关闭，1：打开

    String WIFI_NAME = "wifiName";                          //wifi名称

    String WIFI_MAC = "wifiMac";                            //WIFI 的mac地址

    String WIFI_SIGNAL_LEVEN = "wifiSignalLevel";          //wifi信号强度

    String WIFI_NUMBER = "wifiNumber";                       //Wi-Fi热点数量，0-98  0：wifi参数信息为空，无wifi指标项数据

    /** wifiParams   格式： {wifiParam1}{wifiParam2}......**/
    String WIFI_PARAMS = "wifiParams";                 //wifi相关参数

    /**
     * A value of 0.5 means 0.5 × 30 = 15 metres, and the top of the range, 1, means 30 metres.
     */
    String POSITION_ACCURACY = "positionAccuracy";   //定位精度，0-1,实际精度为该值乘以 30米

    String NOTICE_ID = "noticeId";                //通知id

    String SEND_TEXT_CONTENT = "sendTextContent";   //下发文字

    String SEND_AUDIO_CONTENT = "sendAudioContent";   //下发消息语音时长

    /** 多媒体数据 **/
    String MULTIMEDIA_ID = "multiMediaId";         //多媒体id

    String MULTIMEDIA_DATA = "multiMediaData";              //多媒体数据

    String MULTIMEDIA_DATA_TIME = "multiMediaDataTime";    //多媒体数据接收时间戳

    String MULTIMEDIA_DATA_TYPE = "multiMediaDataType";    //多媒体类型，0-音频，1-短视频

    String MULTIMEDIA_DATA_FORMAT = "multiMediaDataFormat"; //多媒体格式，后缀

    /**
     * The key "multiMediaDataId" is distinct from MULTIMEDIA_ID's "multiMediaId".
     */
    String MULTIMEDIA_DATA_ID = "multiMediaDataId";         //多媒体数据id

    String HEART_RATE_TIME = "heartRateTime";              //心率时间戳

    String HEART_RATE = "heartRate";                  //心率次数

    String HEART_RATE_PARAM = "heartRateParam";       //0：错误    1：正确

    String HEART_BEAT_TIME = "heartBeatTime";       //心跳时间戳

    String HEART_BEAT = "heartBeat";            //心跳范围：100-195

    String SOS_TIME = "sosTime";                 //sos 时间戳

    String SOS_TYPE = "sosType";                 //sos 事件类型，0-安全防护警告

    String CLOCK_TIME = "clockTime";             //闹钟时间戳

    String CLOCK_TYPE = "clockType";             //闹钟类型   暂时为0

    String TEXT_ID = "textId";                  //文字id

    String TEXT_CONTENT = "textContent";             //文字内容，格式：GBK

    String REGULAR_START_SWITCH = "regularStartSwitch";        //定时开机开关   true：开     false：关

    /**
     * For example, "07:30" is 7:30 in the morning, and OFF_TIME uses the same form.
     */
    String BOOT_TIME = "bootTime";               //开机时间     格式：HH:mm

    String REGULAR_OFF_SWITCH = "regularOffSwitch";           //定时关机开关   true：开     false：关

    String OFF_TIME = "offTime";               //关机时间     格式：HH:mm

    String OFF_SWITCH = "offSwitch";                  //关机开关

    String ADDRESS_BOOK = "addressBook";

    String NOTICE_FLAG = "noticeFlag";               //通知标志

    String PROCESS_RESULT = "processResult";   //处理结果

    String VERSION_CODE = "versionCode";     //版本号

    String COMPILE_DATE = "compileDate";    //版本日期


    // for tcp protocol
    String PWD = "password";

    String INTERVAL = "interval";

    //for tcp protocol
    String GPS_CYC = "gpsCyc";         // gps的获取周期  仅GPS开启才下发

    String WIFI_CYC = "wifiCyc";       // wifi的获取周期  仅Wi-Fi开启才下发

    //for tcp protocol   测试使用


    String HIGH_PRESSURE = "highPressure";   //高压

    String LOW_PRESSURE = "lowPressure";    //低压

    String PRESSURE_TIME = "pressureTime";  //血压时间戳


}
