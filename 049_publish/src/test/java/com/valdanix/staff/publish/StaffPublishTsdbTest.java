/*
 * Runs the publish application with db=tsdb, stores battery and GPS records through the TSDB DAOs,
 * and checks what the publish route republishes to the MPS topic of an embedded Kafka broker.
 * TsdbController answers the TSDB calls on the application's own HTTP port. That port is therefore
 * chosen before the context starts and given both to the server and to the TSDB endpoint. The test
 * saves records inside and outside the span and for another device, then checks that only the
 * matching ones come back, in order.
 */
package com.valdanix.staff.publish;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSON;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.pojo.CacheMsgWrap;
import com.valdanix.dto.Result;
import com.valdanix.mps.MPS;
import com.valdanix.staff.tsdb.data.common.dao.BatteryDao;
import com.valdanix.staff.tsdb.data.common.dao.GpsDao;
import com.valdanix.staff.tsdb.data.common.model.Battery;
import com.valdanix.staff.tsdb.data.common.model.GpsLog;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.kafka.clients.consumer.Consumer;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.kafka.test.EmbeddedKafkaBroker;
import org.springframework.kafka.test.context.EmbeddedKafka;
import org.springframework.kafka.test.utils.KafkaTestUtils;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import stubs.hosts.tsdb.TsdbController;

/** db: tsdb, with the hosts runner's Baidu TSDB stand-in served by the program itself */
@SpringBootTest(classes = {StaffPublishApplication.class, TsdbController.class}, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT,
        properties = {"db=tsdb", "kafka.bootstrap.servers=${spring.embedded.kafka.brokers}",
                "zookeeper.connectString=${spring.embedded.zookeeper.connect}"})
@EmbeddedKafka(partitions = 1)
class StaffPublishTsdbTest {
    private static final String DEVICE = "XMZZZ0001";
    // Fixed at class load; every stored time and the request span are taken relative to it.
    private static final long NOW = System.currentTimeMillis();
    // A fixed port is needed because DEFINED_PORT makes the server listen on server.port, and the
    // endpoint must name that same port before the context starts.
    private static final int PORT = freePort();

    @DynamicPropertySource
    static void hosts(DynamicPropertyRegistry registry) {
        registry.add("server.port", () -> PORT);
        // This makes the application's TSDB client call TsdbController in this same context.
        registry.add("staff.publish.tsdb.endpoint", () -> "http://127.0.0.1:" + PORT);
    }

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private EmbeddedKafkaBroker broker;

    @Test
    void storedRecordsOfTheSpanAreRepublished(@Autowired BatteryDao batteries, @Autowired GpsDao positions) {
        // stored in the span, stored before it, another device's
        batteries.save(List.of(battery(DEVICE, "80", NOW - 2000), battery(DEVICE, "70", NOW - 120_000), battery("XMZZZ0002", "60", NOW - 2000)));
        // A GPS record with locationMode 1 and numeric lng and lat, created one second before NOW
        // and so inside the span.
        GpsLog gps = GpsLog.getFromMap(DEVICE, Map.of("locationMode", "1", "gpsTime", NOW - 1000, "lng", 120.2, "lat", 30.1));
        gps.setCreateTime(new Date(NOW - 1000));
        positions.save(gps);

        // An empty dataType asks for every type.
        assertEquals(0, publish("").getRc());
        // a second request for GPS only: what the first one published comes before it
        assertEquals(0, publish("STAFF_GPS").getRc());
        // Three messages are expected: the in-span battery 80 and the GPS record from the first
        // request, then the GPS record again from the second. The 70 battery is two minutes old,
        // before the span's start one minute back, and the other device isn't requested. Since mps
        // takes every message on the topic, any extra one would change the tag list.
        List<IMsg> msgs = mps(3);
        assertEquals(List.of("STAFF_BATTERY", "STAFF_GPS", "STAFF_GPS"), msgs.stream().map(IMsg::getTag).toList());
        // Only this device's in-span value comes back.
        assertEquals("80", msgs.get(0).get("battery"));
        // The device returns as type plus id equal to DEVICE, with lng and lat as the stored
        // numbers.
        assertEquals(List.of(DEVICE, 120.2, 30.1), List.of(msgs.get(1).getSourceDeviceType() + msgs.get(1).getSourceDeviceId(),
                msgs.get(1).get("lng"), msgs.get(1).get("lat")));
    }

    private Result<?> publish(String dataType) {
        // The span covers the last minute up to NOW.
        Map<String, Object> body = Map.of("deviceIdList", List.of(DEVICE), "startTime", NOW - 60_000, "endTime", NOW, "dataType", dataType);
        return rest.postForObject("/device/data/staff/publish/publishData", body, Result.class);
    }

    private static Battery battery(String deviceId, String value, long time) {
        Battery battery = new Battery();
        battery.setDeviceId(deviceId);
        battery.setBattery(value);
        // batteryTime and createTime carry the same instant.
        battery.setBatteryTime(time);
        battery.setCreateTime(new Date(time));
        return battery;
    }

    /** the first count messages published through MPS */
    private List<IMsg> mps(int count) {
        Map<String, Object> props = KafkaTestUtils.consumerProps("test-mps", "false", broker);
        List<IMsg> msgs = new ArrayList<>();
        try (Consumer<String, String> consumer = new KafkaConsumer<>(props, new StringDeserializer(), new StringDeserializer())) {
            consumer.subscribe(List.of(MPS.TOPIC));
            // Polls 200 ms at a time for up to 30 seconds and stops at count messages, with no
            // device filter.
            for (long end = System.currentTimeMillis() + 30000; msgs.size() < count && System.currentTimeMillis() < end; ) {
                for (ConsumerRecord<String, String> record : consumer.poll(Duration.ofMillis(200))) {
                    msgs.add(JSON.parseObject(record.value(), CacheMsgWrap.class).getMsg());
                }
            }
        }
        return msgs;
    }

    private static int freePort() {
        // Binding port 0 gets a free port from the OS, and closing the socket on return frees it
        // for the server.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
