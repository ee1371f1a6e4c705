/*
 * A pressure save DAO whose add method always throws UnsupportedOperationException.
 */
package com.valdanix.staff.dao.tdengine.dao;

import com.valdanix.staff.data.dao.IPressureSaveDao;
import com.valdanix.staff.data.dto.PressureDto;

/**
 * 压力保存Dao实现
 *
 */
public class PressureSaveDaoImpl implements IPressureSaveDao {

    @Override
    public void add(PressureDto pressure) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
