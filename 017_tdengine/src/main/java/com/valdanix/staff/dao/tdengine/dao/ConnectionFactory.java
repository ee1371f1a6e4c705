/*
 * Hands out connections from a Hikari pool; callers close each one, as the DAOs do with
 * try-with-resources, to return it.
 */
package com.valdanix.staff.dao.tdengine.dao;

import com.zaxxer.hikari.HikariDataSource;

import java.sql.Connection;
import java.sql.SQLException;

public class ConnectionFactory {
    private HikariDataSource ds;
    public ConnectionFactory(HikariDataSource ds) {
        this.ds = ds;
    }
    public Connection get() throws SQLException {
        return ds.getConnection();
    }
}
