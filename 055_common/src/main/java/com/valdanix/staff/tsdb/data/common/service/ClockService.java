/*
 * Persists clock records and lists them per device, as the tsdb-backed IClockService chosen when
 * the db property equals tsdb. Writes go through add for one DTO or batchSave for a list of
 * attribute maps, and each entity gets createTime from the server clock before ClockDao saves it.
 * getList filters by the deviceId tag and an absolute start and end time, sorts ascending, and
 * pages only when both pageIndex and pageSize are given.
 */
package com.valdanix.staff.tsdb.data.common.service;

import com.baidubce.services.tsdb.model.Filters;
import com.google.common.collect.Lists;
import com.valdanix.device.util.bean.Utils;
import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.common.service.IClockService;
import com.valdanix.staff.data.dto.ClockDto;
import com.valdanix.staff.tsdb.data.common.dao.ClockDao;
import com.valdanix.staff.tsdb.data.common.model.Clock;
import com.valdanix.tool.tsdb.orm.PageResult;
import com.valdanix.tool.tsdb.orm.constant.Sort;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.BeansException;
import org.springframework.beans.MutablePropertyValues;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.stereotype.Service;

@Service
@ConditionalOnExpression("'${db}'.equals('tsdb')")
public class ClockService implements IClockService {

    private Logger logger = LoggerFactory.getLogger(ClockService.class);

    @Autowired
    private ClockDao dao;

    @Override
    public void add(ClockDto dto) {
        Clock entity = new Clock();
        // Only properties that ClockDto and Clock share by name are copied, and createTime is then
        // replaced with the current time.
        BeanUtils.copyProperties(dto, entity);
        entity.setCreateTime(new Date());
        dao.save(entity);
    }

    @Override
    public void batchSave(List<Map<String, Object>> list) {
        List<Clock> dtoList = Lists.newArrayList();
        for (Map<String, Object> map : list) {
            try {
                if (MapUtils.isEmpty(map)) {
                    continue;
                }

                Clock clock = new Clock();
                // Map keys that are not Clock properties are ignored. A bad value raises
                // BeansException, which is caught below so one bad map does not stop the batch.
                new BeanWrapperImpl(clock).setPropertyValues(new MutablePropertyValues(map), true);
                clock.setCreateTime(new Date());
                dtoList.add(clock);

            } catch (BeansException e) {
                logger.error("Clock batchSave exception. " + e.getMessage(), e);
            }
        }

        dao.save(dtoList);
    }

    @Override
    public QueryResult<ClockDto> getList(String deviceId, Long startTime, Long endTime, Integer pageIndex,
            Integer pageSize) {
        Filters filters = new Filters();
        filters.addTag("deviceId", new String[] { deviceId });
        // Both bounds are absolute timestamps passed straight through from the caller.
        filters.withAbsoluteStart(startTime).withAbsoluteEnd(endTime);

        String sort = Sort.ASC.name();
        List<Clock> list = null;
        Long total = null;

        // 判断是否分页，如果有就分页，没有就查全部
        if (pageIndex != null && pageSize != null) {
            PageResult<Clock> page = null;
            Utils.checkPageParam(pageIndex, pageSize);
            // In paged mode the total is whatever the repository's PageResult reports, rather than
            // the size of this page's list.
            page = dao.find(filters, pageIndex, pageSize, sort);
            list = page.getData();
            total = page.getTotal();
        } else {
            list = dao.find(filters, sort);
            // Without paging, the total equals the list size, so a three-point result gives 3.
            total = Long.valueOf(String.valueOf(list.size()));
        }

        List<ClockDto> dtoList = Lists.newArrayList();
        ClockDto dto = null;

        for (Clock entity : list) {
            dto = new ClockDto();
            BeanUtils.copyProperties(entity, dto);
            dtoList.add(dto);
        }

        return new QueryResult<>(dtoList, total);
    }
}
