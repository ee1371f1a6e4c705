/*
 * Registers the MongoDB write DAOs as Spring beans when staff.save.storage.database is mongodb,
 * whatever the read storage settings say. Each method logs the class it builds and returns a fresh
 * instance, whose @Autowired fields Spring fills afterwards. Position writes go to one of two
 * implementations picked by staff.position.singleTable, with the multi-table one as the default.
 * The remaining data types each get a bean whenever this class is active.
 */
package com.valdanix.staff.dao.mongo.config;

import com.valdanix.staff.dao.mongo.dao.BatterySaveDaoImpl;
import com.valdanix.staff.dao.mongo.dao.ClockSaveDaoImpl;
import com.valdanix.staff.dao.mongo.dao.HeartBeatSaveDaoImpl;
import com.valdanix.staff.dao.mongo.dao.HeartRateSaveDaoImpl;
import com.valdanix.staff.dao.mongo.dao.MileageSaveDaoImpl;
import com.valdanix.staff.dao.mongo.dao.MultimediaSaveDaoImpl;
import com.valdanix.staff.dao.mongo.dao.PositionBtsSaveDaoImpl;
import com.valdanix.staff.dao.mongo.dao.PositionSaveDaoImpl;
import com.valdanix.staff.dao.mongo.dao.PressureSaveDaoImpl;
import com.valdanix.staff.dao.mongo.dao.RfidSaveDaoImpl;
import com.valdanix.staff.dao.mongo.dao.SingleTablePositionSaveDaoImpl;
import com.valdanix.staff.dao.mongo.dao.SosSaveDaoImpl;
import com.valdanix.staff.dao.mongo.dao.StepSaveDaoImpl;
import com.valdanix.staff.dao.mongo.dao.TemperatureSaveDaoImpl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * The placeholder becomes a quoted string before SpEL compares it. Only the exact lowercase text
 * mongodb enables this class; a value such as MongoDB leaves every save bean below unregistered.
 */
@ConditionalOnExpression("'${staff.save.storage.database}'.equals('mongodb')")
@Configuration
public class MongoSaveDaoConfig {

    /**
     * Logs each bean as it is created, so startup output lists which save DAOs this configuration
     * produced.
     */
    private static final Logger LOGGER =
            LoggerFactory.getLogger(MongoSaveDaoConfig.class);

    @Bean
    public BatterySaveDaoImpl mongoBatterySaveDao() {
        LOGGER.info(">>>>> bean for {}", BatterySaveDaoImpl.class);
        return new BatterySaveDaoImpl();
    }

    /**
     * Spring names the bean after the method, so this PositionBtsSaveDaoImpl is registered as
     * mongoLbsSaveDao. Any lookup by name must use mongoLbsSaveDao.
     */
    @Bean
    public PositionBtsSaveDaoImpl mongoLbsSaveDao() {
        LOGGER.info(">>>>> bean for {}", PositionBtsSaveDaoImpl.class);
        return new PositionBtsSaveDaoImpl();
    }

    @Bean
    public ClockSaveDaoImpl mongoClockSaveDao() {
        LOGGER.info(">>>>> bean for {}", ClockSaveDaoImpl.class);
        return new ClockSaveDaoImpl();
    }

    @Bean
    public HeartBeatSaveDaoImpl mongoHeartBeatSaveDao() {
        LOGGER.info(">>>>> bean for {}", HeartBeatSaveDaoImpl.class);
        return new HeartBeatSaveDaoImpl();
    }

    @Bean
    public HeartRateSaveDaoImpl mongoHeartRateSaveDao() {
        LOGGER.info(">>>>> bean for {}", HeartRateSaveDaoImpl.class);
        return new HeartRateSaveDaoImpl();
    }

    @Bean
    public MultimediaSaveDaoImpl mongoMultimediaSaveDao() {
        LOGGER.info(">>>>> bean for {}", MultimediaSaveDaoImpl.class);
        return new MultimediaSaveDaoImpl();
    }

    /** 非单表 */
    @ConditionalOnExpression("!${staff.position.singleTable:false}")
    @Bean
    public PositionSaveDaoImpl mongoPositionSaveDao() {
        // Active only when staff.position.singleTable is false or absent. The single-table bean
        // below tests the negation, so one of the two position save DAOs exists for any flag
        // value.
        LOGGER.info(">>>>> bean for {}", PositionSaveDaoImpl.class);
        return new PositionSaveDaoImpl();
    }

    @Bean
    public MileageSaveDaoImpl mongoMileageSaveDao(){
        // Mileage has a save bean here but no matching bean in the read configuration.
        LOGGER.info(">>>>> bean for {}", MileageSaveDaoImpl.class);
        return new MileageSaveDaoImpl();
    }

    @Bean
    public PressureSaveDaoImpl mongoPressureSaveDao() {
        LOGGER.info(">>>>> bean for {}", PressureSaveDaoImpl.class);
        return new PressureSaveDaoImpl();
    }

    /** 单表 */
    @ConditionalOnExpression("${staff.position.singleTable:false}")
    @Bean
    public SingleTablePositionSaveDaoImpl mongoSingleTablePositionSaveDao() {
        // Created only when staff.position.singleTable is true, in place of the multi-table
        // position save DAO above.
        LOGGER.info(">>>>> bean for {}", SingleTablePositionSaveDaoImpl.class);
        return new SingleTablePositionSaveDaoImpl();
    }

    @Bean
    public RfidSaveDaoImpl mongoRfidSaveDao() {
        LOGGER.info(">>>>> bean for {}", RfidSaveDaoImpl.class);
        return new RfidSaveDaoImpl();
    }

    @Bean
    public SosSaveDaoImpl mongoSosSaveDao() {
        LOGGER.info(">>>>> bean for {}", SosSaveDaoImpl.class);
        return new SosSaveDaoImpl();
    }

    @Bean
    public StepSaveDaoImpl mongoStepSaveDao() {
        LOGGER.info(">>>>> bean for {}", StepSaveDaoImpl.class);
        return new StepSaveDaoImpl();
    }

    @Bean
    public TemperatureSaveDaoImpl mongoTemperatureSaveDao() {
        LOGGER.info(">>>>> bean for {}", TemperatureSaveDaoImpl.class);
        return new TemperatureSaveDaoImpl();
    }
}
