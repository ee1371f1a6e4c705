/*
 * Reads rows of the staff_battery super table through the shared paged read logic, converting each
 * Battery model with ModelUtils.getBatteryDto.
 */
package com.valdanix.staff.dao.tdengine.dao;

import com.valdanix.staff.dao.tdengine.mapper.IBatteryReadMapper;
import com.valdanix.staff.dao.tdengine.model.Battery;
import com.valdanix.staff.dao.tdengine.util.ModelUtils;
import com.valdanix.staff.data.dao.IBatteryReadDao;
import com.valdanix.staff.data.dto.BatteryDto;

public class BatteryReadDaoImpl
        extends AbstractReadDao<Battery, BatteryDto>
        implements IBatteryReadDao {

    /**
     * Same super table name that BatterySaveDaoImpl creates and writes.
     */
    private static final String STABLE = "staff_battery";

    public BatteryReadDaoImpl(IBatteryReadMapper mapper) {
        super(mapper);
    }


    @Override
    protected String getStableName() {
        return STABLE;
    }


    @Override
    protected IDataTransformer<Battery, BatteryDto> getTransformer() {
        return ModelUtils::getBatteryDto;
    }

}
