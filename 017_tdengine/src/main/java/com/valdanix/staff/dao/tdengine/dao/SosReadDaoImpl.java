/*
 * Reads SOS records from the staff_sos super table. AbstractReadDao runs the queries through the
 * mapper; this class gives it the table name and a ModelUtils converter from Sos rows to SosDto.
 */
package com.valdanix.staff.dao.tdengine.dao;

import com.valdanix.staff.dao.tdengine.mapper.ISosReadMapper;
import com.valdanix.staff.dao.tdengine.model.Sos;
import com.valdanix.staff.dao.tdengine.util.ModelUtils;
import com.valdanix.staff.data.dao.ISosReadDao;
import com.valdanix.staff.data.dto.SosDto;

/**
 * SOS读Dao实现
 *
 */
public class SosReadDaoImpl extends AbstractReadDao<Sos, SosDto> implements ISosReadDao {

    /**
     * Matches the super table that SosSaveDaoImpl creates and writes to.
     */
    private static final String STABLE = "staff_sos";

    public SosReadDaoImpl(ISosReadMapper mapper) {
        super(mapper);
    }

    @Override
    protected String getStableName() {
        return STABLE;
    }

    @Override
    protected IDataTransformer<Sos, SosDto> getTransformer() {
        return ModelUtils::getSosDto;
    }
}
