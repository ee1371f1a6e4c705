/*
 * Writes mileage samples into per-device sub-tables of the staff_position super table, binding
 * only positionTime and mileage. It supplies no create SQL, so the base constructor creates
 * nothing and staff_position must already exist for the inserts to succeed.
 */
package com.valdanix.staff.dao.tdengine.dao;

import com.google.common.collect.Lists;
import com.taosdata.jdbc.TSDBPreparedStatement;
import com.valdanix.staff.dao.tdengine.config.TdengineSaveProperties;
import com.valdanix.staff.dao.tdengine.model.Position;
import com.valdanix.staff.data.dao.IMileageSaveDao;
import com.valdanix.staff.data.dto.StaffPositionDto;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.util.Assert;

public class MileageSaveDaoImpl
		extends AbstractSaveDao<Position, StaffPositionDto>
		implements IMileageSaveDao {

	private static final String STABLE = "staff_position";
	private static final String SUB_TABLE_PREFIX = "t_position";

    /**
     * "INSERT INTO ? USING staff_position TAGS(?) (positionTime, mileage) VALUES(?, ?)"
     */
	private static final String INSERT =
			"INSERT INTO ? USING staff_position TAGS(?) (positionTime, mileage) VALUES(?, ?)";

	/** 列个数 共2列 */
	private static final int COL_COUNT = 2;

	public MileageSaveDaoImpl(ConnectionFactory connectionFactory, TdengineSaveProperties properties) {
		super(connectionFactory, properties);
	}

    @Override
    protected String getStableName() {
        return STABLE;
	}

    @Override
	protected String getStableCreateSql() {
		// Null counts as blank in AbstractSaveDao.init, which then returns before opening a
		// connection.
		return null;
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
		// The position timestamp serves both for the base class's time filter and as the
		// positionTime column.
		return dto.getTimestamp();
	}

    @Override
	protected void setColumns(TSDBPreparedStatement pstmt, List<StaffPositionDto> dtoList) throws SQLException {
        ArrayList<Long> positionTimeList = Lists.newArrayList();
        ArrayList<Double> mileageList = Lists.newArrayList();

		for (StaffPositionDto dto : dtoList) {
            positionTimeList.add(dto.getTimestamp());
			mileageList.add(dto.getMileage());
        }

		int index = 0;
        pstmt.setTimestamp(index++, positionTimeList);
        pstmt.setDouble(index++, mileageList);

        // index ends at 2; if it differs from COL_COUNT, IllegalArgumentException is thrown before
        // the batch is added.
        Assert.isTrue(index == COL_COUNT, "all columns set value");
	}

}
