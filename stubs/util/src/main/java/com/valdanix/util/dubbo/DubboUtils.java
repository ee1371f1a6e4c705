// Stand-in for the maker's DubboUtils (its library is not in this repository).
package com.valdanix.util.dubbo;

import com.alibaba.dubbo.config.ApplicationConfig;
import com.alibaba.dubbo.config.ReferenceConfig;
import com.alibaba.dubbo.config.RegistryConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * References of Dubbo services registered in a ZooKeeper registry (Dubbo 2.6 with curator, which the calling program
 * brings; on Java 17 it needs --add-opens java.base/java.lang=ALL-UNNAMED).
 */
public class DubboUtils {
    /** registry + interface -> proxy: one reference for each service */
    private static final Map<String, Object> REFERENCES = new ConcurrentHashMap<>();

    /**
     * @param applicationName Dubbo application name of the calling program
     * @param zkConnectString ZooKeeper of the registry, host:port
     * @param serviceClass    interface the service is exported under
     * @return a proxy that calls the providers registered for the interface
     */
    @SuppressWarnings("unchecked")
    public static <T> T getServieReference(String applicationName, String zkConnectString, Class<T> serviceClass) {
        return (T) REFERENCES.computeIfAbsent(zkConnectString + "/" + serviceClass.getName(), key -> {
            ReferenceConfig<T> reference = new ReferenceConfig<>();
            reference.setApplication(new ApplicationConfig(applicationName));
            reference.setRegistry(new RegistryConfig("zookeeper://" + zkConnectString));
            reference.setInterface(serviceClass);
            return reference.get();
        });
    }
}
