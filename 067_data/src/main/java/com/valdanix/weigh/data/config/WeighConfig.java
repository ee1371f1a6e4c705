/*
 * Holds the injected device management service and builds the publish and past-data services from
 * the ZooKeeper connect string. It has no @Bean methods, so other classes reach these services
 * only through its getters.
 */
package com.valdanix.weigh.data.config;

import com.valdanix.dms.IDeviceManageService;
import com.valdanix.mps.MPS;
import com.valdanix.mps.service.IMsgPubService;
import com.valdanix.past.data.PastSdk;
import com.valdanix.past.data.service.IPastDataService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;

@Configuration
public class WeighConfig {

    @Value("${zookeeper.connectString}")
    private String zkConnectString;

    @Autowired
    private IDeviceManageService dms;


    public IDeviceManageService getDms() {
        return dms;
    }


    /**
     * Nothing is kept here: each call goes to MPS.getService again, as getPastDataService does
     * with PastSdk.
     */
    public IMsgPubService getMps() {
        return MPS.getService(zkConnectString);
    }


    public IPastDataService getPastDataService() {
        return PastSdk.getService(zkConnectString);
    }

}
