/*
 * An RFID save DAO whose add method always throws UnsupportedOperationException.
 */
package com.valdanix.staff.dao.tdengine.dao;

import com.valdanix.staff.data.dao.IRfidSaveDao;
import com.valdanix.staff.data.dto.RfidDataDto;

/**
 * RFID保存Dao实现
 *
 */
public class RfidSaveDaoImpl implements IRfidSaveDao {

    @Override
    public void add(RfidDataDto rfidData) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
