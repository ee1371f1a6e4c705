/*
 * Keeps one set of connected device ids per DAS node in the central cache, under a key built from
 * the node id. Each update reads the set, adds or removes one id, and writes the whole set back.
 */
package com.valdanix.das.bean;

import com.valdanix.common.service.ICentralCacheService;

import java.util.HashSet;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 各DAS节点上已连接的设备
 */
@Component
public class DasStatusCache {
    private static final String KEY = "das:node:devices:";

    @Autowired
    private ICentralCacheService ccs;

    /**
     * For node "n1" the key is "das:node:devices:n1". Adding an id already present, or removing an
     * absent one, leaves the set unchanged but still writes it back. The lock serialises updates
     * only within this process.
     */
    @SuppressWarnings("unchecked")
    public synchronized void updateDeviceConnection(String dasNodeId, String deviceId, boolean connected) {
        String key = KEY + dasNodeId;
        // Copies into a fresh HashSet so the change is made on a local set, not on the object the
        // cache returned.
        Set<String> devices = ccs.containsKey(key) ? new HashSet<String>(ccs.getObject(key, Set.class)) : new HashSet<>();
        if (connected) {
            devices.add(deviceId);
        } else {
            devices.remove(deviceId);
        }
        ccs.putObject(key, devices);
    }
}
