/*
 * Saves SOS events into the staff_sos super table, with one subtable per device. For the batch
 * save path, it gives AbstractSaveDao the table names, schema SQL, insert SQL, each record's
 * timestamp and a column-wise binding of DTO lists. Each row is stamped with a createTime taken
 * once per batch.
 */
package com.valdanix.staff.dao.tdengine.dao;

import com.google.common.collect.Lists;
import com.taosdata.jdbc.TSDBPreparedStatement;
import com.valdanix.staff.dao.tdengine.config.TdengineSaveProperties;
import com.valdanix.staff.dao.tdengine.model.Sos;
import com.valdanix.staff.data.dao.ISosSaveDao;
import com.valdanix.staff.data.dto.SosDto;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.util.Assert;

/**
 * Sos保存Dao实现
 *
 */
public class SosSaveDaoImpl extends AbstractSaveDao<Sos, SosDto> implements ISosSaveDao {

    private static final String STABLE = "staff_sos";
    private static final String SUB_TABLE_PREFIX = "t_sos";
    /**
     * Width of the sosType column, also passed when binding that column in setColumns.
     */
    private static final int VARCHAR_COLUMN_SIZE = 32;
    private static final String CREATE_STABLE = "CREATE STABLE IF NOT EXISTS " + STABLE + "(sosTime TIMESTAMP, occurTime TIMESTAMP, createTime TIMESTAMP"
            + ", sosType VARCHAR(" + VARCHAR_COLUMN_SIZE + ") )"
            + " TAGS(deviceId VARCHAR(64))";
    /**
     * The four value placeholders follow the schema order: sosTime, occurTime, createTime and
     * sosType.
     */
    private static final String INSERT = "INSERT INTO ? USING " + STABLE + " TAGS(?) VALUES(?,?,?,?)";
    private static final int COL_COUNT = 4;

    public SosSaveDaoImpl(ConnectionFactory connectionFactory, TdengineSaveProperties properties) {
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
    protected Long getTime(SosDto dto) {
        return dto.getSosTime();
    }

    @Override
    protected void setColumns(TSDBPreparedStatement pstmt, List<SosDto> dtoList) throws SQLException {
        // columns
        ArrayList<Long> occurTimeList = Lists.newArrayList();
        ArrayList<Long> createTimeList = Lists.newArrayList();
        ArrayList<Long> timeList = Lists.newArrayList();
        ArrayList<String> valueList = Lists.newArrayList();

        // Read once, so all rows in a batch share the same createTime.
        long currTime = System.currentTimeMillis();
        for (SosDto dto : dtoList) {
            // collect values
            occurTimeList.add(dto.getOccurTime());
            createTimeList.add(currTime);
            timeList.add(dto.getSosTime());
            valueList.add(dto.getSosType());
        }

        // set columns
        int index = 0;
        // Binds sosTime first because it is the leading timestamp column; the other columns follow
        // the schema order.
        pstmt.setTimestamp(index++, timeList);
        pstmt.setTimestamp(index++, occurTimeList);
        pstmt.setTimestamp(index++, createTimeList);
        pstmt.setString(index++, valueList, VARCHAR_COLUMN_SIZE);

        // Spring's Assert throws IllegalArgumentException if the number of setters differs from
        // COL_COUNT, which is 4.
        Assert.isTrue(index == COL_COUNT, "all columns set value");
    }
}
