/*
 * Boots a Spring context with every storage role set to TDengine and checks, without any query
 * reaching a server, that the configuration wires the TDengine DAO implementations. It also checks
 * that MyBatis statements are registered for each read mapper. It then renders the battery page
 * query from sample parameters to pin down the exact SQL text the mapper produces.
 */
package com.valdanix.staff.dao.tdengine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.common.collect.ImmutableMap;
import com.valdanix.staff.dao.tdengine.dao.BatterySaveDaoImpl;
import com.valdanix.staff.dao.tdengine.dao.PositionBtsReadDaoImpl;
import com.valdanix.staff.dao.tdengine.dao.PositionReadDaoImpl;
import com.valdanix.staff.dao.tdengine.mapper.IBatteryReadMapper;
import com.valdanix.staff.data.dao.IBatterySaveDao;
import com.valdanix.staff.data.dao.IPositionBtsReadDao;
import com.valdanix.staff.data.dao.IPositionReadDao;

import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.session.SqlSessionFactory;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.ComponentScan;

/**
 * With tdengine the configuration creates its DAOs and mappers; no TDengine server runs here (the REST URL points at
 * a closed port, the pool does not connect at start, the save DAOs log that they cannot create their super tables).
 */
@SpringBootTest(classes = TdengineDaoConfigTest.App.class, properties = {"staff.save.storage.database=tdengine",
        "staff.read.storage.hot.database=tdengine", "staff.read.storage.cold.database=tdengine",
        "tdengine.datasource.url=jdbc:TAOS-RS://127.0.0.1:9/staff",
        "tdengine.datasource.driver-class-name=com.taosdata.jdbc.rs.RestfulDriver",
        "tdengine.datasource.username=root", "tdengine.datasource.password=taosdata",
        "tdengine.datasource.hikari.initialization-fail-timeout=-1",
        "tdengine.datasource.hikari.connection-timeout=250"})
class TdengineDaoConfigTest {

    // The component scan is limited to the TDengine DAO package.
    @SpringBootConfiguration
    @EnableAutoConfiguration
    @ComponentScan("com.valdanix.staff.dao.tdengine")
    static class App {
    }

    @Autowired
    IBatterySaveDao batterySaveDao;
    @Autowired
    IPositionReadDao positionReadDao;
    @Autowired
    IPositionBtsReadDao positionBtsReadDao;
    // Factory built by the configuration; its MyBatis Configuration holds the mapped statements
    // checked below.
    @Autowired
    SqlSessionFactory sqlSessionFactory;

    @Test
    void daosAndMapperStatementsAreCreated() {
        assertTrue(batterySaveDao instanceof BatterySaveDaoImpl && positionReadDao instanceof PositionReadDaoImpl
                && positionBtsReadDao instanceof PositionBtsReadDaoImpl);
        Configuration configuration = sqlSessionFactory.getConfiguration();
        // Each name maps to a read mapper in the package of IBatteryReadMapper; for example, Clock
        // gives namespace ...IClockReadMapper. Each of these mappers must define both a count and
        // a findPage statement.
        for (String mapper : new String[] {"Battery", "Clock", "Position", "PositionBts", "Sos", "Step"}) {
            String namespace = IBatteryReadMapper.class.getPackage().getName() + ".I" + mapper + "ReadMapper.";
            assertTrue(configuration.hasStatement(namespace + "count") && configuration.hasStatement(namespace + "findPage"));
        }
        // Renders the SQL without executing it. Runs of whitespace are collapsed to single spaces,
        // so line breaks and indentation in the mapper do not affect the comparison.
        String sql = configuration.getMappedStatement(IBatteryReadMapper.class.getName() + ".findPage")
                .getBoundSql(ImmutableMap.of("stableName", "staff_battery", "deviceId", "D1", "startTime", 1L,
                        "endTime", 2L, "direction", "DESC", "offset", 10, "limit", 10))
                .getSql().replaceAll("\\s+", " ").trim();
        // stableName and direction are spliced into the text as staff_battery and DESC. Device id,
        // both times, limit and offset become ? placeholders, with limit before offset.
        assertEquals("select * from staff_battery where deviceId = ? and batteryTime >= ? and batteryTime <= ?"
                + " order by batteryTime DESC limit ? offset ?", sql);
    }
}
