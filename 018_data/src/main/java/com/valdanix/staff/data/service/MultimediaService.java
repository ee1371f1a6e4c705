/*
 * Saves multimedia records and lists one device's records within a multiMediaDataTime range as
 * DTOs. add stamps createTime before saving. getList filters by deviceId, sorts that time
 * ascending, and copies each entity into a MultimediaDto by property name.
 */
package com.valdanix.staff.data.service;

import com.google.common.collect.Lists;
import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.dao.MultimediaDataDao;
import com.valdanix.staff.data.dto.MultimediaDto;
import com.valdanix.staff.data.model.MultimediaData;

import java.util.Date;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.CriteriaDefinition;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

@Service
public class MultimediaService {

    @Autowired
    private MultimediaDataDao dao;

    public void add(MultimediaData multimediaData) {
        // Replaces any caller-set createTime with the server's current Date.
        multimediaData.setCreateTime(new Date());
        dao.save(multimediaData);
    }

    public QueryResult<MultimediaDto> getList(String deviceId, Long startTime, Long endTime) {

        // The field name is spelled multiMediaDataTime here, with a capital M, and must match the
        // stored field exactly. Bounds are inclusive raw Longs.
        CriteriaDefinition criteria = Criteria.where("deviceId").is(deviceId).and("multiMediaDataTime").gte(startTime).lte(endTime);

        Query query = Query.query(criteria);

        query.with(new Sort(Sort.Direction.ASC, "multiMediaDataTime"));

        // No page request is passed, and only the content of the returned page is used.
        Page<MultimediaData> page = dao.find(query);

        List<MultimediaData> list = page.getContent();

        List<MultimediaDto> dtoList = Lists.newArrayList();

        MultimediaDto dto = null;

        for (MultimediaData entity : list) {

            dto = new MultimediaDto();

            // Only properties that share a name and a compatible type are copied to the DTO.
            BeanUtils.copyProperties(entity, dto);

            dtoList.add(dto);
        }

        // The total reported is the size of this list.
        return new QueryResult<>(dtoList, dtoList.size());

    }
}
