/*
 * Saves clock events into the staff_clock super table, one sub-table per device named from the
 * t_clock prefix. It supplies the create and insert SQL to AbstractSaveDao and uses clockTime as
 * each record's time. It binds four column arrays, the last a string column.
 */
package com.valdanix.staff.dao.tdengine.dao;

import com.google.common.collect.Lists;
import com.taosdata.jdbc.TSDBPreparedStatement;
import com.valdanix.staff.dao.tdengine.config.TdengineSaveProperties;
import com.valdanix.staff.dao.tdengine.model.Clock;
import com.valdanix.staff.data.dao.IClockSaveDao;
import com.valdanix.staff.data.dto.ClockDto;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.util.Assert;

public class ClockSaveDaoImpl
		extends AbstractSaveDao<Clock, ClockDto>
		implements IClockSaveDao {

	// create table if not exists ....  --  也支持create table, 这里只用了insert创建表

	private static final String STABLE = "staff_clock";
    private static final String SUB_TABLE_PREFIX = "t_clock";
    /**
     * Shared by the VARCHAR column in CREATE_STABLE and the string bind in setColumns, so both
     * keep the same width of 32.
     */
    private static final int VARCHAR_COLUMN_SIZE = 32;

    /**
     * Columns bind in this order: clockTime 0, occurTime 1, createTime 2, clockType 3. deviceId is
     * the only tag.
     */
    private static final String CREATE_STABLE =
            "CREATE STABLE IF NOT EXISTS staff_clock(clockTime TIMESTAMP, occurTime TIMESTAMP, createTime TIMESTAMP, clockType VARCHAR(" + VARCHAR_COLUMN_SIZE + ") ) TAGS(deviceId VARCHAR(64))";

    /**
     * INSERT INTO ? USING staff_clock TAGS(?) VALUES(?,?,?,?)
     */
    private static final String INSERT =
            "INSERT INTO ? USING staff_clock TAGS(?) VALUES(?,?,?,?)";

    /** 列个数 共4列 */
    private static final int COL_COUNT = 4;

    public ClockSaveDaoImpl(ConnectionFactory connectionFactory, TdengineSaveProperties properties) {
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
    protected Long getTime(ClockDto dto) {
        return dto.getClockTime();
    }

    @Override
    protected void setColumns(TSDBPreparedStatement pstmt, List<ClockDto> dtoList) throws SQLException {
        ArrayList<Long> occurTimeList = Lists.newArrayList();
        ArrayList<Long> createTimeList = Lists.newArrayList();
                        
        ArrayList<Long> timeList = Lists.newArrayList();
                ArrayList<String> valueList = Lists.newArrayList();
        
        // All rows of this call get the same createTime.
        final long currTime = System.currentTimeMillis();
        for (ClockDto dto : dtoList) {
            occurTimeList.add(dto.getOccurTime());
            createTimeList.add(currTime);
                        timeList.add(dto.getClockTime());
            valueList.add(dto.getClockType());
            }

        int index = 0;
        // Index order must follow the CREATE_STABLE column order; the arrays have equal length,
        // one entry per DTO.
        pstmt.setTimestamp(index ++, timeList);
        pstmt.setTimestamp(index ++, occurTimeList);
        pstmt.setTimestamp(index ++, createTimeList);
                pstmt.setString(index ++, valueList, VARCHAR_COLUMN_SIZE);
        // index is 4 here; a mismatch with COL_COUNT throws IllegalArgumentException before the
        // batch is added.
        Assert.isTrue(index == COL_COUNT, "all columns set value");

    }
    
}
