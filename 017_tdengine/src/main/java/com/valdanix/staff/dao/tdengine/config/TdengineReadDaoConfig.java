/*
 * Registers TDengine read DAOs when the cold or hot read store is tdengine. Six DAOs receive a
 * MyBatis mapper interface, injected by type from the proxies that TdengineDaoConfig's MapperScan
 * binds to the TDengine session factory. The other six are built with no arguments, so these
 * methods give them none of the TDengine beans. Each factory method logs the class it builds at
 * info level, so the startup log shows which read DAOs were created.
 */
package com.valdanix.staff.dao.tdengine.config;

import com.valdanix.staff.dao.tdengine.dao.BatteryReadDaoImpl;
import com.valdanix.staff.dao.tdengine.dao.ClockReadDaoImpl;
import com.valdanix.staff.dao.tdengine.dao.HeartBeatReadDaoImpl;
import com.valdanix.staff.dao.tdengine.dao.HeartRateReadDaoImpl;
import com.valdanix.staff.dao.tdengine.dao.MultimediaReadDaoImpl;
import com.valdanix.staff.dao.tdengine.dao.PositionBtsReadDaoImpl;
import com.valdanix.staff.dao.tdengine.dao.PositionReadDaoImpl;
import com.valdanix.staff.dao.tdengine.dao.PressureReadDaoImpl;
import com.valdanix.staff.dao.tdengine.dao.RfidReadDaoImpl;
import com.valdanix.staff.dao.tdengine.dao.SosReadDaoImpl;
import com.valdanix.staff.dao.tdengine.dao.StepReadDaoImpl;
import com.valdanix.staff.dao.tdengine.dao.TemperatureReadDaoImpl;
import com.valdanix.staff.dao.tdengine.mapper.IBatteryReadMapper;
import com.valdanix.staff.dao.tdengine.mapper.IClockReadMapper;
import com.valdanix.staff.dao.tdengine.mapper.IPositionBtsReadMapper;
import com.valdanix.staff.dao.tdengine.mapper.IPositionReadMapper;
import com.valdanix.staff.dao.tdengine.mapper.ISosReadMapper;
import com.valdanix.staff.dao.tdengine.mapper.IStepReadMapper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Both read tiers share one set of beans: if either cold or hot is tdengine, all twelve DAOs are
 * created, whichever tier actually uses them.
 */
@ConditionalOnExpression("'${staff.read.storage.cold.database}'.equals('tdengine')"
        + " or '${staff.read.storage.hot.database}'.equals('tdengine')")
@Configuration
public class TdengineReadDaoConfig {
    private static final Logger logger = LoggerFactory.getLogger(TdengineReadDaoConfig.class);

    @Bean
    public BatteryReadDaoImpl tdengineBatteryReadDao(IBatteryReadMapper mapper) {
        logger.info(">>>>> tdengine: bean for {}", BatteryReadDaoImpl.class);
        return new BatteryReadDaoImpl(mapper);
    }

    @Bean
    public ClockReadDaoImpl tdengineClockReadDao(IClockReadMapper mapper) {
        logger.info(">>>>> tdengine: bean for {}", ClockReadDaoImpl.class);
        return new ClockReadDaoImpl(mapper);
    }

    @Bean
    public HeartBeatReadDaoImpl tdengineHeartBeatReadDao() {
        logger.info(">>>>> tdengine: bean for {}", HeartBeatReadDaoImpl.class);
        return new HeartBeatReadDaoImpl();
    }

    @Bean
    public HeartRateReadDaoImpl tdengineHeartRateReadDao() {
        logger.info(">>>>> tdengine: bean for {}", HeartRateReadDaoImpl.class);
        return new HeartRateReadDaoImpl();
    }

    @Bean
    public MultimediaReadDaoImpl tdengineMultimediaReadDao() {
        logger.info(">>>>> tdengine: bean for {}", MultimediaReadDaoImpl.class);
        return new MultimediaReadDaoImpl();
    }

    @Bean
    public PositionReadDaoImpl tdenginePositionReadDao(IPositionReadMapper mapper) {
        logger.info(">>>>> tdengine: bean for {}", PositionReadDaoImpl.class);
        return new PositionReadDaoImpl(mapper);
    }

    @Bean
    public PressureReadDaoImpl tdenginePressureReadDao() {
        logger.info(">>>>> tdengine: bean for {}", PressureReadDaoImpl.class);
        return new PressureReadDaoImpl();
    }

    @Bean
    public RfidReadDaoImpl tdengineRfidReadDao() {
        logger.info(">>>>> tdengine: bean for {}", RfidReadDaoImpl.class);
        return new RfidReadDaoImpl();
    }

    @Bean
    public SosReadDaoImpl tdengineSosReadDao(ISosReadMapper mapper) {
        logger.info(">>>>> tdengine: bean for {}", SosReadDaoImpl.class);
        return new SosReadDaoImpl(mapper);
    }

    @Bean
    public StepReadDaoImpl tdengineStepReadDao(IStepReadMapper mapper) {
        logger.info(">>>>> tdengine: bean for {}", StepReadDaoImpl.class);
        return new StepReadDaoImpl(mapper);
    }

    @Bean
    public TemperatureReadDaoImpl tdengineTemperatureReadDao() {
        logger.info(">>>>> tdengine: bean for {}", TemperatureReadDaoImpl.class);
        return new TemperatureReadDaoImpl();
    }

    /**
     * Named tdenginePositionBtsReadDao after its method, whereas the save configuration names its
     * PositionBts DAO tdengineLbsSaveDao; code looking these up by name must use each exact name.
     */
    @Bean
    public PositionBtsReadDaoImpl tdenginePositionBtsReadDao(IPositionBtsReadMapper mapper) {
        logger.info(">>>>> tdengine: bean for {}", PositionBtsReadDaoImpl.class);
        return new PositionBtsReadDaoImpl(mapper);
    }

}
