/*
 * Handles a POST carrying a JSON map of device ids, a time range and an optional data type, and
 * asks the publish service to resend the stored records for that range. The service used is
 * whichever IPublishService bean exists, chosen by the db property. A blank dataType republishes
 * every supported type; otherwise the name must match a BusinessDataEnum constant. Any exception
 * becomes a failure Result holding the exception text instead of propagating.
 */
package com.valdanix.staff.publish.controller;

import com.valdanix.das.common.BusinessDataEnum;
import com.valdanix.common.util.StringUtils;
import com.valdanix.dto.Result;
import com.valdanix.staff.publish.service.IPublishService;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/device/data/staff/publish")
public class PublishDataController {
	
    private static final Logger LOGGER = LoggerFactory.getLogger(PublishDataController.class);
    
    @Autowired
    private IPublishService publishService;

    
    /**
     * 发布数据
     */
    @ResponseBody
    @RequestMapping(value = "/publishData", method = RequestMethod.POST)
    public Result<?> publishData(@RequestBody Map<String,Object> params)  {
    	
        LOGGER.info("publishData: params[{}]", params);
        try {
            // Missing keys give null; a null deviceIdList fails at the log call below and the
            // inner catch turns it into a failure Result.
            List<String> deviceIdList = (List<String>)params.get("deviceIdList");
            Long startTime = (Long)params.get("startTime");
            Long endTime = (Long)params.get("endTime");
            String dataType = (String)params.get("dataType"); // BusinessDataEnum名称, 为空时发布所有类型
            
            try {
            	LOGGER.info("设备列表:[{}],开始时间:[{}],结束时间:[{}]", deviceIdList.toString(), startTime, endTime);
            	if(StringUtils.isBlank(dataType)) {
            		publishService.publish(deviceIdList, startTime, endTime);
            	} else {
            		// valueOf needs the exact constant name, e.g. STAFF_GPS; an unknown name
            		// throws IllegalArgumentException and yields a failure Result.
            		BusinessDataEnum dataEnum = BusinessDataEnum.valueOf(dataType);
            		publishService.publish(deviceIdList, startTime, endTime, dataEnum);
            	}
            } catch (Exception e) {
            	LOGGER.error("publishData error:" + e.toString(),e);
            	return Result.newFaild(e.toString());
            }
            LOGGER.info("publishData: params[{}] done", params);
        } catch (Exception e) {
            LOGGER.error("publishData error:" + e.toString(),e);
            return Result.newFaild(e.getMessage());
        }
        return Result.newSuccess("补传成功!");
    }

}
