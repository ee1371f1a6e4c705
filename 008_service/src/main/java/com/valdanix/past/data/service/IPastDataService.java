package com.valdanix.past.data.service;

import com.valdanix.past.data.dto.BusinessData;

/**
 * 过期数据操作
 */
public interface IPastDataService {

    /**
    * 处理业务数据
    * @param data 业务数据
    */
    void process(BusinessData data);

}
