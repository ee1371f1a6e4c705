/*
 * Pages through the SOS records of one device within a time window. Each Sos entity is copied into
 * a SosDto by matching property names, and the result keeps the total element count from the page
 * for callers that page further.
 */
package com.valdanix.staff.dao.mongo.dao;

import com.google.common.collect.Lists;
import com.valdanix.device.util.bean.Utils;
import com.valdanix.dto.QueryResult;
import com.valdanix.staff.dao.mongo.model.Sos;
import com.valdanix.staff.dao.mongo.repository.SosDao;
import com.valdanix.staff.data.dao.ISosReadDao;
import com.valdanix.staff.data.dto.SosDto;

import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

public class SosReadDaoImpl implements ISosReadDao {

    @Autowired
    private SosDao dao;


    @Override
    public QueryResult<SosDto> getList(String deviceId, long startTime, long endTime, String direction, int pageIndex, int pageSize) {
        // The bounds are passed as raw longs, inclusive on both ends, so matches depend on sosTime
        // being stored as a number rather than a date.
        Criteria criteria = Criteria.where("deviceId").is(deviceId).and("sosTime").gte(startTime).lte(endTime);

        Query query = Query.query(criteria);
        // fromOptionalString gives an empty Optional for null or unrecognised text, so those cases
        // fall back to ascending; "desc" in any case gives descending.
        query.with(Sort.by(Sort.Direction.fromOptionalString(direction).orElse(Sort.Direction.ASC), "sosTime"));

        //分页
        Page<Sos> page = null;
        // The page parameters go through Utils.checkPageParam before the zero-based PageRequest is
        // built.
        Utils.checkPageParam(pageIndex, pageSize);
        page = dao.find(query, PageRequest.of(pageIndex, pageSize));

        List<Sos> list = page.getContent();

        List<SosDto> dtoList = Lists.newArrayList();

        SosDto dto = null;
        for (Sos entity : list) {
            dto = new SosDto();
            // Properties are copied by matching name and type, so a field present in only one of
            // Sos or SosDto is left untouched.
            BeanUtils.copyProperties(entity, dto);
            dtoList.add(dto);
        }

        return new QueryResult<SosDto>(dtoList, page.getTotalElements());
    }


}
