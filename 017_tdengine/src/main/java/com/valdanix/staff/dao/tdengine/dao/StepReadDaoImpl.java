/*
 * Reads step-count records from the staff_step super table. AbstractReadDao runs the queries
 * through the mapper; this class gives it the table name and a ModelUtils converter from Step rows
 * to StepsDto.
 */
package com.valdanix.staff.dao.tdengine.dao;

import com.valdanix.staff.dao.tdengine.mapper.IStepReadMapper;
import com.valdanix.staff.dao.tdengine.model.Step;
import com.valdanix.staff.dao.tdengine.util.ModelUtils;
import com.valdanix.staff.data.dao.IStepReadDao;
import com.valdanix.staff.data.dto.StepsDto;

/**
 * Step读Dao实现
 *
 */
public class StepReadDaoImpl extends AbstractReadDao<Step, StepsDto> implements IStepReadDao {

    /**
     * Matches the super table that StepSaveDaoImpl creates and writes to.
     */
    private static final String STABLE = "staff_step";

    public StepReadDaoImpl(IStepReadMapper mapper) {
        super(mapper);
    }

    @Override
    protected String getStableName() {
        return STABLE;
    }

    @Override
    protected IDataTransformer<Step, StepsDto> getTransformer() {
        return ModelUtils::getStepDto;
    }
}
