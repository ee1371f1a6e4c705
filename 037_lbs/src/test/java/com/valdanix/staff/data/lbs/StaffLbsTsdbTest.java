/*
 * Runs the LBS application with db=tsdb, with LbsController and TsdbController loaded into the
 * same context. A free port is picked at class load and used as server.port, address.lbs and the
 * TSDB endpoint, so all three calls stay inside this process. One GSM-only message is published on
 * the PEIQI device-type topic. The GpsDao is then polled for up to 30 s until the stored position
 * appears. The test checks its coordinates, location mode and creation time.
 */
package com.valdanix.staff.data.lbs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.baidubce.services.tsdb.model.Filters;
import com.valdanix.common.service.ISubscribePublishService;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.das.pojo.CacheMsgWrap;
import com.valdanix.staff.tsdb.data.common.dao.GpsDao;
import com.valdanix.staff.tsdb.data.common.model.GpsLog;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.kafka.test.context.EmbeddedKafka;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import stubs.hosts.lbs.LbsController;
import stubs.hosts.tsdb.TsdbController;

/** db: tsdb, with the hosts runner's LBS API and Baidu TSDB stand-ins served by the program itself */
@SpringBootTest(classes = {StaffLbsDataApplication.class, LbsController.class, TsdbController.class},
        webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT, properties = {"db=tsdb",
        "kafka.bootstrap.servers=${spring.embedded.kafka.brokers}", "zookeeper.connectString=${spring.embedded.zookeeper.connect}",
        "staff.lbs.kafka.consumer.bootstrapServers=${spring.embedded.kafka.brokers}"})
@EmbeddedKafka(partitions = 1)
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class StaffLbsTsdbTest {
    /** device id of this run (the Redis server is shared) */
    private static final String RUN = String.valueOf(System.nanoTime() % 1_000_000_000L);
    // The message time and the query window both use this instant.
    private static final long NOW = System.currentTimeMillis();
    // Chosen before the context starts, so the properties below can name it.
    private static final int PORT = freePort();

    @DynamicPropertySource
    static void hosts(DynamicPropertyRegistry registry) {
        // The application's own port also serves LbsController and TsdbController.
        registry.add("server.port", () -> PORT);
        registry.add("address.lbs", () -> "http://127.0.0.1:" + PORT);
        registry.add("staff.lbs.tsdb.endpoint", () -> "http://127.0.0.1:" + PORT);
    }

    @Autowired
    private StringRedisTemplate redis;

    @AfterAll
    void cleanUp() {
        // The realtime key uses the device type plus RUN.
        redis.delete("staff:data:realtime:PEIQI" + RUN);
    }

    // The position is written asynchronously from the Kafka consumer, so the test polls for it.
    @Test
    void placedPositionIsSavedToTsdb(@Autowired ISubscribePublishService sps, @Autowired GpsDao gps) throws InterruptedException {
        DeviceMsg msg = DeviceMsg.newMsgToCloud("999");
        msg.setSourceDevice("PEIQI", RUN);
        msg.setTag("STAFF_LBS_WIFI");
        // Only a GSM cell, with no wifiParams, so the position comes from the cell lookup.
        msg.setParams(new HashMap<>(Map.of("mcc", 460, "mnc", 0, "worldSeconds", NOW,
                "stationParams", List.of(Map.of("lac", 22540, "cid", 11393, "rx", -70)))));
        // Keyed by RUN, the device id without its type.
        assertTrue(sps.syncPublishMessage("dms.deviceType_PEIQI", RUN, new CacheMsgWrap(msg)));
        // A window of NOW ± 1000 ms and a deviceId tag of type plus id select only this run's
        // position.
        Filters device = new Filters().withAbsoluteStart(NOW - 1000).withAbsoluteEnd(NOW + 1000).addTag("deviceId", "PEIQI" + RUN);
        List<GpsLog> saved = List.of();
        // The sleep sits in the update clause, so the first query runs at once and the loop stops
        // once a row appears or 30 s pass.
        for (long end = System.currentTimeMillis() + 30000; saved.isEmpty() && System.currentTimeMillis() < end; Thread.sleep(200)) {
            saved = gps.find(device, "ASC");
        }
        // the known position of the cell (lbs/points.csv)
        assertEquals(List.of("120.1551,30.2741", "2"), List.of(saved.get(0).getWgsCoor(), saved.get(0).getLocationMode()));
        // The creation time is set when the position is stored.
        assertNotNull(saved.get(0).getCreateTime());
    }

    // Port 0 lets the OS choose; the socket closes before Spring binds the port.
    private static int freePort() {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
