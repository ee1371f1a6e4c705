/*
 * Drives the record application through an embedded Kafka broker and an in-memory MongoDB. The
 * first test publishes a device message on the XMZZZ device-type topic, checks that exactly one
 * heart-beat document is stored for it, then queries the heart-beat routes over HTTP. The second
 * test publishes on the topic given to the re-consumer and checks that its message is stored too.
 * Device ids end in a per-run number because realtime records go to a Redis server shared with
 * other runs; they are removed by that suffix after all tests.
 */
package com.valdanix.staff.record;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.data.mongodb.core.query.Criteria.where;
import static org.springframework.data.mongodb.core.query.Query.query;

import com.valdanix.common.service.ISubscribePublishService;
import com.valdanix.das.common.BusinessDataEnum;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.das.pojo.CacheMsgWrap;
import com.valdanix.dto.Result;
import com.valdanix.staff.data.common.service.StaffRealtimeService;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.kafka.test.context.EmbeddedKafka;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * Both Kafka properties and the re-consumer's servers point at the embedded broker. The
 * re-consumer is enabled and listens on REPLAY_TOPIC, which is created up front along with the
 * device-type topic.
 */
@SpringBootTest(classes = StaffRecordApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
        "spring.kafka.bootstrap-servers=${spring.embedded.kafka.brokers}",
        "kafka.bootstrap.servers=${spring.embedded.kafka.brokers}",
        "staff.record.kafka.reconsumer.havingValue=true",
        "staff.record.kafka.reconsumer.bootstrapServers=${spring.embedded.kafka.brokers}",
        "staff.record.kafka.reconsumer.topics=" + StaffRecordApplicationTest.REPLAY_TOPIC})
@EmbeddedKafka(partitions = 1, topics = {"dms.deviceType_XMZZZ", StaffRecordApplicationTest.REPLAY_TOPIC})
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class StaffRecordApplicationTest {
    // A compile-time constant, so the class's annotations can use it.
    static final String REPLAY_TOPIC = "staff.record.replay";
    /** devices of this run (the Redis server is shared) */
    private static final String RUN = String.valueOf(System.nanoTime() % 1_000_000_000L);
    private static final long NOW = System.currentTimeMillis();
    private static final MongoServer MONGO = new MongoServer(new MemoryBackend());
    private static final InetSocketAddress MONGO_ADDRESS = MONGO.bind();

    @DynamicPropertySource
    static void hosts(DynamicPropertyRegistry registry) {
        registry.add("spring.data.mongodb.uri", () -> "mongodb://127.0.0.1:" + MONGO_ADDRESS.getPort() + "/staff");
    }

    @Autowired
    private ISubscribePublishService sps;
    @Autowired
    private MongoTemplate mongo;
    @Autowired
    private StringRedisTemplate redis;
    @Autowired
    private TestRestTemplate rest;

    // A non-static @AfterAll works here because the class runs all tests on one instance
    // (PER_CLASS), so the injected redis template is available.
    @AfterAll
    void removeRealtimeRecords() {
        // Deletes realtime keys ending in this run's number; the XMZZZ and PEIQI devices share
        // that suffix.
        redis.delete(redis.keys("staff:data:realtime:*" + RUN));
    }

    @Test
    void heartBeatIsStoredOnceAndRoutesAnswer(@Autowired StaffRealtimeService realtime) throws Exception {
        String device = "XMZZZ" + RUN;
        // a message of every business type: the heartbeat is one of them
        send("dms.deviceType_XMZZZ", device, Arrays.stream(BusinessDataEnum.values()).map(Enum::name).collect(Collectors.joining("|")));
        // Waits for the first stored document, then 500 ms more so that a duplicate would have
        // time to land before the count of exactly one.
        await(() -> count(device) > 0);
        Thread.sleep(500);
        assertEquals(1, count(device));

        Result<?> beats = rest.getForObject("/device/data/staff/record/getHeartBeat?deviceId=" + device
                + "&startTime=" + (NOW - 1000) + "&endTime=" + (NOW + 1000), Result.class);
        // The record is expected under ret.items, with msgCode holding the heartBeat value hb1
        // that was sent with time NOW, inside the NOW ± 1 s span.
        assertEquals("hb1", ((List<Map<?, ?>>) ((Map<?, ?>) beats.getRet()).get("items")).get(0).get("msgCode"));
        // Writes a realtime record directly through StaffRealtimeService before reading it back
        // through the realtime route.
        realtime.save(device, Map.of("heartRate", "72"));
        Map<?, ?> record = (Map<?, ?>) rest.getForObject("/device/data/staff/record/getHeartBeatRealtime?deviceId=" + device, Result.class).getRet();
        assertEquals("72", record.get("heartRate"));
        List<?> batch = (List<?>) rest.postForObject("/device/data/staff/record/getHeartBeatRealtimeBatch",
                Map.of("deviceIds", List.of(device, "XMZZZ0")), Result.class).getRet();
        // XMZZZ0 has no realtime record, so the batch answer holds only this device's.
        assertEquals(1, batch.size());
    }

    @Test
    void reConsumerReplaysItsTopic() {
        String device = "PEIQI" + RUN;
        send(REPLAY_TOPIC, device, "STAFF_HEART_BEAT");
        // The message goes only to REPLAY_TOPIC, so a stored document shows the re-consumer
        // received it.
        await(() -> count(device) == 1);
    }

    private void send(String topic, String deviceId, String tag) {
        DeviceMsg msg = DeviceMsg.newMsgToCloud("999");
        // The first five characters are the device type and the rest the id; count looks the
        // document up by the joined id.
        msg.setSourceDevice(deviceId.substring(0, 5), deviceId.substring(5));
        msg.setTag(tag);
        // The params are a HashMap rather than the immutable Map.of result, so they stay mutable.
        // heartBeatTime NOW keeps the record inside the span queried above.
        msg.setParams(new HashMap<>(Map.of("heartBeat", "hb1", "heartBeatTime", NOW)));
        // Publishes synchronously, keyed by device id, and asserts the send succeeded before the
        // test starts waiting.
        assertTrue(sps.syncPublishMessage(topic, deviceId, new CacheMsgWrap(msg)));
    }

    private long count(String deviceId) {
        // Counts heart-beat documents of this device only, so the other test's device doesn't
        // affect the count.
        return mongo.count(query(where("deviceId").is(deviceId)), "heartBeat");
    }

    private static void await(BooleanSupplier done) {
        // Polls every 200 ms for up to 30 s; an interrupt ends the wait with
        // IllegalStateException.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < end, "timed out");
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
