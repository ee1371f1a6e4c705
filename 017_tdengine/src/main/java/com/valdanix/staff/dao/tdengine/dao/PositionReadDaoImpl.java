/*
 * Reads staff position records from the staff_position super table, which PositionSaveDaoImpl
 * writes to. AbstractReadDao runs the queries through the mapper. This class gives it the table
 * name and a ModelUtils converter to StaffGpsDto. Only the per-device count is implemented here;
 * the three multi-device queries throw UnsupportedOperationException.
 */
package com.valdanix.staff.dao.tdengine.dao;

import com.valdanix.staff.dao.tdengine.mapper.IPositionReadMapper;
import com.valdanix.staff.dao.tdengine.model.Position;
import com.valdanix.staff.dao.tdengine.util.ModelUtils;
import com.valdanix.staff.data.dao.IPositionReadDao;
import com.valdanix.staff.data.dto.StaffGpsDto;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 定位读Dao实现
 *
 */
public class PositionReadDaoImpl extends AbstractReadDao<Position, StaffGpsDto> implements IPositionReadDao {

    private static final String STABLE = "staff_position";

    public PositionReadDaoImpl(IPositionReadMapper mapper) {
        super(mapper);
    }

    @Override
    protected String getStableName() {
        return STABLE;
    }

    @Override
    protected IDataTransformer<Position, StaffGpsDto> getTransformer() {
        // Converts each Position row returned by the mapper into a StaffGpsDto.
        return ModelUtils::getStaffGpsDto;
    }

    @Override
    public long getCount(String deviceId, long startTime, long endTime) throws Exception {
        // Delegates to the inherited count for one device over the given time range.
        return super.count(deviceId, startTime, endTime);
    }

    @Override
    public Map<String, List<StaffGpsDto>> getDevicesList(List<String> deviceIdList, long startTime, long endTime) throws Exception {
        // Throws instead of querying, so callers of this read DAO must not use these multi-device
        // queries.
        throw new UnsupportedOperationException("Not supported.");
    }

    @Override
    public Map<String, StaffGpsDto> getLatestGps(Set<String> deviceIdSet, long endTime) throws Exception {
        throw new UnsupportedOperationException("Not supported.");
    }

    @Override
    public Map<String, Boolean> hasPosition(Set<String> deviceIdSet, long startTime, long endTime) throws Exception {
        throw new UnsupportedOperationException("Not supported.");
    }
}
