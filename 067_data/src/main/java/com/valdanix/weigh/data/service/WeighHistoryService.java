package com.valdanix.weigh.data.service;

import com.valdanix.weigh.data.model.WeighHistory;

import java.util.List;

/**
 *  称重车辆重量修改Service
 *
 */
public interface WeighHistoryService {

    /**
     * 新增重量修改记录
     * @param weighHistory
     */
    void add(WeighHistory weighHistory);

    /**
     * 根据称重数据ID查询重量修改记录
     * @param weighId
     * @return
     */
    List<WeighHistory> getByWeighId(String weighId);
}
