/*
 * Stores staff records in an in-memory MongoDB, asks the publish route to republish a device's
 * records for a time span, and reads what arrives on the MPS topic of an embedded Kafka broker.
 * The first test checks which collections are read and that records outside the span are left out.
 * It also checks that a second request limited to one data type adds only that type. The second
 * test uses a gate made of two latches to hold a running request inside a Mongo command. It then
 * checks that a second request for the same device is refused, that the first finishes normally,
 * and that an earlier invalid request blocked nothing.
 */
package com.valdanix.staff.publish;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.google.common.util.concurrent.Uninterruptibles;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.pojo.CacheMsgWrap;
import com.valdanix.dto.Result;
import com.valdanix.mps.MPS;
import com.valdanix.staff.data.common.util.ColUtils;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import io.netty.channel.Channel;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.kafka.clients.consumer.Consumer;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.bson.Document;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.kafka.test.EmbeddedKafkaBroker;
import org.springframework.kafka.test.context.EmbeddedKafka;
import org.springframework.kafka.test.utils.KafkaTestUtils;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

@SpringBootTest(classes = StaffPublishApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
        "kafka.bootstrap.servers=${spring.embedded.kafka.brokers}",
        "zookeeper.connectString=${spring.embedded.zookeeper.connect}"})
@EmbeddedKafka(partitions = 1)
class StaffPublishApplicationTest {
    // Noon in the JVM's default zone; every span below runs from T0 for one hour.
    private static final long T0 = LocalDateTime.of(2001, 1, 15, 12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    private static final long HOUR = 3600_000L;
    /** once a collection is named here, its commands wait until OPEN */
    private static volatile String gated = "";
    // Counted down by the first command that reaches the gate, which tells the test a request is
    // now inside it.
    private static final CountDownLatch AT_GATE = new CountDownLatch(1);
    // Released once by the test. Both latches are one-shot, so afterwards the gate never blocks
    // again, whichever test runs first.
    private static final CountDownLatch OPEN = new CountDownLatch(1);
    private static final MongoServer MONGO = new MongoServer(new MemoryBackend() {
        @Override
        public de.bwaldvogel.mongo.bson.Document handleCommand(Channel channel, String database, String command,
                                                               de.bwaldvogel.mongo.bson.Document query) {
            // Matches any command aimed at the gated collection, since find, count and similar
            // commands carry the collection name as their value. gated is volatile because the
            // test thread writes it and the server's threads read it.
            if (gated.equals(query.get(command))) {
                AT_GATE.countDown();
                Uninterruptibles.awaitUninterruptibly(OPEN);
            }
            return super.handleCommand(channel, database, command, query);
        }
    });
    // Bound at class load, before Spring starts, so the property source below can read the port.
    private static final InetSocketAddress MONGO_ADDRESS = MONGO.bind();

    @DynamicPropertySource
    static void mongo(DynamicPropertyRegistry registry) {
        registry.add("spring.data.mongodb.uri", () -> "mongodb://127.0.0.1:" + MONGO_ADDRESS.getPort() + "/staff");
    }

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private MongoTemplate mongo;
    @Autowired
    private EmbeddedKafkaBroker broker;

    @Test
    void storedRecordsOfTheSpanAreRepublished() {
        String device = "XMZZZ0001";
        long in = T0 + 60_000;
        // One document per collection, each timed one minute into the span and carrying battery
        // 80; only the new_battery message is checked for that value.
        for (String col : List.of("new_battery", "clock", "heartRate", "multimediaData", "rfidData", "sos", "steps")) {
            mongo.insert(new Document(Map.of("deviceId", device, "createTime", new Date(in), "battery", "80")), col);
        }
        // A steps record an hour before T0, outside the span, which must not be republished.
        mongo.insert(new Document(Map.of("deviceId", device, "createTime", new Date(T0 - HOUR))), "steps");
        // GPS records live in the monthly collection that ColUtils names for their gpsTime, and
        // they are timed by gpsTime rather than createTime.
        mongo.insert(new Document(Map.of("deviceId", device, "gpsTime", new Date(in), "wgsCoor", "120.2,30.1")), ColUtils.getGpsColName(in));

        // An empty dataType asks for every type; the second request asks for STAFF_SOS alone.
        assertEquals(0, publish(device, T0, T0 + HOUR, "").getRc());
        assertEquals(0, publish(device, T0, T0 + HOUR, "STAFF_SOS").getRc());

        // Nine messages are expected: eight from the first request, one per collection, then the
        // SOS record again from the second.
        List<IMsg> msgs = mps(device, 9);
        assertEquals(List.of("STAFF_BATTERY", "STAFF_CLOCK", "STAFF_GPS", "STAFF_HEART_RATE", "STAFF_MULTI_MEDIA_DATA",
                "STAFF_RFID", "STAFF_SOS", "STAFF_STEPS", "STAFF_SOS"), msgs.stream().map(IMsg::getTag).collect(Collectors.toList()));
        assertEquals("XMZZZ", msgs.get(0).getSourceDeviceType());
        // XMZZZ0001 is expected split into type XMZZZ and id 0001.
        assertEquals("0001", msgs.get(0).getSourceDeviceId());
        assertEquals("80", msgs.get(0).get("battery"));
        // The wgsCoor string "120.2,30.1" is expected back as a numeric lng of 120.2.
        assertEquals(120.2, msgs.get(2).get("lng"));
    }

    @Test
    void aRequestWhileOneRunsIsRefusedAndAFailedOneBlocksNothing() throws Exception {
        String device = "PEIQI0001";
        Map<String, Object> noEnd = Map.of("deviceIdList", List.of(device), "startTime", T0);
        // A request without endTime is expected to be refused, and the rest of the test shows it
        // blocks no later request for the device.
        assertNotEquals(0, rest.postForObject("/device/data/staff/publish/publishData", noEnd, Result.class).getRc());

        // From here on, every command on new_battery waits at the gate, so the first request stays
        // running.
        gated = "new_battery";
        CompletableFuture<Result<?>> first = CompletableFuture.supplyAsync(() -> publish(device, T0, T0 + HOUR, ""));
        Result<?> second;
        try {
            // Waits until the first request is inside the gate before sending the second.
            assertTrue(AT_GATE.await(30, TimeUnit.SECONDS), "the first request does not run");
            // The second request runs on another thread with a 30-second limit, so if it also got
            // stuck at the gate the test fails instead of hanging; finally then opens the gate.
            second = CompletableFuture.supplyAsync(() -> publish(device, T0, T0 + HOUR, "")).get(30, TimeUnit.SECONDS);
        } finally {
            OPEN.countDown();
        }
        // Checks the refusal's error text, and prints it as the failure message if it differs.
        assertTrue(second.getErr().contains("请求已在运行中"), second.getErr());
        // Once the gate opens, the first request completes with rc 0.
        assertEquals(0, first.get(30, TimeUnit.SECONDS).getRc());
    }

    private Result<?> publish(String device, long startTime, long endTime, String dataType) {
        Map<String, Object> body = new HashMap<>(Map.of("deviceIdList", List.of(device), "startTime", startTime, "endTime", endTime));
        body.put("dataType", dataType);
        return rest.postForObject("/device/data/staff/publish/publishData", body, Result.class);
    }

    /** the first count messages of the device published through MPS */
    private List<IMsg> mps(String device, int count) {
        Map<String, Object> props = KafkaTestUtils.consumerProps("test-mps", "false", broker);
        List<IMsg> msgs = new ArrayList<>();
        try (Consumer<String, String> consumer = new KafkaConsumer<>(props, new StringDeserializer(), new StringDeserializer())) {
            consumer.subscribe(List.of(MPS.TOPIC));
            long end = System.currentTimeMillis() + 30000;
            while (msgs.size() < count && System.currentTimeMillis() < end) {
                for (ConsumerRecord<String, String> record : consumer.poll(Duration.ofMillis(200))) {
                    IMsg msg = JSON.parseObject(record.value(), CacheMsgWrap.class).getMsg();
                    // Skips messages from other devices, such as the other test's, by matching
                    // type plus id against the device string.
                    if (device.equals(msg.getSourceDeviceType() + msg.getSourceDeviceId())) {
                        msgs.add(msg);
                    }
                }
            }
        }
        return msgs;
    }
}
