/*
 * Saves base-station location records into the TDengine super table position_bts, with one
 * subtable per device. For the batch save path, it gives AbstractSaveDao the table names, creation
 * SQL, insert SQL, each record's timestamp and a column-wise binding of a DTO list. It also has
 * two single-record operations that each open their own connection. update rewrites only the retry
 * count at a given lbsTime. delete removes the row at an exact lbsTime. Both log failures and do
 * not throw them.
 */
package com.valdanix.staff.dao.tdengine.dao;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.taosdata.jdbc.TSDBPreparedStatement;
import com.valdanix.staff.dao.tdengine.config.TdengineSaveProperties;
import com.valdanix.staff.dao.tdengine.model.PositionBts;
import com.valdanix.staff.dao.tdengine.util.TdengineUtils;
import com.valdanix.staff.data.dao.IPositionBtsSaveDao;
import com.valdanix.staff.data.dto.PositionBtsDto;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.springframework.util.Assert;

/**
 * 基站定位保存Dao实现
 *
 */
public class PositionBtsSaveDaoImpl extends AbstractSaveDao<PositionBts, PositionBtsDto> implements IPositionBtsSaveDao {

    private static final String STABLE = "position_bts";
    private static final String SUB_TABLE_PREFIX = "t_lbs";
    /**
     * Width of the three VARCHAR columns in the schema. setColumns passes the same value when
     * binding those columns, so the two must change together.
     */
    private static final int VARCHAR_COLUMN_SIZE = 1024;
    /**
     * Column order here is binding order. INSERT has no column list, so its nine value
     * placeholders map to these columns in sequence, with lbsTime as the leading timestamp.
     */
    private static final String CREATE_STABLE = "CREATE STABLE IF NOT EXISTS " + STABLE + "(lbsTime TIMESTAMP, occurTime TIMESTAMP, createTime TIMESTAMP, mcc INT, mnc INT, retryCount INT"
            + ", stationParams VARCHAR(" + VARCHAR_COLUMN_SIZE + "), wifiParams VARCHAR(" + VARCHAR_COLUMN_SIZE + "), result VARCHAR(" + VARCHAR_COLUMN_SIZE + ") )"
            + " TAGS(deviceId VARCHAR(64))";
    /**
     * The first placeholder is the subtable name and the second the deviceId tag. The USING clause
     * lets the insert create a missing subtable from the super table.
     */
    private static final String INSERT = "INSERT INTO ? USING " + STABLE + " TAGS(?) VALUES(?,?,?,?,?,?,?,?,?)";
    /**
     * Names only lbsTime and retryCount, so this insert supplies just those two columns.
     */
    private static final String INSERT_RETRY_COUNT = "INSERT INTO ? USING " + STABLE + " TAGS(?) (lbsTime, retryCount) VALUES(?,?)";
    /**
     * Must equal the number of column setters in setColumns, which the closing assertion checks.
     */
    private static final int COL_COUNT = 9;

    public PositionBtsSaveDaoImpl(ConnectionFactory connectionFactory, TdengineSaveProperties properties) {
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
    protected Long getTime(PositionBtsDto dto) {
        // The record's own lbsTime, not occurTime or createTime, is the time the save logic takes
        // for each DTO.
        return dto.getLbsTime();
    }

    /**
     * Builds one list per column with one entry per DTO, then binds each list in CREATE_STABLE
     * order. All lists therefore stay the same length; for three DTOs, each of the nine lists
     * holds three values.
     */
    @Override
    protected void setColumns(TSDBPreparedStatement pstmt, List<PositionBtsDto> dtoList) throws SQLException {
        // columns
        ArrayList<Long> occurTimeList = Lists.newArrayList();
        ArrayList<Long> createTimeList = Lists.newArrayList();
        ArrayList<Long> timeList = Lists.newArrayList();
        ArrayList<Integer> mccList = Lists.newArrayList();
        ArrayList<Integer> mncList = Lists.newArrayList();
        ArrayList<Integer> retryCountList = Lists.newArrayList();
        ArrayList<String> stationParamsList = Lists.newArrayList();
        ArrayList<String> wifiParamsList = Lists.newArrayList();
        ArrayList<String> resultList = Lists.newArrayList();

        // Read once, so every row in a batch gets the same createTime.
        long currTime = System.currentTimeMillis();
        for (PositionBtsDto dto : dtoList) {
            // collect values
            occurTimeList.add(dto.getOccurTime());
            createTimeList.add(currTime);
            timeList.add(dto.getLbsTime());
            mccList.add(dto.getMcc());
            mncList.add(dto.getMnc());
            retryCountList.add(dto.getRetryCount());
            // Station and wifi parameters are stored as JSON text in VARCHAR(1024) columns.
            stationParamsList.add(JSONObject.toJSONString(dto.getStationParams()));
            wifiParamsList.add(JSONObject.toJSONString(dto.getWifiParams()));
            resultList.add(dto.getResult());
        }

        // set columns
        int index = 0;
        // Column indexes start at 0 and follow the schema: lbsTime, occurTime, createTime, mcc,
        // mnc, retryCount, then the three strings.
        pstmt.setTimestamp(index++, timeList);
        pstmt.setTimestamp(index++, occurTimeList);
        pstmt.setTimestamp(index++, createTimeList);
        pstmt.setInt(index++, mccList);
        pstmt.setInt(index++, mncList);
        pstmt.setInt(index++, retryCountList);
        pstmt.setString(index++, stationParamsList, VARCHAR_COLUMN_SIZE);
        pstmt.setString(index++, wifiParamsList, VARCHAR_COLUMN_SIZE);
        pstmt.setString(index++, resultList, VARCHAR_COLUMN_SIZE);

        // If a setter is added or removed without updating COL_COUNT, Spring's Assert throws
        // IllegalArgumentException before the batch runs.
        Assert.isTrue(index == COL_COUNT, "all columns set value");
    }

    @Override
    public void update(PositionBtsDto dto) {
        try (Connection conn = connectionFactory.get();
             TSDBPreparedStatement pstmt = conn.prepareStatement(INSERT_RETRY_COUNT).unwrap(TSDBPreparedStatement.class)) {
            String deviceId = dto.getDeviceId();
            String tableName = TdengineUtils.getTableName(getSubTablePrefix(), deviceId);
            pstmt.setTableName(tableName);

            // tags
            pstmt.setTagString(0, deviceId);

            // columns
            int index = 0;
            pstmt.setTimestamp(index++, Lists.newArrayList(dto.getLbsTime()));
            pstmt.setInt(index++, Lists.newArrayList(dto.getRetryCount()));

            // Adds the bound single-row column data as one batch, then executes it.
            pstmt.columnDataAddBatch();
            pstmt.columnDataExecuteBatch();
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
        }
    }

    @Override
    public void delete(String deviceId, long lbsTime) {
        String tableName = TdengineUtils.getTableName(getSubTablePrefix(), deviceId);

        // The where clause compares lbsTime with an exact millisecond value; only rows with that
        // exact timestamp are removed.
        String sql = "delete from " + tableName + " where lbsTime = " + lbsTime;

        try (Connection conn = connectionFactory.get();
             Statement stmt = conn.createStatement()) {
            int affectedRows = stmt.executeUpdate(sql);
            // affectedRows is logged and not returned, so callers cannot tell whether a row was
            // deleted.
            LOGGER.info("delete - affectedRows: {}", affectedRows);
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
        }
    }
}
