/*
 * Saves and lists heart-rate records in the time-series database when the db property is tsdb. add
 * copies a HeartRateDto into a HeartRate, stamps createTime with the current time and saves it
 * through HeartRateDao. getList filters by one deviceId over an absolute time window, sorts
 * ascending, optionally pages, and converts each HeartRate back into a HeartRateDto inside a
 * QueryResult.
 */
package com.valdanix.staff.tsdb.data.common.service;

import com.baidubce.services.tsdb.model.Filters;
import com.google.common.collect.Lists;
import com.valdanix.device.util.bean.Utils;
import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.common.service.IHeartRateService;
import com.valdanix.staff.data.dto.HeartRateDto;
import com.valdanix.staff.tsdb.data.common.dao.HeartRateDao;
import com.valdanix.staff.tsdb.data.common.model.HeartRate;
import com.valdanix.tool.tsdb.orm.PageResult;
import com.valdanix.tool.tsdb.orm.constant.Sort;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.stereotype.Service;

@Service
@ConditionalOnExpression("'${db}'.equals('tsdb')")
public class HeartRateService implements IHeartRateService {

    private Logger logger = LoggerFactory.getLogger(HeartRateService.class);

    @Autowired
    private HeartRateDao dao;

    @Override
    public void add(HeartRateDto dto) {
        HeartRate heartRate = new HeartRate();
        BeanUtils.copyProperties(dto, heartRate);
        heartRate.setCreateTime(new Date());
        dao.save(heartRate);
    }

    @Override
    public QueryResult<HeartRateDto> getList(String deviceId, Long startTime, Long endTime, Integer pageIndex,
            Integer pageSize) {
        Filters filters = new Filters();
        // The deviceId tag filter takes an array, which here holds a single value.
        filters.addTag("deviceId", new String[] { deviceId });
        filters.withAbsoluteStart(startTime).withAbsoluteEnd(endTime);

        String sort = Sort.ASC.name();
        List<HeartRate> list = null;
        Long total = null;

        // 判断是否分页，如果有就分页，没有就查全部
        if (pageIndex != null && pageSize != null) {
            // This branch runs only when both paging values are non-null, and if either is null
            // the whole range is fetched.
            PageResult<HeartRate> page = null;
            Utils.checkPageParam(pageIndex, pageSize);
            page = dao.find(filters, pageIndex, pageSize, sort);
            list = page.getData();
            total = page.getTotal();
        } else {
            list = dao.find(filters, sort);
            // Without paging, total is the count of fetched points, so 10 points give 10.
            total = Long.valueOf(String.valueOf(list.size()));
        }

        List<HeartRateDto> dtoList = Lists.newArrayList();
        HeartRateDto dto = null;

        // Each entity gets a fresh DTO, because reusing one instance would make every list entry
        // the same object.
        for (HeartRate heartRate : list) {
            dto = new HeartRateDto();
            BeanUtils.copyProperties(heartRate, dto);
            dtoList.add(dto);
        }

        return new QueryResult<>(dtoList, total);
    }
}
