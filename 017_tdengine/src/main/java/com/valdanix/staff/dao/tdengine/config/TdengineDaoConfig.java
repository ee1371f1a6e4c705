/*
 * Builds the shared TDengine access layer that the read and save configurations depend on: a
 * HikariCP pool, a MyBatis session factory and template over that pool, and a ConnectionFactory
 * wrapping the same pool. Connection keys bind from tdengine.datasource and pool tuning from
 * tdengine.datasource.hikari. The data source bean merges the two, adds driver properties chosen
 * by URL scheme, then builds the pool. Mapper interfaces in the mapper package are registered
 * against the factory and template by bean name.
 */
package com.valdanix.staff.dao.tdengine.config;

import com.valdanix.staff.dao.tdengine.dao.ConnectionFactory;
import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.HikariDataSource;

import java.util.Properties;

import org.apache.ibatis.session.SqlSessionFactory;
import org.mybatis.spring.SqlSessionFactoryBean;
import org.mybatis.spring.SqlSessionTemplate;
import org.mybatis.spring.annotation.MapperScan;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.boot.autoconfigure.jdbc.DataSourceProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

/**
 * Active when any of the three storage settings is tdengine; the read and save configurations each
 * test a subset of these, so the pool, mappers and ConnectionFactory exist whenever either is
 * active.
 */
@ConditionalOnExpression("'${staff.save.storage.database}'.equals('tdengine')"
        + " or '${staff.read.storage.cold.database}'.equals('tdengine')"
        + " or '${staff.read.storage.hot.database}'.equals('tdengine')")
@Configuration
@EnableConfigurationProperties(TdengineSaveProperties.class)
@MapperScan(basePackages = "com.valdanix.staff.dao.tdengine.mapper",
        sqlSessionFactoryRef = "tdengineSqlSessionFactory",
        sqlSessionTemplateRef = "tdengineSqlSessionTemplate")
public class TdengineDaoConfig {
    private static final Logger logger = LoggerFactory.getLogger(TdengineDaoConfig.class);

    /* DataSource Beans */
    private static final String DATA_SOURCE_PROPERTIES_PREFIX = "tdengine.datasource";
    private static final String BEAN_NAME_DATA_SOURCE_PROPERTIES = "tdengineDataSourceProperties";
    private static final String BEAN_NAME_HIKARI_CONFIG = "tdengineHikariConfig";
    public static final String BEAN_NAME_DATA_SOURCE = "tdengineDataSource";

    /* MyBatis Beans */
    private static final String MAPPER_LOCATION = "classpath:com/valdanix/staff/dao/tdengine/mapper/*.xml";
    public static final String BEAN_NAME_SQL_SESSION_FACTORY = "tdengineSqlSessionFactory";
    public static final String BEAN_NAME_SQL_SESSION_TEMPLATE = "tdengineSqlSessionTemplate";

    /**
     * Hands the pool to ConnectionFactory, which the save DAOs use as their connection source.
     */
    @Bean
    public ConnectionFactory tdengineConnService(
            @Qualifier(BEAN_NAME_DATA_SOURCE) HikariDataSource dataSource) {
        logger.info(">>>>> tdengine: bean for {}", ConnectionFactory.class);
        return new ConnectionFactory(dataSource);
    }

    /**
     * The factory is injected by type rather than through the qualifier used elsewhere.
     */
    @Bean( BEAN_NAME_SQL_SESSION_TEMPLATE )
    public SqlSessionTemplate tdengineSqlSessionTemplate(@Autowired SqlSessionFactory sqlSessionFactory) {
        return new SqlSessionTemplate(sqlSessionFactory);
    }

    /**
     * Loads every mapper XML under the mapper classpath folder; getObject builds the factory here,
     * so an error parsing a mapper XML is thrown from this method at startup.
     */
    @Bean( BEAN_NAME_SQL_SESSION_FACTORY )
    public SqlSessionFactory tdengineSqlSessionFactory(@Qualifier(BEAN_NAME_DATA_SOURCE) HikariDataSource dataSource)
            throws Exception {
        SqlSessionFactoryBean sqlSessionFactoryBean = new SqlSessionFactoryBean();
        sqlSessionFactoryBean.setDataSource(dataSource);
        sqlSessionFactoryBean.setMapperLocations(
                new PathMatchingResourcePatternResolver().getResources(MAPPER_LOCATION));
        return sqlSessionFactoryBean.getObject();
    }

    /**
     * Skipped if the context already holds any HikariDataSource, because the condition checks the
     * type, not this bean name.
     */
    @Bean( BEAN_NAME_DATA_SOURCE )
    @ConditionalOnMissingBean( HikariDataSource.class )
    public HikariDataSource tdengineDataSource(@Qualifier(BEAN_NAME_DATA_SOURCE_PROPERTIES) DataSourceProperties dataSourceProperties,
                                              @Qualifier(BEAN_NAME_HIKARI_CONFIG) HikariConfig hikariConfig) {
        // URL, credentials and driver come from tdengine.datasource and overwrite any same-named
        // values bound into the Hikari config under the hikari sub-prefix.
        hikariConfig.setJdbcUrl(dataSourceProperties.getUrl());
        hikariConfig.setUsername(dataSourceProperties.getUsername());
        hikariConfig.setPassword(dataSourceProperties.getPassword());
        hikariConfig.setDriverClassName(dataSourceProperties.getDriverClassName());

        // tdengine connection properties
        Properties tdengineProperties = getTdengineProperties(hikariConfig.getJdbcUrl());
        // Reads the URL back from the config so the scheme check sees the value just copied in.
        hikariConfig.getDataSourceProperties().putAll(tdengineProperties);

        HikariDataSource dataSource = new HikariDataSource(hikariConfig);
        // Logs the effective pool limits so the applied hikari settings show at startup; HikariCP
        // reports the timeout in milliseconds.
        logger.info("tdengineDataSource - HikariCP poolSize:{} minIdle:{} timeout:{}",
                dataSource.getMaximumPoolSize(),
                dataSource.getMinimumIdle(),
                dataSource.getConnectionTimeout());

        return dataSource;
    }

    @Bean( BEAN_NAME_DATA_SOURCE_PROPERTIES )
    @ConfigurationProperties( DATA_SOURCE_PROPERTIES_PREFIX )
    public DataSourceProperties tdengineDataSourceProperties() {
        return new DataSourceProperties();
    }

    /**
     * Keys such as maximum-pool-size under tdengine.datasource.hikari set the pool.
     */
    @Bean( BEAN_NAME_HIKARI_CONFIG )
    @ConfigurationProperties( DATA_SOURCE_PROPERTIES_PREFIX + ".hikari" )
    public HikariConfig tdengineHikariConfig() {
        return new HikariConfig();
    }

    private Properties getTdengineProperties(String jdbcUrl) {
        Properties connProps = new Properties();
        if (isRestful(jdbcUrl)) {
            connProps.setProperty("batchfetch", "true");
        } else {
            connProps.setProperty("charset", "UTF-8");
            connProps.setProperty("locale", "en_US.UTF-8");
            connProps.setProperty("timezone", "UTC-8");
        }
        return connProps;
    }

    private boolean isRestful(String url) {
        return url.trim().length() > 0 && url.startsWith("jdbc:TAOS-RS://");
    }

}
