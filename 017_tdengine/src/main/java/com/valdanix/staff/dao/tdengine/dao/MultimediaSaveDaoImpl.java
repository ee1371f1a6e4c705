/*
 * Every call to add throws UnsupportedOperationException, so no multimedia data is stored here.
 */
package com.valdanix.staff.dao.tdengine.dao;

import com.valdanix.staff.data.dao.IMultimediaSaveDao;
import com.valdanix.staff.data.dto.MultimediaDto;

public class MultimediaSaveDaoImpl implements IMultimediaSaveDao {
    @Override
    public void add(MultimediaDto multimediaData) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
