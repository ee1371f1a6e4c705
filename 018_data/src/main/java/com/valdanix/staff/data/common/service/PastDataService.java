/*
 * Spring service that passes a BusinessData record to the past-data processor held by StaffConfig,
 * looking that processor up again on each call.
 */
package com.valdanix.staff.data.common.service;

import com.valdanix.past.data.dto.BusinessData;
import com.valdanix.staff.data.config.StaffConfig;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 过期数据交给过去数据服务处理
 */
@Service
public class PastDataService {

    @Autowired
    private StaffConfig staffConfig;

    public void handlerPastData(BusinessData data) {
        staffConfig.getPastDataService().process(data);
    }
}
