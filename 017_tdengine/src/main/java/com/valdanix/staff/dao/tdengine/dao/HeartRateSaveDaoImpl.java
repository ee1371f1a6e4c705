/*
 * Every call to add throws UnsupportedOperationException, so no heart-rate data is stored here.
 */
package com.valdanix.staff.dao.tdengine.dao;

import com.valdanix.staff.data.dao.IHeartRateSaveDao;
import com.valdanix.staff.data.dto.HeartRateDto;

public class HeartRateSaveDaoImpl implements IHeartRateSaveDao {
    @Override
    public void add(HeartRateDto heartRate) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
