/*
 * Exposes three service clients (message publishing, past data and file store), all built from one
 * ZooKeeper connect string that Spring injects from the zookeeper.connectString property.
 */
package com.valdanix.staff.data.config;

import com.valdanix.fss.data.sdk.FssSdk;
import com.valdanix.fss.data.service.IFileStoreService;
import com.valdanix.mps.MPS;
import com.valdanix.mps.service.IMsgPubService;
import com.valdanix.past.data.PastSdk;
import com.valdanix.past.data.service.IPastDataService;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;

@Configuration
public class StaffConfig {

    /**
     * Spring fills this before any getter can be used; each getter passes it unchanged to its
     * SDK's static getService.
     */
    @Value("${zookeeper.connectString}")
    private String zkConnectString;


    public IMsgPubService getMps() {
        return MPS.getService(zkConnectString);
    }


    public IPastDataService getPastDataService() {
        return PastSdk.getService(zkConnectString);
    }


    public IFileStoreService getFileStoreService() {
        return FssSdk.getService(zkConnectString);
    }

}
