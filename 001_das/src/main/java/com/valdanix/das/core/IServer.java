/*
 * Lifecycle contract of a device access server.
 */
package com.valdanix.das.core;

/**
 * 设备接入服务
 */
public interface IServer {

    void start();

    void stop();
}
