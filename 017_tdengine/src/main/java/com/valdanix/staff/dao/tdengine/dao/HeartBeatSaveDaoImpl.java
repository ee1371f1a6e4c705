/*
 * Every call to add throws UnsupportedOperationException, so no heart-beat data is stored here.
 */
package com.valdanix.staff.dao.tdengine.dao;

import com.valdanix.staff.data.dao.IHeartBeatSaveDao;
import com.valdanix.staff.data.dto.HeartBeatDto;

public class HeartBeatSaveDaoImpl implements IHeartBeatSaveDao {
    @Override
    public void add(HeartBeatDto heartBeat) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
