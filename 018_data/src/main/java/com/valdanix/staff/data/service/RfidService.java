/*
 * Saves RFID reads with a Long create time and lists one device's reads within an rfidTime range,
 * with optional paging. Unlike the sibling services, it filters on deviceCode and takes the total
 * from the returned page instead of the list size.
 */
package com.valdanix.staff.data.service;

import com.google.common.collect.Lists;
import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.dao.RfidDataDao;
import com.valdanix.staff.data.dto.RfidDataDto;
import com.valdanix.staff.data.model.RfidData;

import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.CriteriaDefinition;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

@Service
public class RfidService {

    @Autowired
    private RfidDataDao rfidDataDao;

    public void add(RfidData rfidData) {

        // Stored as epoch milliseconds in a Long, matching RfidData's Long createTime field.
        rfidData.setCreateTime(System.currentTimeMillis());

        rfidDataDao.save(rfidData);
    }

    /**
     * Bounds are inclusive. pageIndex follows PageRequest's zero-based numbering, so index 0 with
     * size 20 asks for the first 20 reads in rfidTime order.
     */
    public QueryResult<RfidDataDto> getList(String deviceCode, Long startTime, Long endTime, Integer pageIndex, Integer pageSize) {

        CriteriaDefinition criteria = Criteria.where("deviceCode").is(deviceCode).and("rfidTime").gte(startTime).lte(endTime);

        Query query = Query.query(criteria);

        query.with(new Sort(Sort.Direction.ASC, "rfidTime"));

        Page<RfidData> page;

        // paged only when both page index and size are given
        if (pageIndex != null && pageSize != null) {
            PageRequest pageRequest = new PageRequest(pageIndex, pageSize);
            page = rfidDataDao.find(query, pageRequest);
        } else {
            // If only one of pageIndex or pageSize is given, that value is ignored and this
            // unpaged branch runs.
            page = rfidDataDao.find(query);
        }

        List<RfidData> list = page.getContent();

        List<RfidDataDto> dtoList = Lists.newArrayList();

        RfidDataDto dto = null;

        for (RfidData entity : list) {
            dto = new RfidDataDto();
            BeanUtils.copyProperties(entity, dto);
            dtoList.add(dto);
        }

        // The total comes from the page's element count rather than from the list size, so when
        // paging it can exceed the number of items returned.
        return new QueryResult<>(dtoList, page.getTotalElements());
    }


}
