package com.valdanix.das.common.constant;

/**
 * 数据库常量类
 *
 */
public class DBConstant {

    /** ******************************* mysql常量 ******************************* */
    /** mysql EntityManager */
    public final static String MYSQL_ENTITY_MANAGER = "mySqlEntityManager";

    /** mysql PersistenceUnit */
    public final static String MYSQL_PERSISTENCE_UNIT = "mySqlPersistenceUnit";

    /** mysql TransactionManager */
    public final static String MYSQL_TRANSACTION_MANAGER = "mySqlTransactionManager";
    /** ******************************* mycat常量 ******************************* */
    /** mycat EntityManager */
    public final static String MYCAT_ENTITY_MANAGER = "myCatEntityManager";

    /** mycat PersistenceUnit */
    public final static String MYCAT_PERSISTENCE_UNIT = "myCatPersistenceUnit";

    /** mycat TransactionManager */
    public final static String MYCAT_TRANSACTION_MANAGER = "myCatTransactionManager";

    /** mycat dataSource */
    public static final String MYCAT_DATA_SOURCE = "myCatJdbcTemplate";
}
