/*
 * Runs the LBS application with an embedded Kafka broker, an in-memory MongoDB server, and a local
 * JDK HttpServer registered as address.lbs. Cell and Wi-Fi messages are published through
 * ISubscribePublishService. The tests then check the positions published on MPS.TOPIC, the
 * requests the HTTP server saw, the GPS documents in Mongo and the realtime records in Redis.
 * LBS_REQUESTS logs every request, so repeated lookups served from the cache show up as a count of
 * one. Device ids carry RUN, and cleanUp removes their Redis keys.
 */
package com.valdanix.staff.data.lbs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.data.mongodb.core.query.Criteria.where;
import static org.springframework.data.mongodb.core.query.Query.query;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.ImmutableMap;
import com.sun.net.httpserver.HttpServer;
import com.valdanix.common.service.ISubscribePublishService;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.pojo.CacheMsgWrap;
import com.valdanix.dto.Result;
import com.valdanix.mps.MPS;
import com.valdanix.staff.data.common.util.ColUtils;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.apache.kafka.clients.consumer.Consumer;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.kafka.test.EmbeddedKafkaBroker;
import org.springframework.kafka.test.context.EmbeddedKafka;
import org.springframework.kafka.test.utils.KafkaTestUtils;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * The consumer and the re-consumer both use the embedded broker; the re-consumer is switched on
 * and reads REPLAY_TOPIC.
 */
@SpringBootTest(classes = StaffLbsDataApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
        "kafka.bootstrap.servers=${spring.embedded.kafka.brokers}",
        "zookeeper.connectString=${spring.embedded.zookeeper.connect}",
        "staff.lbs.kafka.consumer.bootstrapServers=${spring.embedded.kafka.brokers}",
        "staff.lbs.kafka.reconsumer.havingValue=true",
        "staff.lbs.kafka.reconsumer.bootstrapServers=${spring.embedded.kafka.brokers}",
        "staff.lbs.kafka.reconsumer.topics=" + StaffLbsDataApplicationTest.REPLAY_TOPIC})
@EmbeddedKafka(partitions = 1)
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class StaffLbsDataApplicationTest {
    // A compile-time constant, so the annotation above can concatenate it.
    static final String REPLAY_TOPIC = "staff.lbs.replay";
    /** device ids of this run (the Redis server is shared) */
    private static final String RUN = String.valueOf(System.nanoTime() % 1_000_000_000L);
    // Every message uses this time, so all GPS documents fall in one collection named from NOW.
    private static final long NOW = System.currentTimeMillis();
    // The server starts at class load so its port is known when hosts runs.
    private static final MongoServer MONGO = new MongoServer(new MemoryBackend());
    private static final InetSocketAddress MONGO_ADDRESS = MONGO.bind();
    /** path and body of each request to the LBS API */
    private static final List<String> LBS_REQUESTS = new CopyOnWriteArrayList<>();
    // Started at class load, for the same reason as MONGO.
    private static final HttpServer LBS = lbs();

    // Both properties are read when the context starts, after the servers are already listening.
    @DynamicPropertySource
    static void hosts(DynamicPropertyRegistry registry) {
        registry.add("spring.data.mongodb.uri", () -> "mongodb://127.0.0.1:" + MONGO_ADDRESS.getPort() + "/staff");
        registry.add("address.lbs", () -> "http://127.0.0.1:" + LBS.getAddress().getPort());
    }

    @Autowired
    private ISubscribePublishService sps;
    @Autowired
    private EmbeddedKafkaBroker broker;
    @Autowired
    private MongoTemplate mongo;
    @Autowired
    private StringRedisTemplate redis;
    @Autowired
    private TestRestTemplate rest;

    @AfterAll
    void cleanUp() {
        // Removes every realtime key whose name contains RUN, covering all devices of this run.
        redis.delete(redis.keys("staff:data:realtime:*" + RUN + "*"));
        // stop(0) closes the server without waiting for open exchanges.
        LBS.stop(0);
        MONGO.shutdown();
    }

    // The three device kinds: one with a cell and an access point, one with a cell only, and one
    // CDMA.
    @Test
    void lbsMessagesArePlacedPublishedAndStored() {
        // msg splits each id after five characters into device type and id, so each string is a
        // type followed by RUN.
        String wifi = "XMZZZ" + RUN, cell = "PEIQI" + RUN, cdma = "SJTCW" + RUN;
        // the second message of each GSM device is answered from the cache: the same access points, the same cells
        send("dms.deviceType_XMZZZ", gsm(wifi, NOW, "c8:3a:35:0b:6e:a1", -50));
        // Same access point and cell as the first message; only the signal differs.
        send("dms.deviceType_XMZZZ", gsm(wifi, NOW + 1000, "c8:3a:35:0b:6e:a1", -52));
        // No mac, so the message carries a GSM cell only.
        send("dms.deviceType_PEIQI", gsm(cell, NOW, null, 0));
        send("dms.deviceType_PEIQI", gsm(cell, NOW + 1000, null, 0));
        // stationNetworkStandard cdma makes the lookup go to getPointForCdma, which the HTTP
        // server answers with 120.3, 30.2.
        send("dms.deviceType_SJTCW", msg(cdma, NOW, ImmutableMap.of("stationNetworkStandard", "cdma", "mcc", 460,
                "stationParams", List.of(ImmutableMap.of("sid", 13824, "nid", 1, "bid", 3301)))));

        // Two + two + one messages give five published positions.
        List<IMsg> published = mps(List.of(wifi, cell, cdma), 5);
        assertEquals(5, published.size());
        for (IMsg msg : published) {
            assertEquals("STAFF_GPS", msg.getTag());
            boolean isCdma = msg.getSourceDeviceType().equals("SJTCW");
            // The CDMA device gets the CDMA answer; the others get the default answer 120.5,
            // 30.25.
            assertEquals(isCdma ? 120.3 : 120.5, msg.get("lng"));
            assertEquals(isCdma ? 30.2 : 30.25, msg.get("lat"));
        }
        // Requests are matched on the device id in their body, so one request means the second
        // message was served from the cache.
        assertEquals(1, requests(wifi), "wifi cache");
        assertEquals(1, requests(cell), "station cache");
        assertEquals(1, requests("getPointForCdma"));
        // The CDMA base-station number bid 3301 must reach the request.
        assertTrue(LBS_REQUESTS.stream().anyMatch(r -> r.contains("3301")));

        // The collection name is derived from the message time.
        String gpsCol = ColUtils.getGpsColName(NOW);
        // Storage happens after publishing, so the count is polled rather than read once.
        await(() -> mongo.count(query(where("deviceId").in(wifi, cell, cdma)), gpsCol) == 5);
        await(() -> redis.hasKey("staff:data:realtime:" + cdma));
        // The realtime record stores lng as the string "120.5".
        assertEquals("120.5", JSON.parseObject(redis.opsForValue().get("staff:data:realtime:" + wifi)).getString("lng"));
    }

    @Test
    void reConsumerReplaysItsTopic() {
        String device = "PEIQI0" + RUN;
        // This message goes straight to REPLAY_TOPIC, so only the re-consumer can have stored it.
        send(REPLAY_TOPIC, gsm(device, NOW, "c8:3a:35:0b:6e:b2", -60));
        await(() -> mongo.count(query(where("deviceId").is(device)), ColUtils.getGpsColName(NOW)) == 1);
    }

    @Test
    void routeAnswersThePositionOrZero() {
        // An access point the HTTP server places at the default answer.
        assertEquals(Map.of("lng", 120.5, "lat", 30.25), position(gsm("XMZZZ1" + RUN, NOW, "c8:3a:35:0b:6e:c3", -70)));
        // a message the LBS API cannot place
        assertEquals(Map.of("lng", 0.0, "lat", 0.0), position(gsm("XMZZZ2" + RUN, NOW, "00:00:00:00:00:00", -70)));
        // an answer without a position is not cached
        position(gsm("XMZZZ3" + RUN, NOW, "00:00:00:00:00:0d", -70));
        // The first call with this mac got {"result":0} with no data; a second request must reach
        // the server again.
        assertEquals(Map.of("lng", 0.0, "lat", 0.0), position(gsm("XMZZZ3" + RUN, NOW, "00:00:00:00:00:0d", -70)));
        assertEquals(2, requests("00:00:00:00:00:0d"));
        // a message that cannot be read fails
        assertNotEquals(0, rest.postForObject("/device/data/staff/lbs/getLonLatOfLbsWifi", msg("XMZZZ4" + RUN, NOW, Map.of("mcc", "x")), Result.class).getRc());
    }

    private Map<?, ?> position(DeviceMsg msg) {
        Result<?> result = rest.postForObject("/device/data/staff/lbs/getLonLatOfLbsWifi", msg, Result.class);
        // Even an unplaced position comes back with rc 0 and coordinates 0.0.
        assertEquals(0, result.getRc());
        return (Map<?, ?>) result.getRet();
    }

    /** a cell-position message with one GSM cell and, if mac is given, one Wi-Fi access point */
    private static DeviceMsg gsm(String deviceId, long time, String mac, int signal) {
        // Copied into a HashMap because wifiParams may be added and ImmutableMap is read-only.
        Map<String, Object> params = new HashMap<>(ImmutableMap.of("mcc", 460, "mnc", 0,
                "stationParams", List.of(ImmutableMap.of("lac", 22540, "cid", 11393, "rx", -70))));
        // A null mac leaves out wifiParams, giving a cell-only message.
        if (mac != null) {
            params.put("wifiParams", List.of(ImmutableMap.of("ssid", "office", "mac", mac, "signalIntensity", signal)));
        }
        return msg(deviceId, time, params);
    }

    private static DeviceMsg msg(String deviceId, long time, Map<String, Object> params) {
        // The argument passed is "999".
        DeviceMsg msg = DeviceMsg.newMsgToCloud("999");
        // The first five characters become the device type and the rest the id; ids shorter than
        // five characters would throw.
        msg.setSourceDevice(deviceId.substring(0, 5), deviceId.substring(5));
        msg.setTag("STAFF_LBS_WIFI");
        // Copied into a HashMap because the caller may pass an immutable Map.of, and worldSeconds
        // is added next.
        msg.setParams(new HashMap<>(params));
        // The millisecond time is stored under worldSeconds.
        msg.getParams().put("worldSeconds", time);
        return msg;
    }

    private void send(String topic, IMsg msg) {
        // Keyed by the device id; the test fails at once if publishing is not confirmed.
        assertTrue(sps.syncPublishMessage(topic, msg.getSourceDeviceId(), new CacheMsgWrap(msg)));
    }

    private static long requests(String text) {
        // A substring match over path plus body, so one request can match a device id, a mac or a
        // path.
        return LBS_REQUESTS.stream().filter(r -> r.contains(text)).count();
    }

    /** the first count messages of the devices published through MPS */
    private List<IMsg> mps(List<String> devices, int count) {
        // A fresh group per run, without auto-commit; KafkaTestUtils sets the offset reset to
        // earliest, so records published before subscribing are still read.
        Map<String, Object> props = KafkaTestUtils.consumerProps("test-mps-" + RUN, "false", broker);
        List<IMsg> msgs = new ArrayList<>();
        try (Consumer<String, String> consumer = new KafkaConsumer<>(props, new StringDeserializer(), new StringDeserializer())) {
            consumer.subscribe(Collections.singletonList(MPS.TOPIC));
            // Gives up after 30 s and returns what it has; the caller's size check then fails.
            long end = System.currentTimeMillis() + 30000;
            while (msgs.size() < count && System.currentTimeMillis() < end) {
                for (ConsumerRecord<String, String> record : consumer.poll(Duration.ofMillis(200))) {
                    // Each record value is a CacheMsgWrap serialized as JSON.
                    IMsg msg = JSON.parseObject(record.value(), CacheMsgWrap.class).getMsg();
                    // Type and id are concatenated to rebuild the device strings and skip other
                    // devices' traffic.
                    if (devices.contains(msg.getSourceDeviceType() + msg.getSourceDeviceId())) {
                        msgs.add(msg);
                    }
                }
            }
        }
        return msgs;
    }

    // Polls every 200 ms for up to 30 s; it fails with "timed out" rather than hanging.
    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < end, "timed out");
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                // Interruption ends the wait as a test error.
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * the LBS positioning API, as JSON with a text/plain content type: GSM at (120.5, 30.25), CDMA at (120.3, 30.2),
     * a request with the access point 00:00:00:00:00:00 is not placed, one with 00:00:00:00:00:0d is answered without data
     */
    private static HttpServer lbs() {
        try {
            // Port 0 picks a free local port; backlog 0 uses the system default.
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            // Every path under this prefix is handled here, including getPointForCdma.
            server.createContext("/vortexapi/rest/lbs/", exchange -> {
                // Path and body are joined so requests can later be matched on either.
                String request = exchange.getRequestURI().getPath() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                LBS_REQUESTS.add(request);
                // The checks run in order; a request with both 00:00:00:00:00:00 and
                // getPointForCdma gets the failure answer.
                String answer = request.contains("00:00:00:00:00:00") ? "{\"result\":1,\"exception\":\"no known cell or wifi\"}"
                        : request.contains("00:00:00:00:00:0d") ? "{\"result\":0}"
                        : request.contains("getPointForCdma") ? "{\"result\":0,\"data\":{\"longitude\":120.3,\"latitude\":30.2}}"
                        : "{\"result\":0,\"data\":{\"longitude\":120.5,\"latitude\":30.25}}";
                byte[] body = answer.getBytes(StandardCharsets.UTF_8);
                // The body is JSON but sent as text/plain.
                exchange.getResponseHeaders().add("Content-Type", "text/plain");
                // The length is fixed up front, so exactly body.length bytes are written.
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            server.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
