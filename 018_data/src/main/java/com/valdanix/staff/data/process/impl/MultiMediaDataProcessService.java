/*
 * Stores a multimedia payload through the configured file store and records its origin and time in
 * the business map. process works out a capture time and builds a file name from the device id,
 * the optional media id, the time and an extension chosen by getExtention. It then uploads the
 * data and copies the returned id and the media descriptors into the map.
 */
package com.valdanix.staff.data.process.impl;

import com.valdanix.das.msg.IMsg;
import com.valdanix.staff.data.config.StaffConfig;
import com.valdanix.staff.data.common.service.IProcessService;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service(MultiMediaDataProcessService.BEAN_NAME)
public class MultiMediaDataProcessService implements IProcessService {

    public static final String BEAN_NAME = "MultiMediaDataProcessService";
    private final Logger logger = LoggerFactory.getLogger(MultiMediaDataProcessService.class);
    @Autowired
    private StaffConfig staffConfig;

    @Override
    public void process(IMsg iMsg, Map<String, Object> businessParamMap) {

        String deviceId = iMsg.getSourceDeviceType() + iMsg.getSourceDeviceId();

        Map<String, Object> paramMap = iMsg.getParams();

        long time = 0;
        // 判断拍照时间是否为null,如果为空,用当前时间
        if (paramMap.get("timestamp") != null) {
            // The timestamp must be a Number, and it is used as given. The current time is used
            // only when the timestamp is absent.
            time = ((Number) paramMap.get("timestamp")).longValue();
        } else {
            time = System.currentTimeMillis();
        }
        // 文件名称
        String fileName;
        if (paramMap.get("multiMediaId") != null) {
            // With device type A, device id 7, media id 5, time 1000 and format "0", the name is
            // "A7_5_1000.JPG". Without a media id it would be "A7_1000.JPG".
            fileName = deviceId + "_" + paramMap.get("multiMediaId").toString() + "_" + time + this.getExtention(paramMap.get("multiMediaDataFormat").toString());
            // 图片id
            businessParamMap.put("multiMediaId", paramMap.get("multiMediaId"));
        } else {
            fileName = deviceId + "_" + time + this.getExtention(paramMap.get("multiMediaDataFormat").toString());
        }

        // The payload must be a String. The map keeps the id returned by the upload, not the data
        // itself.
        String id = staffConfig.getFileStoreService().upload(deviceId, fileName, (String) paramMap.get("multiMediaData"));

        if (paramMap.get("noticeFlag") != null)
            businessParamMap.put("noticeFlag", paramMap.get("noticeFlag"));

        if (paramMap.get("noticeId") != null)
            businessParamMap.put("noticeId", paramMap.get("noticeId"));

        businessParamMap.put("multiMediaDataId", id);
        businessParamMap.put("multiMediaDataTime", time);
        businessParamMap.put("timestamp", time);
        businessParamMap.put("multiMediaDataType", paramMap.get("multiMediaDataType"));
        businessParamMap.put("multiMediaDataFormat", paramMap.get("multiMediaDataFormat"));
    }

    // 获取拓展名
    private String getExtention(String multimediaFormat) {

        String extention = "";

        // Codes that are not listed, such as "3", leave the extension empty, so the file name ends
        // with the time.
        switch (multimediaFormat) {
            case "0":
                extention = ".JPG";
                break;
            case "1":
                extention = ".JPEG";
                break;
            case "2":
                extention = ".TIF";
                break;
            case "6":
                extention = ".AMR";
                break;
            case "7":
                extention = ".MP3";
                break;
            case "8":
                extention = ".WAV";
                break;
            case "11":
                extention = ".WMV";
                break;
            default:
                break;
        }

        return extention;
    }

}
