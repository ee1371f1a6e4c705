/*
 * Exports an in-test IStaffDataService over Dubbo, registered in the ZooKeeper that backs the
 * embedded Kafka broker, and checks that the reference from StaffService.getService returns what
 * that export computes. The export is withdrawn in a finally block so a failed assertion still
 * releases its port and registry entry.
 */
package com.valdanix.staff;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import com.alibaba.dubbo.config.ApplicationConfig;
import com.alibaba.dubbo.config.ProtocolConfig;
import com.alibaba.dubbo.config.RegistryConfig;
import com.alibaba.dubbo.config.ServiceConfig;
import com.valdanix.das.common.BusinessDataEnum;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.das.msg.IMsg;
import com.valdanix.staff.data.service.IStaffDataService;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.kafka.test.condition.EmbeddedKafkaCondition;
import org.springframework.kafka.test.context.EmbeddedKafka;

/**
 * No Spring context is started; the broker comes from EmbeddedKafkaCondition, and its ZooKeeper
 * also serves as the Dubbo registry.
 */
@EmbeddedKafka(partitions = 1)
class StaffServiceTest {

    /** the reference reaches, through the ZooKeeper registry, the IStaffDataService exported as the staff data service does */
    @Test
    void referenceAnswersFromTheExportedStaffDataService() throws IOException {
        String zk = EmbeddedKafkaCondition.getBroker().getZookeeperConnectionString();
        ServiceConfig<IStaffDataService> service = new ServiceConfig<>();
        service.setApplication(new ApplicationConfig("staff-data"));
        service.setRegistry(new RegistryConfig("zookeeper://" + zk));
        // The free port is found by binding port 0 and closing the socket before export, so Dubbo
        // can bind it.
        try (ServerSocket socket = new ServerSocket(0)) {
            service.setProtocol(new ProtocolConfig("dubbo", socket.getLocalPort()));
        }
        // With a remote-only scope, no in-JVM export exists, so the reference must go through the
        // registry and the network.
        service.setScope("remote");
        service.setInterface(IStaffDataService.class);
        service.setRef(new IStaffDataService() {
            @Override
            public double[] getLonLatOfLbsWifi(IMsg msg) {
                return new double[]{120.155, 30.274};
            }

            @Override
            public double[] getLonLatOfGps(IMsg msg) {
                // The parameters are parsed through toString, so both string and numeric values
                // work.
                return new double[]{Double.parseDouble(msg.get("lng").toString()), Double.parseDouble(msg.get("lat").toString())};
            }

            @Override
            public void processBusinessData(IMsg msg, BusinessDataEnum businessDataEnum, Map<String, Object> attributeMap) {
            }
        });
        service.export();
        try {
            DeviceMsg msg = DeviceMsg.newMsgToCloud("999");
            msg.setSourceDevice("XMZZZ", "1");
            msg.setParams(new HashMap<>(Map.of("lng", "120.2", "lat", "30.1")));
            IStaffDataService staffData = StaffService.getService(zk);
            // 120.2 and 30.1 come from the message's own parameters, which shows the message
            // crossed the wire with its parameters intact.
            assertArrayEquals(new double[]{120.2, 30.1}, staffData.getLonLatOfGps(msg), 1e-9);
            // This answer is fixed whatever the message, so it shows that a second method also
            // goes through the same reference.
            assertArrayEquals(new double[]{120.155, 30.274}, staffData.getLonLatOfLbsWifi(msg), 1e-9);
        } finally {
            service.unexport();
        }
    }
}
