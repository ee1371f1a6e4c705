/*
 * Tells whether a host string is a usable address rather than empty, the wildcard or loopback, and
 * finds this machine's IP address, falling back to loopback when the local host name cannot be
 * resolved.
 */
package com.valdanix.das;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * 网络工具
 */
public class NetUtils {
    private static final String ANY_HOST = "0.0.0.0";
    private static final String LOCALHOST = "127.0.0.1";

    public static boolean isValidHost(String host) {
        return host != null && !host.isEmpty() && !ANY_HOST.equals(host) && !LOCALHOST.equals(host)
                && !"localhost".equalsIgnoreCase(host);
    }

    public static String getLocalHost() {
        try {
            return InetAddress.getLocalHost().getHostAddress();
        } catch (UnknownHostException e) {
            return LOCALHOST;
        }
    }
}
