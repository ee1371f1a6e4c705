/*
 * Contract for adding, updating and reading weighing records held as WeighAttr, and for sending
 * sync, add, update and delete commands to terminals. The delete command takes separate strings
 * (termId, utype, systemCode, no, weightNo) rather than a CmdRecordDto.
 */
package com.valdanix.weigh.data;

import com.valdanix.dto.QueryResult;
import com.valdanix.weigh.data.dto.CmdRecordDto;
import com.valdanix.weigh.data.dto.WeighAttr;
import com.valdanix.weigh.data.dto.WeighQueryCondition;
import com.valdanix.weigh.data.dto.WeighSyncCmdDto;

/**
 * @Description: 过磅数据处理接口
 */
public interface IWeighDataService {
    // 添加过磅车辆数据
    void add(WeighAttr weighAttr);

    // 修改过磅车辆数据
    void update(WeighAttr weighAttr);

    // 获取过磅车辆数据
    WeighAttr getByWeighId(String weighId);

    /**
     * Returns a QueryResult of the WeighAttr records that match the given WeighQueryCondition.
     */
    QueryResult<WeighAttr> getHistoryDataBath(WeighQueryCondition weighQuery);

    // 同步版下发指令
    void sendSyncCmd(WeighSyncCmdDto cmdDto);

    // 新增版下发指令
    void sendAddCmd(CmdRecordDto cmdDto);

    // 更新版下发指令
    void sendUpdataCmd(CmdRecordDto cmdDto);

    // 删除版下发指令
    void sendDeleteCmd(String termId, String utype, String systemCode, String no,String weightNo);

    // 过磅终端实时数据
    WeighAttr getWeighRealtimeData(String no);
}
