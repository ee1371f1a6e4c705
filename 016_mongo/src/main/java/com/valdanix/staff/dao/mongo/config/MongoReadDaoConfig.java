/*
 * Registers the MongoDB read DAOs as Spring beans when either the cold or the hot read storage is
 * set to mongodb. Each bean method logs the class it builds and returns a new instance. Spring
 * then fills that instance's @Autowired fields, so the DAOs get their MongoTemplate or repository
 * from the container, not from these constructors. Position reads come from one of two
 * implementations, chosen by staff.position.singleTable. The other data types each get one bean
 * with no further condition.
 */
package com.valdanix.staff.dao.mongo.config;

import com.valdanix.staff.dao.mongo.dao.BatteryReadDaoImpl;
import com.valdanix.staff.dao.mongo.dao.ClockReadDaoImpl;
import com.valdanix.staff.dao.mongo.dao.HeartBeatReadDaoImpl;
import com.valdanix.staff.dao.mongo.dao.HeartRateReadDaoImpl;
import com.valdanix.staff.dao.mongo.dao.MultimediaReadDaoImpl;
import com.valdanix.staff.dao.mongo.dao.PositionBtsReadDaoImpl;
import com.valdanix.staff.dao.mongo.dao.PositionReadDaoImpl;
import com.valdanix.staff.dao.mongo.dao.PressureReadDaoImpl;
import com.valdanix.staff.dao.mongo.dao.RfidReadDaoImpl;
import com.valdanix.staff.dao.mongo.dao.SingleTablePositionReadDaoImpl;
import com.valdanix.staff.dao.mongo.dao.SosReadDaoImpl;
import com.valdanix.staff.dao.mongo.dao.StepReadDaoImpl;
import com.valdanix.staff.dao.mongo.dao.TemperatureReadDaoImpl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * The placeholders become quoted text before SpEL runs, so each side is an exact, case-sensitive
 * string compare. For example, cold set to mysql and hot set to mongodb still loads the whole
 * class. If neither side matches, none of the beans below exist.
 */
@ConditionalOnExpression(
        "'${staff.read.storage.cold.database}'.equals('mongodb')"
                + " or '${staff.read.storage.hot.database}'.equals('mongodb')"
)
@Configuration
public class MongoReadDaoConfig {

    /**
     * Shared by every bean method, so startup logs show which read DAOs the active settings
     * produced.
     */
    private static final Logger LOGGER =
            LoggerFactory.getLogger(MongoReadDaoConfig.class);

    /**
     * Bean names come from the method names, so this one is registered as mongoBatteryReadDao, and
     * its siblings get the same mongo prefix.
     */
    @Bean
    public BatteryReadDaoImpl mongoBatteryReadDao() {
        LOGGER.info(">>>>> bean for {}", BatteryReadDaoImpl.class);
        return new BatteryReadDaoImpl();
    }

    @Bean
    public ClockReadDaoImpl mongoClockReadDao() {
        LOGGER.info(">>>>> bean for {}", ClockReadDaoImpl.class);
        return new ClockReadDaoImpl();
    }

    @Bean
    public HeartBeatReadDaoImpl mongoHeartBeatReadDao() {
        LOGGER.info(">>>>> bean for {}", HeartBeatReadDaoImpl.class);
        return new HeartBeatReadDaoImpl();
    }

    @Bean
    public HeartRateReadDaoImpl mongoHeartRateReadDao() {
        LOGGER.info(">>>>> bean for {}", HeartRateReadDaoImpl.class);
        return new HeartRateReadDaoImpl();
    }

    @Bean
    public MultimediaReadDaoImpl mongoMultimediaReadDao() {
        LOGGER.info(">>>>> bean for {}", MultimediaReadDaoImpl.class);
        return new MultimediaReadDaoImpl();
    }

    /** 定位数据, 非单表 */
    @Bean
    @ConditionalOnExpression("!${staff.position.singleTable:false}")
    public PositionReadDaoImpl mongoPositionReadDao() {
        // Created only when staff.position.singleTable is false or unset, because false is the
        // default after the colon. The single-table bean below tests the opposite, so exactly one
        // position read DAO is registered for any flag value.
        LOGGER.info(">>>>> bean for {}", PositionReadDaoImpl.class);
        return new PositionReadDaoImpl();
    }

    /** 定位数据, 单表存储 */
    @Bean
    @ConditionalOnExpression("${staff.position.singleTable:false}")
    public SingleTablePositionReadDaoImpl mongoSingleTablePositionReadDao() {
        // Created only when staff.position.singleTable is true. With the flag absent, the default
        // false keeps this bean out and the one above in.
        LOGGER.info(">>>>> bean for {}", SingleTablePositionReadDaoImpl.class);
        return new SingleTablePositionReadDaoImpl();
    }

    @Bean
    public PressureReadDaoImpl mongoPressureReadDao() {
        LOGGER.info(">>>>> bean for {}", PressureReadDaoImpl.class);
        return new PressureReadDaoImpl();
    }

    @Bean
    public RfidReadDaoImpl mongoRfidReadDao() {
        LOGGER.info(">>>>> bean for {}", RfidReadDaoImpl.class);
        return new RfidReadDaoImpl();
    }

    @Bean
    public SosReadDaoImpl mongoSosReadDao() {
        LOGGER.info(">>>>> bean for {}", SosReadDaoImpl.class);
        return new SosReadDaoImpl();
    }

    @Bean
    public StepReadDaoImpl mongoStepReadDao() {
        LOGGER.info(">>>>> bean for {}", StepReadDaoImpl.class);
        return new StepReadDaoImpl();
    }

    @Bean
    public TemperatureReadDaoImpl mongoTemperatureReadDao() {
        LOGGER.info(">>>>> bean for {}", TemperatureReadDaoImpl.class);
        return new TemperatureReadDaoImpl();
    }

    @Bean
    public PositionBtsReadDaoImpl mongoPositionBtsReadDao() {
        LOGGER.info(">>>>> bean for {}", PositionBtsReadDaoImpl.class);
        return new PositionBtsReadDaoImpl();
    }
}
