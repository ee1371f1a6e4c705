/*
 * Write side of the temperature data contract in the TDengine module; saveBatch throws
 * UnsupportedOperationException for any list, so nothing is stored.
 */
package com.valdanix.staff.dao.tdengine.dao;

import com.valdanix.staff.data.dao.ITemperatureSaveDao;
import com.valdanix.staff.data.dto.TemperatureDto;

import java.util.List;

public class TemperatureSaveDaoImpl implements ITemperatureSaveDao {
    @Override
    public void saveBatch(List<TemperatureDto> list) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
