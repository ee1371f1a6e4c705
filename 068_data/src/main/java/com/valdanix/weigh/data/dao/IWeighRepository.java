package com.valdanix.weigh.data.dao;

import com.valdanix.dto.QueryResult;
import com.valdanix.weigh.data.dto.WeighAttr;

import java.util.List;

public interface IWeighRepository {

	/**
	 * Deletes the weigh_data row whose id equals the argument and returns the number of rows
	 * removed, 0 when none match.
	 */
	int deleteByWeighId(String deviceId);
	
	/**
	 * 批量修改同步的过车原始数据
	 * @param weighAttr
	 */
	void updateRawData(List<WeighAttr> weighAttr);
	
	
	/**
	 * 批量存储设备过车原始数据
	 * @param weighAttr
	 */
	void insertRawData(List<WeighAttr> weighAttr);
	
	
	/**
	 * 根据过车原始数据编号获取对应的车辆过车记录数据对象
	 * @param weightId
	 * @return
	 */
	WeighAttr getByWeighId(String weightId);
	
	/**
	 * 查询车辆过车历史数据
	 * @param filterJson 查询条件
	 * @param sort       排序信息
	 * @param start      查询开始
	 * @param limit      查询条数
	 * @return
	 */
	QueryResult<WeighAttr> getHistoryDataBath(String filterJson,String sort,int start,int limit);
	
}
