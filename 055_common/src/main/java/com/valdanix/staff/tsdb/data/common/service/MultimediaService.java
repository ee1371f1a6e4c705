/*
 * Records and queries multimedia entries for devices in the time-series database, and is
 * registered only when the db property is tsdb. add maps a MultimediaDto onto MultimediaData, adds
 * the current time as createTime and saves it through MultimediaDataDao. getList builds tag and
 * time filters for one device, asks the repository for a page or for everything in ascending
 * order, and returns MultimediaDto copies with a total.
 */
package com.valdanix.staff.tsdb.data.common.service;

import com.baidubce.services.tsdb.model.Filters;
import com.google.common.collect.Lists;
import com.valdanix.device.util.bean.Utils;
import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.common.service.IMultimediaService;
import com.valdanix.staff.data.dto.MultimediaDto;
import com.valdanix.staff.tsdb.data.common.dao.MultimediaDataDao;
import com.valdanix.staff.tsdb.data.common.model.MultimediaData;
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
public class MultimediaService implements IMultimediaService {

    @Autowired
    private MultimediaDataDao dao;

    @Override
    public void add(MultimediaDto dto) {
        MultimediaData multimediaData = new MultimediaData();
        BeanUtils.copyProperties(dto, multimediaData);
        // createTime is set after the copy, so any value carried by the DTO is replaced by the
        // save time.
        multimediaData.setCreateTime(new Date());
        dao.save(multimediaData);

    }

    @Override
    public QueryResult<MultimediaDto> getList(String deviceId, Long startTime, Long endTime, Integer pageIndex,
            Integer pageSize) {
        Filters filters = new Filters();
        filters.addTag("deviceId", new String[] { deviceId });
        filters.withAbsoluteStart(startTime).withAbsoluteEnd(endTime);

        String sort = Sort.ASC.name();
        List<MultimediaData> list = null;
        Long total = null;

        // 判断是否分页，如果有就分页，没有就查全部
        if (pageIndex != null && pageSize != null) {
            PageResult<MultimediaData> page = null;
            // Page values are validated before the repository is called.
            Utils.checkPageParam(pageIndex, pageSize);
            page = dao.find(filters, pageIndex, pageSize, sort);
            list = page.getData();
            total = page.getTotal();
        } else {
            // Without paging, every matching point is loaded and the total is the list length, so
            // 5 entries give 5.
            list = dao.find(filters, sort);
            total = Long.valueOf(String.valueOf(list.size()));
        }

        List<MultimediaDto> dtoList = Lists.newArrayList();
        MultimediaDto dto = null;

        for (MultimediaData entity : list) {
            dto = new MultimediaDto();
            // Same-named, type-compatible properties are copied, and the rest stay at the DTO's
            // defaults.
            BeanUtils.copyProperties(entity, dto);
            dtoList.add(dto);
        }

        return new QueryResult<>(dtoList, total);
    }
}
