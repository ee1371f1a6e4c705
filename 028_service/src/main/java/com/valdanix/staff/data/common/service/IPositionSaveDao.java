package com.valdanix.staff.data.common.service;

import com.valdanix.staff.data.dto.GpsLogDto;

import java.util.List;
import java.util.Map;

/**
 * 轨迹历史库操作接口
 */
public interface IPositionSaveDao {


    /**
     * 批量保存接收到的轨迹
     *
     * @param datas
     */
    void batchSave(List<Map<String, Object>> datas);

    /**
     * 将List中的轨迹保存进轨迹数据库
     *
     * @param dataList
     */
    void save(List<GpsLogDto> dataList);


    /**
     * 将单条轨迹保存进轨迹数据库
     *
     * @param data
     */
    void save(GpsLogDto data);
}
