/*
 * Serves paged, time-ranged reads of one device's rows from a TDengine super table. getList asks
 * the mapper for a total count and stops early when nothing matches. Otherwise it fetches one page
 * in the requested order and turns each model into a DTO with the subclass's transformer.
 * Subclasses supply the super table name, fixed at construction, and the transformer.
 */
package com.valdanix.staff.dao.tdengine.dao;

import com.valdanix.dto.QueryResult;
import com.valdanix.staff.dao.tdengine.mapper.IReadMapper;
import com.valdanix.staff.data.dto.AbstractStaffDataDto;

import java.util.Collections;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.Sort;

public abstract class AbstractReadDao<MODEL, DTO extends AbstractStaffDataDto> {
    protected final Logger LOGGER = LoggerFactory.getLogger(this.getClass());

    protected final String stableName;
    protected final IReadMapper<MODEL> readMapper;

    public AbstractReadDao(IReadMapper<MODEL> readMapper) {
        // getStableName runs here, before subclass instance fields are set, so implementations
        // must return a constant such as a static field.
        this.stableName = this.getStableName();
        this.readMapper = readMapper;
    }

    protected abstract String getStableName();

    protected abstract IDataTransformer<MODEL, DTO> getTransformer();

    public Long count(String deviceId, long startTime, long endTime) {
        return readMapper.count(stableName, deviceId, startTime, endTime);
    }

    public QueryResult<DTO> getList(String deviceId,
                                    long startTime, long endTime,
                                    String direction,
                                    int pageIndex, int pageSize) throws Exception {
        long lastCurrTime = System.currentTimeMillis();
        Long totalCount = count(deviceId, startTime, endTime);
        if (totalCount == null || totalCount <= 0) {
            return new QueryResult<>(Collections.emptyList(), 0L);
        }

        // Only a case-insensitive DESC is kept; null, blank or any other text, such as "down",
        // becomes ASC.
        if(!Sort.Direction.DESC.name().equalsIgnoreCase(direction)) {
            direction = Sort.Direction.ASC.name();
        }
        // The offset is pageIndex * pageSize, so pages are zero-based: pageIndex 2 with pageSize
        // 20 skips 40 rows.
        List<MODEL> modelList = readMapper.findPage(stableName, deviceId, startTime, endTime, direction, pageIndex * pageSize, pageSize);
        LOGGER.info("getList - tdengine cost:{}", (System.currentTimeMillis() - lastCurrTime));
        if (CollectionUtils.isEmpty(modelList)) {
            return new QueryResult<>(Collections.emptyList(), totalCount);
        }

        IDataTransformer<MODEL, DTO> transformer = getTransformer();
        List<DTO> dtoList = modelList.stream().map(model -> transformer.transform(model)).toList();

        return new QueryResult<>(dtoList, totalCount);
    }

}
