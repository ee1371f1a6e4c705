/*
 * Saves staff position records into the staff_position super table, with one subtable per device.
 * For the batch save path, it gives AbstractSaveDao the table names, schema SQL, insert SQL, each
 * record's timestamp and a column-wise binding of DTO lists. The thirteen bound columns must match
 * the schema order, because the insert gives no column list.
 */
package com.valdanix.staff.dao.tdengine.dao;

import com.google.common.collect.Lists;
import com.taosdata.jdbc.TSDBPreparedStatement;
import com.valdanix.staff.dao.tdengine.config.TdengineSaveProperties;
import com.valdanix.staff.dao.tdengine.model.Position;
import com.valdanix.staff.dao.tdengine.util.NumberUtils;
import com.valdanix.staff.data.dao.IPositionSaveDao;
import com.valdanix.staff.data.dto.StaffPositionDto;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.util.Assert;

/**
 * 定位保存Dao实现
 *
 */
public class PositionSaveDaoImpl extends AbstractSaveDao<Position, StaffPositionDto> implements IPositionSaveDao {

    private static final String STABLE = "staff_position";
    private static final String SUB_TABLE_PREFIX = "t_position";
    /**
     * Width of both VARCHAR columns, lastModifiedBy and locationMode. setColumns uses the same
     * width when binding them.
     */
    private static final int VARCHAR_COLUMN_SIZE = 32;
    /**
     * Column order here is binding order for the thirteen placeholders in INSERT, with
     * positionTime as the leading timestamp.
     */
    private static final String CREATE_STABLE = "CREATE STABLE IF NOT EXISTS " + STABLE + "(positionTime TIMESTAMP, lastModifiedBy VARCHAR(" + VARCHAR_COLUMN_SIZE + ")"
            + ", occurTime TIMESTAMP, createTime TIMESTAMP, locationMode VARCHAR(" + VARCHAR_COLUMN_SIZE + ")"
            + ", lng DOUBLE, lat DOUBLE, gpsNum INT, gpsSpeed FLOAT, gpsDirection FLOAT, gpsAltitude FLOAT, gpsMaxSignalLevel FLOAT, mileage DOUBLE )" + " TAGS(deviceId VARCHAR(64))";
    /**
     * The first placeholder is the subtable name and the second the deviceId tag. USING creates a
     * missing subtable from staff_position.
     */
    private static final String INSERT = "INSERT INTO ? USING " + STABLE + " TAGS(?) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final int COL_COUNT = 13;

    public PositionSaveDaoImpl(ConnectionFactory connectionFactory, TdengineSaveProperties properties) {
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
    protected Long getTime(StaffPositionDto dto) {
        // The DTO's timestamp is the time the save logic takes for each record, and it is stored
        // as positionTime.
        return dto.getTimestamp();
    }

    @Override
    protected void setColumns(TSDBPreparedStatement pstmt, List<StaffPositionDto> dtoList) throws SQLException {
        // columns
        ArrayList<Long> positionTimeList = Lists.newArrayList();
        ArrayList<String> lastModifiedByList = Lists.newArrayList();
        ArrayList<Long> occurTimeList = Lists.newArrayList();
        ArrayList<Long> createTimeList = Lists.newArrayList();
        ArrayList<String> locationModeList = Lists.newArrayList();
        ArrayList<Double> gpsLongitudeList = Lists.newArrayList();
        ArrayList<Double> gpsLatitudeList = Lists.newArrayList();
        ArrayList<Integer> gpsCountList = Lists.newArrayList();
        ArrayList<Float> gpsSpeedList = Lists.newArrayList();
        ArrayList<Float> gpsDirectionList = Lists.newArrayList();
        ArrayList<Float> gpsAltitudeList = Lists.newArrayList();
        ArrayList<Float> gpsMaxSignalLevelList = Lists.newArrayList();
        ArrayList<Double> mileageList = Lists.newArrayList();

        for (StaffPositionDto dto : dtoList) {
            // collect values
            positionTimeList.add(dto.getTimestamp());
            lastModifiedByList.add(dto.getLastModifiedBy());
            occurTimeList.add(dto.getOccurTime());
            // createTime comes from the DTO here, whereas the other save DAOs stamp it with the
            // current time.
            createTimeList.add(dto.getCreateTime());
            locationModeList.add(dto.getLocationMode());
            gpsLongitudeList.add(dto.getLng());
            gpsLatitudeList.add(dto.getLat());
            // GPS count, speed, direction, altitude and signal level go through NumberUtils, so
            // their lists hold Integer and Float values that match the INT and FLOAT columns.
            gpsCountList.add(NumberUtils.toInt(dto.getGpsNum()));
            gpsSpeedList.add(NumberUtils.toFloat(dto.getGpsSpeed()));
            gpsDirectionList.add(NumberUtils.toFloat(dto.getGpsDirection()));
            gpsAltitudeList.add(NumberUtils.toFloat(dto.getGpsAltitude()));
            gpsMaxSignalLevelList.add(NumberUtils.toFloat(dto.getGpsMaxSignalLevel()));
            mileageList.add(dto.getMileage());
        }

        // set columns
        int index = 0;
        // Indexes run from 0 in schema order. Each list holds one entry per DTO, so all thirteen
        // lists have equal length.
        pstmt.setTimestamp(index++, positionTimeList);
        pstmt.setString(index++, lastModifiedByList, VARCHAR_COLUMN_SIZE);
        pstmt.setTimestamp(index++, occurTimeList);
        pstmt.setTimestamp(index++, createTimeList);
        pstmt.setString(index++, locationModeList, VARCHAR_COLUMN_SIZE);
        pstmt.setDouble(index++, gpsLongitudeList);
        pstmt.setDouble(index++, gpsLatitudeList);
        pstmt.setInt(index++, gpsCountList);
        pstmt.setFloat(index++, gpsSpeedList);
        pstmt.setFloat(index++, gpsDirectionList);
        pstmt.setFloat(index++, gpsAltitudeList);
        pstmt.setFloat(index++, gpsMaxSignalLevelList);
        pstmt.setDouble(index++, mileageList);

        // Throws IllegalArgumentException if the number of setters differs from COL_COUNT, which
        // keeps the binding in line with the schema.
        Assert.isTrue(index == COL_COUNT, "all columns set value");
    }
}
