/*
 * Saves and pages through battery records in MongoDB, one record per reading. batchSave turns each
 * raw property map into a Battery entity and saves the batch through the DAO. add does the same
 * for a single BatteryDto. getList filters by deviceId and an inclusive batteryTime range, sorts
 * ascending, and returns DTOs with the total count.
 */
package com.valdanix.staff.data.common.service;

import com.google.common.collect.Lists;
import com.valdanix.device.util.bean.Utils;
import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.common.dao.SingleTableMongoBatteryDao;
import com.valdanix.staff.data.common.model.Battery;
import com.valdanix.staff.data.dto.BatteryDto;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeansException;
import org.springframework.beans.MutablePropertyValues;
import org.springframework.beans.PropertyAccessorFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.CriteriaDefinition;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

/**
 * Needs both db set to mongo and staff.position.singleTable true. The flag defaults to false, so
 * if it is missing this service is not created.
 */
@Service
@ConditionalOnExpression("'${db}'.equals('mongo') and ${staff.position.singleTable:false}")
public class SingleTableMongoBatteryService implements IBatteryService {

    private Logger logger = LoggerFactory.getLogger(SingleTableMongoBatteryService.class);

    @Autowired
    private SingleTableMongoBatteryDao dao;

    @Override
    public void batchSave(final List<Map<String, Object>> list) {
        List<Battery> dtoList = Lists.newArrayList();
        for (Map<String,Object> map : list) {
            try {
                // MapUtils.isEmpty also covers null, so null and empty maps are skipped without
                // building an entity.
                if (MapUtils.isEmpty(map)) {
                    continue;
                }
                Battery entity = new Battery();
                // The true flag skips map keys with no matching Battery property. A value that
                // cannot be converted to its property's type still throws a BeansException.
                PropertyAccessorFactory.forBeanPropertyAccess(entity)
                        .setPropertyValues(new MutablePropertyValues(map), true);
                // Set after the map values, so a createTime key in the map is replaced by the save
                // time.
                entity.setCreateTime(new Date());
                dtoList.add(entity);
            } catch (BeansException e) {
                logger.error("Battery batchSave exception. " + e.getMessage(), e);
            }
        }
        // Runs even when every map was skipped, passing an empty list.
        dao.saveAll(dtoList);
    }

	@Override
	public void add(BatteryDto dto) {
		Battery entity = new Battery();
		BeanUtils.copyProperties(dto, entity);
		entity.setCreateTime(new Date());
		// Saves one entity through the same DAO that batchSave uses.
		dao.save(entity);
	}

	@Override
	public QueryResult<BatteryDto> getList(String deviceId, Long startTime, Long endTime, Integer pageIndex,
			Integer pageSize) {
		// startTime 100 and endTime 200 match batteryTime values from 100 to 200, both ends
		// included.
		CriteriaDefinition criteria = Criteria.where("deviceId").is(deviceId)
				.and("batteryTime").gte(startTime).lte(endTime);
		Query query = Query.query(criteria);
		query.with(Sort.by(Sort.Direction.ASC, "batteryTime"));

		Page<Battery> page = null;
		// Paging applies only when both values are given; otherwise the whole sorted match set is
		// fetched in one call.
		if (pageIndex != null && pageSize != null) {
			Utils.checkPageParam(pageIndex, pageSize);
			page =  dao.find(query, PageRequest.of(pageIndex, pageSize));
		} else {
			page =  dao.find(query);
		}

		List<Battery> list = page.getContent();
		List<BatteryDto> dtoList = Lists.newArrayList();
		BatteryDto dto = null;
		for (Battery entity : list) {
			dto = new BatteryDto();
			BeanUtils.copyProperties(entity, dto);
			dtoList.add(dto);
		}

		return new QueryResult<BatteryDto>(dtoList, page.getTotalElements());
	}
}
