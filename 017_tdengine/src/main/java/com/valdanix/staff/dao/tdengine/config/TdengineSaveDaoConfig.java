/*
 * Registers TDengine write DAOs when staff.save.storage.database is tdengine. Seven DAOs take the
 * shared ConnectionFactory and the TdengineSaveProperties bean, both supplied by
 * TdengineDaoConfig, so they write over the same Hikari pool with the same save settings. The
 * other six take no arguments. Writes go through ConnectionFactory rather than MyBatis mappers,
 * and a mileage DAO exists here with no counterpart in the read configuration.
 */
package com.valdanix.staff.dao.tdengine.config;

import com.valdanix.staff.dao.tdengine.dao.BatterySaveDaoImpl;
import com.valdanix.staff.dao.tdengine.dao.ClockSaveDaoImpl;
import com.valdanix.staff.dao.tdengine.dao.ConnectionFactory;
import com.valdanix.staff.dao.tdengine.dao.HeartBeatSaveDaoImpl;
import com.valdanix.staff.dao.tdengine.dao.HeartRateSaveDaoImpl;
import com.valdanix.staff.dao.tdengine.dao.MileageSaveDaoImpl;
import com.valdanix.staff.dao.tdengine.dao.MultimediaSaveDaoImpl;
import com.valdanix.staff.dao.tdengine.dao.PositionBtsSaveDaoImpl;
import com.valdanix.staff.dao.tdengine.dao.PositionSaveDaoImpl;
import com.valdanix.staff.dao.tdengine.dao.PressureSaveDaoImpl;
import com.valdanix.staff.dao.tdengine.dao.RfidSaveDaoImpl;
import com.valdanix.staff.dao.tdengine.dao.SosSaveDaoImpl;
import com.valdanix.staff.dao.tdengine.dao.StepSaveDaoImpl;
import com.valdanix.staff.dao.tdengine.dao.TemperatureSaveDaoImpl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * A narrower test than TdengineDaoConfig's, so ConnectionFactory and TdengineSaveProperties are
 * present whenever these beans are built.
 */
@ConditionalOnExpression("'${staff.save.storage.database}'.equals('tdengine')")
@Configuration
public class TdengineSaveDaoConfig {
    private static final Logger logger = LoggerFactory.getLogger(TdengineSaveDaoConfig.class);

    @Bean
    public BatterySaveDaoImpl tdengineBatterySaveDao(ConnectionFactory connection, TdengineSaveProperties saveProperties) {
        logger.info(">>>>> tdengine: bean for {}", BatterySaveDaoImpl.class);
        return new BatterySaveDaoImpl(connection, saveProperties);
    }

    @Bean
    public PositionBtsSaveDaoImpl tdengineLbsSaveDao(ConnectionFactory connection, TdengineSaveProperties saveProperties) {
        logger.info(">>>>> tdengine: bean for {}", PositionBtsSaveDaoImpl.class);
        return new PositionBtsSaveDaoImpl(connection, saveProperties);
    }

    @Bean
    public ClockSaveDaoImpl tdengineClockSaveDao(ConnectionFactory connection, TdengineSaveProperties saveProperties) {
        logger.info(">>>>> tdengine: bean for {}", ClockSaveDaoImpl.class);
        return new ClockSaveDaoImpl(connection, saveProperties);
    }

    @Bean
    public HeartBeatSaveDaoImpl tdengineHeartBeatSaveDao() {
        logger.info(">>>>> tdengine: bean for {}", HeartBeatSaveDaoImpl.class);
        return new HeartBeatSaveDaoImpl();
    }

    @Bean
    public HeartRateSaveDaoImpl tdengineHeartRateSaveDao() {
        logger.info(">>>>> tdengine: bean for {}", HeartRateSaveDaoImpl.class);
        return new HeartRateSaveDaoImpl();
    }

    @Bean
    public MultimediaSaveDaoImpl tdengineMultimediaSaveDao() {
        logger.info(">>>>> tdengine: bean for {}", MultimediaSaveDaoImpl.class);
        return new MultimediaSaveDaoImpl();
    }

    @Bean
    public PositionSaveDaoImpl tdenginePositionSaveDao(ConnectionFactory connection, TdengineSaveProperties saveProperties) {
        logger.info(">>>>> tdengine: bean for {}", PositionSaveDaoImpl.class);
        return new PositionSaveDaoImpl(connection, saveProperties);
    }

    @Bean
    public MileageSaveDaoImpl tdengineMileageSaveDao(ConnectionFactory connection, TdengineSaveProperties saveProperties) {
        logger.info(">>>>> tdengine: bean for {}", MileageSaveDaoImpl.class);
        return new MileageSaveDaoImpl(connection, saveProperties);
    }

    @Bean
    public PressureSaveDaoImpl tdenginePressureSaveDao() {
        logger.info(">>>>> tdengine: bean for {}", PressureSaveDaoImpl.class);
        return new PressureSaveDaoImpl();
    }

    @Bean
    public RfidSaveDaoImpl tdengineRfidSaveDao() {
        logger.info(">>>>> tdengine: bean for {}", RfidSaveDaoImpl.class);
        return new RfidSaveDaoImpl();
    }

    @Bean
    public SosSaveDaoImpl tdengineSosSaveDao(ConnectionFactory connection, TdengineSaveProperties saveProperties) {
        logger.info(">>>>> tdengine: bean for {}", SosSaveDaoImpl.class);
        return new SosSaveDaoImpl(connection, saveProperties);
    }

    @Bean
    public StepSaveDaoImpl tdengineStepSaveDao(ConnectionFactory connection, TdengineSaveProperties saveProperties) {
        logger.info(">>>>> tdengine: bean for {}", StepSaveDaoImpl.class);
        return new StepSaveDaoImpl(connection, saveProperties);
    }

    @Bean
    public TemperatureSaveDaoImpl tdengineTemperatureSaveDao() {
        logger.info(">>>>> tdengine: bean for {}", TemperatureSaveDaoImpl.class);
        return new TemperatureSaveDaoImpl();
    }

}
