/*
 * Sets up the MySQL side of the data layer: a DataSource filled from mysql.datasource properties,
 * an entity manager factory that scans com.valdanix.staff.data.model as unit mySqlPersistenceUnit,
 * and a JPA transaction manager over that factory. Spring Data repositories in the listed packages
 * are bound to this factory and transaction manager by bean name and are built by
 * BaseRepositoryFactoryBean. MultimediaDao's @PersistenceContext uses the same unit name.
 */
package com.valdanix.staff.data.datasource;

import com.valdanix.util.jpa.factory.BaseRepositoryFactoryBean;

import java.util.Map;

import javax.persistence.EntityManager;
import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.autoconfigure.jdbc.DataSourceBuilder;
import org.springframework.boot.autoconfigure.orm.jpa.JpaProperties;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.orm.jpa.EntityManagerFactoryBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.annotation.EnableTransactionManagement;

@Configuration
@EnableTransactionManagement
@EnableJpaRepositories(
        entityManagerFactoryRef = "entityManagerFactoryMysql",
        transactionManagerRef = "mySqlTransactionManager",
        basePackages = { "com.valdanix.util.jpa", "com.valdanix.staff.data.dao" },
        repositoryFactoryBeanClass = BaseRepositoryFactoryBean.class)
public class RepositoryMySql {

    @Autowired
    private JpaProperties jpaProperties;

    @Bean(name = "mySqlEntityManager")
    public EntityManager entityManager(EntityManagerFactoryBuilder builder) {
        // Inside a @Configuration class this call goes through the Spring proxy, so the singleton
        // factory is reused and not built again, and a new application-managed EntityManager is
        // created from it.
        return entityManagerFactoryMysql(builder).getObject().createEntityManager();
    }

    @Bean(name = "mySqlTransactionManager")
    public PlatformTransactionManager transactionManagerMysql(EntityManagerFactoryBuilder builder) {
        // It shares the factory above, which transactionManagerRef names by bean.
        return new JpaTransactionManager(entityManagerFactoryMysql(builder).getObject());
    }

    // 具体操作的实现bean
    @Bean(name = "entityManagerFactoryMysql")
    public LocalContainerEntityManagerFactoryBean entityManagerFactoryMysql(EntityManagerFactoryBuilder builder) {
        return builder
                // 数据源
                .dataSource(mysqlDataSource())
                // 某些JPA的实现需要设置些属性
                .properties(getVendorProperties(mysqlDataSource()))
                        // 设置实体类所在位置.扫描所有带有@Entity注解的类
                .packages("com.valdanix.staff.data.model")
                .persistenceUnit("mySqlPersistenceUnit")
                .build();
    }

    // 配置数据源
    @Bean(name = "mysqlDataSource")
    @Qualifier("mysqlDataSource")
    @ConfigurationProperties(prefix = "mysql.datasource")
    public DataSource mysqlDataSource() {
        // Builds an empty DataSource, and the @ConfigurationProperties binding then fills its
        // settings from keys under mysql.datasource.
        return DataSourceBuilder.create().build();
    }

    private Map<String, String> getVendorProperties(DataSource dataSource) {
        // Hibernate settings from the spring.jpa configuration, resolved against this data source
        // and passed to the factory builder.
        return jpaProperties.getHibernateProperties(dataSource);
    }

}
