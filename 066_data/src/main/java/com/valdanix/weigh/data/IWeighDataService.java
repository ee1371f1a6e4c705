package com.valdanix.weigh.data;

import com.valdanix.dto.QueryResult;
import com.valdanix.weigh.data.dto.WeighAttr;
import com.valdanix.weigh.data.dto.WeighQueryCondition;

/**
 * @DESC
 * 过磅数据服务接口
 *
 */
public interface IWeighDataService {

    /**
     * 过磅数据添加
     * add weigh data info
     * @param vds 过磅数据传输类
     */
    public void add(WeighAttr vds);

    /**
     * 过磅数据修改
     * update weigh data info
     * @param weighAttr
     */
    public void update(WeighAttr weighAttr);

    /**
     * 查询过磅历史信息
     * @param wqc
     */
    QueryResult<WeighAttr> getHistoryDataBath(WeighQueryCondition wqc);

    /**
     * 获取过磅记录
     * @param id
     */
    WeighAttr getByWeighId(String id);

}
