/*
 * getMultiMedia turns a reported photo map into a WeighMultimediaHttpDto, and process inserts that
 * DTO into weigh_photo. buildPhotoResultContentString formats the JSON reply from the same map.
 */
package com.valdanix.weigh.data.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.valdanix.weigh.data.IMultimediaProcessService;
import com.valdanix.weigh.data.dto.WeighMultimediaHttpDto;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.stereotype.Service;

/**
 * 称重照片：照片地址（url）入照片表
 */
@Service
public class MultimediaProcessServiceImpl implements IMultimediaProcessService {

    private static final String COLLECTION = "weigh_photo";

    @Autowired
    private MongoTemplate mongoTemplate;

    /**
     * @param dataContent 上报的照片数据（disposeUnitCode、systemCode、no、weightNo、carNo、fileSuffix、url ...，occurTime）
     */
    public WeighMultimediaHttpDto getMultiMedia(String deviceType, String deviceId, Map<String, Object> dataContent) {
        WeighMultimediaHttpDto multiMedia = new JSONObject(dataContent).toJavaObject(WeighMultimediaHttpDto.class);
        // Type and id are joined with no separator: "W" and "01" give "W01".
        multiMedia.setDeviceId(deviceType + deviceId);
        // A missing occurTime gives null; a value held as an Integer or a String throws
        // ClassCastException.
        multiMedia.setTime((Long) dataContent.get("occurTime"));
        return multiMedia;
    }

    @Override
    public void process(WeighMultimediaHttpDto multimediaData) {
        // insert, unlike save, fails on an _id that is already present instead of overwriting it.
        mongoTemplate.insert(multimediaData, COLLECTION);
    }

    public String buildPhotoResultContentString(Map<String, Object> map, boolean isSuccess) {
        String resultFormat = "{\"ErrorInfo\":{},\"Result\":%s,\"SiteCode\":\"%s\",\"SystemCode\":\"%s\",\"recordNO\":\"%s\"}";
        // Result is 1 or 0. Map values go in without JSON escaping, and a missing key prints as
        // "null" inside the quotes.
        return String.format(resultFormat, isSuccess ? 1 : 0, map.get("disposeUnitCode"), map.get("systemCode"), map.get("no"));
    }
}
