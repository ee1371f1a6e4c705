/*
 * Writes batches of device DTOs into per-device sub-tables of one TDengine super table through the
 * driver's column-wise prepared statement. Construction runs the subclass's create SQL once,
 * unless it is blank. batchSave filters records by time, groups them by device, binds each
 * device's sub-table name, device-id tag and column arrays, and executes all devices' batches
 * together at the end.
 */
package com.valdanix.staff.dao.tdengine.dao;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.taosdata.jdbc.TSDBPreparedStatement;
import com.valdanix.staff.dao.tdengine.config.TdengineSaveProperties;
import com.valdanix.staff.dao.tdengine.util.TdengineUtils;
import com.valdanix.staff.data.dto.AbstractStaffDataDto;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractSaveDao<MODEL, DTO extends AbstractStaffDataDto> {
    protected final Logger LOGGER = LoggerFactory.getLogger(this.getClass());

    protected final String stableName;
    protected final ConnectionFactory connectionFactory;
    protected final TdengineSaveProperties properties;

    public AbstractSaveDao(ConnectionFactory connectionFactory,
                           TdengineSaveProperties properties) {
        // Runs before subclass instance fields exist, so getStableName must return a constant.
        this.stableName = this.getStableName();
        this.connectionFactory = connectionFactory;
        this.properties = properties;
        this.init();
    }

    // stable(超级表): 管理一组相似的数据流数据. 一张stable语义上相当于一类数据流, 比如数据流代表男同学, 另一个数据流代表女同学
    // tbale(数据表): 数据流的实体. 一张table语义上是一个数据流, 比如数据流代表小明同学, 所以一张table代表一个人. 在table下可以有多行数据, 比如小明同学100米跑的不同记录
    // 在table下有两类数据: 一类是提供叙述数据流的标记: 比如性别xx, 年级xx, 这类数据称为table tag. 另一类是采集的数据, 比如体重xx, 身高xx, 这类数据称为column.
    // stable 下都有同样的定义和结构: tag数量/名称等定义相同; column数量/名称等定义相同;
    // stable 下有个数不等的table, 每个table中tag值和column中的指标和维度每个都不尽相同. 每个table是一个独立的数据流.
    private void init() {
        String sql = getStableCreateSql();
        if (StringUtils.isBlank(sql)) {
            // 空sql表示不需要执行create stable
            return;
        }

        final long currTime = System.currentTimeMillis();
        String STABLE = getStableName();

        // A failure here is logged and not rethrown, so construction still completes and the info
        // log below is still written.
        try (Connection conn = connectionFactory.get();
             final Statement statement = conn.createStatement();
        ) {
            statement.execute(sql);
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
        }
        LOGGER.info(">>>>> init - super table:{} created if not exist. tdengine cost:{}", STABLE, (System.currentTimeMillis() - currTime));
    }

    protected abstract String getStableName();
    protected abstract String getStableCreateSql();
    protected abstract String getSubTablePrefix();
    protected abstract String getInsertSql();

    protected abstract Long getTime(DTO dto);
    protected abstract void setColumns(final TSDBPreparedStatement pstmt, List<DTO> dtoList) throws SQLException ;


    public void batchSave(final List<DTO> dtoList) {
        // Records are filtered by TdengineUtils using the configured dbKeepMinutes and each
        // record's getTime value; if none remain, no connection is opened.
        List<DTO> validList = TdengineUtils.getListOfValidTime(properties.getDbKeepMinutes(), dtoList, this::getTime);
        if (CollectionUtils.isEmpty(validList)) {
            return;
        }

        Map<String, List<DTO>> map = groupByDeviceId(validList);

        // One connection and one prepared statement serve every device in the batch; both are
        // closed when the block ends, even on failure.
        try (Connection conn = connectionFactory.get();
             TSDBPreparedStatement pstmt = conn
                     .prepareStatement(this.getInsertSql())
                     .unwrap(TSDBPreparedStatement.class);) {
            for (Map.Entry<String, List<DTO>> entry : map.entrySet()) {
                long currTime = System.currentTimeMillis();
                this.columnAddByDevice(pstmt, entry.getKey(), entry.getValue());
                LOGGER.info("save - tdengine cost:{} device:{} records:{}",
                        (System.currentTimeMillis() - currTime),
                        entry.getKey(),
                        entry.getValue().size());
            }
            // Runs once, after the loop, so every device's added batch is sent in a single
            // execution.
            pstmt.columnDataExecuteBatch();
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
            // A failure while binding any one device skips the execute, so none of the batch is
            // written, and reaches the caller as IllegalStateException naming the super table.
            throw new IllegalStateException("batch save to " + stableName + " failed", e);
        }
    }

    /**
     * Keys come from a HashMap, so device order is unspecified; within a device, records keep
     * their input order. E.g. A1, B1, A2 gives A → [A1, A2], B → [B1].
     */
    private Map<String, List<DTO>> groupByDeviceId(List<DTO> dtoList) {
        Map<String, List<DTO>> map = Maps.newHashMap();
        for(DTO dto : dtoList) {
            if(!map.containsKey(dto.getDeviceId())) {
                map.put(dto.getDeviceId(), Lists.newLinkedList());
            }
            map.get(dto.getDeviceId()).add(dto);
        }
        return map;
    }

    private void columnAddByDevice(final TSDBPreparedStatement pstmt, String deviceId, List<DTO> dtoList) throws SQLException {
        // The sub-table name comes from the subclass prefix and the device id; the INSERT's USING
        // clause creates that sub-table if missing, tagged with the device id set below.
        String tableName = TdengineUtils.getTableName(getSubTablePrefix(), deviceId);
        // 3. append the table columns
        pstmt.setTableName(tableName);

        // 4. set the tags for the table
        pstmt.setTagString(0, deviceId);

        // 5. set table columns data
        this.setColumns(pstmt, dtoList);


        pstmt.columnDataAddBatch();
    }


}
