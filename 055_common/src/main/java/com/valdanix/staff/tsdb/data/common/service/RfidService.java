/*
 * Stores RFID records and lists them for one device or for several, when the db property is tsdb.
 * add copies an RfidDataDto into RfidData, sets createTime to now and saves it through
 * RfidDataDao. getList and getMultiList differ only in the deviceId tag filter, a single-value
 * array against the caller's list. Both apply an absolute time range, sort ascending, page when
 * both paging values are given, and copy each RfidData into an RfidDataDto.
 */
package com.valdanix.staff.tsdb.data.common.service;

import com.baidubce.services.tsdb.model.Filters;
import com.google.common.collect.Lists;
import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.common.service.IRfidService;
import com.valdanix.staff.data.dto.RfidDataDto;
import com.valdanix.staff.tsdb.data.common.dao.RfidDataDao;
import com.valdanix.staff.tsdb.data.common.model.RfidData;
import com.valdanix.tool.tsdb.orm.PageResult;
import com.valdanix.tool.tsdb.orm.constant.Sort;

import java.util.Date;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.stereotype.Service;

@Service
@ConditionalOnExpression("'${db}'.equals('tsdb')")
public class RfidService implements IRfidService {

    @Autowired
    private RfidDataDao rfidDataDao;

    @Override
    public void add(RfidDataDto dto) {
        RfidData rfidData = new RfidData();
        BeanUtils.copyProperties(dto, rfidData);
        // The save time replaces any createTime copied from the DTO.
        rfidData.setCreateTime(new Date());
        rfidDataDao.save(rfidData);
    }

    @Override
    public QueryResult<RfidDataDto> getList(String deviceId, Long startTime, Long endTime, Integer pageIndex,
            Integer pageSize) {

        Filters filters = new Filters();
        filters.addTag("deviceId", new String[] { deviceId });
        filters.withAbsoluteStart(startTime).withAbsoluteEnd(endTime);

        String sort = Sort.ASC.name();

        List<RfidData> list;
        Long total;

        // 判断是否分页，如果有就分页，没有就查全部
        if (pageIndex != null && pageSize != null) {

            // Page values are passed to the repository as given, without a separate validation
            // call.
            PageResult<RfidData> page = rfidDataDao.find(filters, pageIndex, pageSize, sort);
            list = page.getData();
            total = page.getTotal();

        } else {

            list = rfidDataDao.find(filters, sort);
            // Without paging, total is the size of the fetched list, so 7 points give 7.
            total = Long.valueOf(String.valueOf(list.size()));
        }

        List<RfidDataDto> dtoList = Lists.newArrayList();
        RfidDataDto dto = null;

        for (RfidData entity : list) {
            dto = new RfidDataDto();
            BeanUtils.copyProperties(entity, dto);
            dtoList.add(dto);
        }

        return new QueryResult<>(dtoList, total);
    }

    @Override
    public QueryResult<RfidDataDto> getMultiList(List<String> deviceIdList, Long startTime, Long endTime,
            Integer pageIndex, Integer pageSize) {

        Filters filters = new Filters();
        // The whole device list becomes the allowed values of the deviceId tag, so one query
        // covers every listed device.
        filters.addTag("deviceId", deviceIdList);
        filters.withAbsoluteStart(startTime).withAbsoluteEnd(endTime);

        String sort = Sort.ASC.name();

        List<RfidData> list;
        Long total;

        // 判断是否分页，如果有就分页，没有就查全部
        if (pageIndex != null && pageSize != null) {

            PageResult<RfidData> page = rfidDataDao.find(filters, pageIndex, pageSize, sort);
            list = page.getData();
            total = page.getTotal();

        } else {

            list = rfidDataDao.find(filters, sort);
            // Without paging, total counts the points from all listed devices together.
            total = Long.valueOf(String.valueOf(list.size()));
        }

        List<RfidDataDto> dtoList = Lists.newArrayList();
        RfidDataDto dto = null;

        for (RfidData entity : list) {
            dto = new RfidDataDto();
            // Fields are copied by name from each RfidData into a new DTO.
            BeanUtils.copyProperties(entity, dto);
            dtoList.add(dto);
        }

        return new QueryResult<>(dtoList, total);
    }
}
