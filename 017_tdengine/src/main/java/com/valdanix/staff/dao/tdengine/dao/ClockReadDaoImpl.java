/*
 * Reads rows of the staff_clock super table through the shared paged read logic, converting each
 * Clock model with ModelUtils.getClockDto.
 */
package com.valdanix.staff.dao.tdengine.dao;

import com.valdanix.staff.dao.tdengine.mapper.IClockReadMapper;
import com.valdanix.staff.dao.tdengine.model.Clock;
import com.valdanix.staff.dao.tdengine.util.ModelUtils;
import com.valdanix.staff.data.dao.IClockReadDao;
import com.valdanix.staff.data.dto.ClockDto;

public class ClockReadDaoImpl 
    extends AbstractReadDao<Clock, ClockDto>
    implements IClockReadDao {

    /**
     * Same super table that ClockSaveDaoImpl creates and writes.
     */
    private static final String STABLE = "staff_clock";

    public ClockReadDaoImpl(IClockReadMapper mapper) {
        super(mapper);
    }

    @Override
    protected String getStableName() {
        return STABLE;
    }

    @Override
    protected IDataTransformer<Clock, ClockDto> getTransformer() {
        return ModelUtils::getClockDto;
    }
}
