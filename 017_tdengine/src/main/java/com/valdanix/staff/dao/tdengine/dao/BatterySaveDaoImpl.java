/*
 * Saves battery readings into the staff_battery super table, one sub-table per device named from
 * the t_battery prefix. It supplies the create and insert SQL to AbstractSaveDao and takes
 * batteryTime as each record's time. It binds four column arrays in the order the super table
 * declares them.
 */
package com.valdanix.staff.dao.tdengine.dao;

import com.google.common.collect.Lists;
import com.taosdata.jdbc.TSDBPreparedStatement;
import com.valdanix.staff.dao.tdengine.config.TdengineSaveProperties;
import com.valdanix.staff.dao.tdengine.model.Battery;
import com.valdanix.staff.dao.tdengine.util.NumberUtils;
import com.valdanix.staff.data.dao.IBatterySaveDao;
import com.valdanix.staff.data.dto.BatteryDto;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.util.Assert;

public class BatterySaveDaoImpl
        extends AbstractSaveDao<Battery, BatteryDto>
        implements IBatterySaveDao {

    // create table if not exists ....  --  也支持create table, 这里只用了insert创建表

    private static final String STABLE = "staff_battery";
    private static final String SUB_TABLE_PREFIX = "t_battery";
    private static final int VARCHAR_COLUMN_SIZE = 32;

    /**
     * Column order here fixes the bind indexes in setColumns: batteryTime 0, occurTime 1,
     * createTime 2, battery 3. deviceId is the only tag.
     */
    private static final String CREATE_STABLE =
            "CREATE STABLE IF NOT EXISTS staff_battery(batteryTime TIMESTAMP, occurTime TIMESTAMP, createTime TIMESTAMP, battery DOUBLE ) TAGS(deviceId VARCHAR(64))";

    /**
     * INSERT INTO ? USING staff_battery TAGS(?) VALUES(?,?,?,?)
     */
    private static final String INSERT =
            "INSERT INTO ? USING staff_battery TAGS(?) VALUES(?,?,?,?)";

    /** 列个数 共4列 */
    private static final int COL_COUNT = 4;

    public BatterySaveDaoImpl(ConnectionFactory connectionFactory, TdengineSaveProperties properties) {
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
    protected Long getTime(BatteryDto dto) {
        // batteryTime is both the time used by the base class's validity filter and the first,
        // timestamp column of each row.
        return dto.getBatteryTime();
    }

    @Override
    protected void setColumns(TSDBPreparedStatement pstmt, List<BatteryDto> dtoList) throws SQLException {
        ArrayList<Long> occurTimeList = Lists.newArrayList();
        ArrayList<Long> createTimeList = Lists.newArrayList();
        ArrayList<Long> timeList = Lists.newArrayList();
        ArrayList<Double> valueList = Lists.newArrayList();

        // One timestamp for every row of this call, so all rows bound together share the same
        // createTime.
        final long currTime = System.currentTimeMillis();
        for (BatteryDto dto : dtoList) {
            occurTimeList.add(dto.getOccurTime());
            createTimeList.add(currTime);
            timeList.add(dto.getBatteryTime());
            valueList.add(NumberUtils.toDouble(dto.getBattery()));
        }

        // Each list holds one entry per DTO in the same order, so position i in every array forms
        // row i.
        int index = 0;
        pstmt.setTimestamp(index ++, timeList);
        pstmt.setTimestamp(index ++, occurTimeList);
        pstmt.setTimestamp(index ++, createTimeList);
        pstmt.setDouble(index ++, valueList);
        // After four binds index is 4. Adding or dropping a column without updating COL_COUNT
        // fails this check with IllegalArgumentException before the batch is added.
        Assert.isTrue(index == COL_COUNT, "all columns set value");

    }

}
