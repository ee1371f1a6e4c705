/*
 * Holds the settings Spring binds from properties under the das prefix: the node's name, its host
 * and the TCP port the device server listens on. AbsSimpleTcpServer reads the port through
 * DasConfig when it binds.
 */
package com.valdanix.das;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * DAS配置：名称、节点主机、监听端口
 */
@ConfigurationProperties(prefix = "das")
public class DasProperties {
    private String name;
    private String host;
    /**
     * A primitive int, so it stays 0 when das.port is not set. Binding port 0 lets the operating
     * system pick any free port.
     */
    private int port;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }
}
