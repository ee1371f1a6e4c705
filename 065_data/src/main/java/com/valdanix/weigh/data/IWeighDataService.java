package com.valdanix.weigh.data;

import com.valdanix.dto.QueryResult;
import com.valdanix.weigh.data.dto.WeighAttr;
import com.valdanix.weigh.data.dto.WeighQueryCondition;

/**
 * Reads and updates stored weighing records; the batch query returns the WeighAttr entries
 * matching a WeighQueryCondition.
 */
public interface IWeighDataService {
	/***
	 * 查询称重数据
	 * @param id
	 * @return
	 */
	WeighAttr getHistoryDataById(String id);
	/***
	 * 更新称重数据
	 * @param data
	 */
	void update(WeighAttr data);
	/***
	 * 批量查询称重记录
	 * @param condition
	 * @return
	 */
	QueryResult<WeighAttr> getHistoryDataBath(WeighQueryCondition condition);
}
