/*
 * Builds a BusinessData record for one device and business type and passes it to
 * IPastDataApiService for processing.
 */
package com.valdanix.staff.data.service;

import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.past.data.api.dto.BusinessData;
import com.valdanix.past.data.api.service.IPastDataApiService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class StaffPastDataService {
    public static final Logger LOGGER = LoggerFactory.getLogger(StaffPastDataService.class);

    @Autowired
    private IPastDataApiService pastDataApiService;

    public void handlerPastData(String deviceType, String deviceCode, BusinessDataEnum dataEnum, Long timestamp) {
        // Any exception while building or processing, such as one from a null dataEnum, is logged
        // and not thrown.
        try {
            BusinessData data = new BusinessData();
            data.setDeviceType(deviceType);
            data.setDeviceCode(deviceCode);
            data.setType(dataEnum.name());
            data.setTimestamp(timestamp);

            this.handlerPastData(data);
        } catch (Exception e) {
            LOGGER.error("handlerPastData error:" + e.toString(), e);
        }
    }

    /**
     * Unlike the four-argument form, this lets exceptions from process reach the caller.
     */
    public void handlerPastData(BusinessData data) {
        pastDataApiService.process(data);
    }

}
