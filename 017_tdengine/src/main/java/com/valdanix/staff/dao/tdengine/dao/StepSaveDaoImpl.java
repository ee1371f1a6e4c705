/*
 * Saves step counts into the staff_step super table, with one subtable per device. For the batch
 * save path, it gives AbstractSaveDao the table names, schema SQL, insert SQL, each record's
 * timestamp and a column-wise binding of DTO lists. Each row is stamped with a createTime taken
 * once per batch.
 */
package com.valdanix.staff.dao.tdengine.dao;

import com.google.common.collect.Lists;
import com.taosdata.jdbc.TSDBPreparedStatement;
import com.valdanix.staff.dao.tdengine.config.TdengineSaveProperties;
import com.valdanix.staff.dao.tdengine.model.Step;
import com.valdanix.staff.dao.tdengine.util.NumberUtils;
import com.valdanix.staff.data.dao.IStepSaveDao;
import com.valdanix.staff.data.dto.StepsDto;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.util.Assert;

/**
 * Step保存Dao实现
 *
 */
public class StepSaveDaoImpl extends AbstractSaveDao<Step, StepsDto> implements IStepSaveDao {

    private static final String STABLE = "staff_step";
    private static final String SUB_TABLE_PREFIX = "t_step";
    private static final int VARCHAR_COLUMN_SIZE = 32;
    private static final String CREATE_STABLE = "CREATE STABLE IF NOT EXISTS " + STABLE + "(stepsTime TIMESTAMP, occurTime TIMESTAMP, createTime TIMESTAMP"
            + ", steps INT )"
            + " TAGS(deviceId VARCHAR(64))";
    /**
     * The four value placeholders follow the schema order: stepsTime, occurTime, createTime and
     * steps.
     */
    private static final String INSERT = "INSERT INTO ? USING " + STABLE + " TAGS(?) VALUES(?,?,?,?)";
    private static final int COL_COUNT = 4;

    public StepSaveDaoImpl(ConnectionFactory connectionFactory, TdengineSaveProperties properties) {
        super(connectionFactory, properties);
    }

    @Override
    protected String getStableName() {
        return STABLE;
    }

    @Override
    protected String getStableCreateSql() {
        return CREATE_STABLE;
    }

    @Override
    protected String getSubTablePrefix() {
        return SUB_TABLE_PREFIX;
    }

    @Override
    protected String getInsertSql() {
        return INSERT;
    }

    @Override
    protected Long getTime(StepsDto dto) {
        return dto.getStepsTime();
    }

    @Override
    protected void setColumns(TSDBPreparedStatement pstmt, List<StepsDto> dtoList) throws SQLException {
        // columns
        ArrayList<Long> occurTimeList = Lists.newArrayList();
        ArrayList<Long> createTimeList = Lists.newArrayList();
        ArrayList<Long> timeList = Lists.newArrayList();
        ArrayList<Integer> valueList = Lists.newArrayList();

        // Read once, so all rows in a batch share the same createTime.
        long currTime = System.currentTimeMillis();
        for (StepsDto dto : dtoList) {
            // collect values
            occurTimeList.add(dto.getOccurTime());
            createTimeList.add(currTime);
            timeList.add(dto.getStepsTime());
            // The step value goes through NumberUtils.toInt, so the list holds Integer values for
            // the INT steps column.
            valueList.add(NumberUtils.toInt(dto.getSteps()));
        }

        // set columns
        int index = 0;
        // Indexes start at 0 in schema order. Each of the four lists holds one entry per DTO.
        pstmt.setTimestamp(index++, timeList);
        pstmt.setTimestamp(index++, occurTimeList);
        pstmt.setTimestamp(index++, createTimeList);
        pstmt.setInt(index++, valueList);

        Assert.isTrue(index == COL_COUNT, "all columns set value");
    }
}
