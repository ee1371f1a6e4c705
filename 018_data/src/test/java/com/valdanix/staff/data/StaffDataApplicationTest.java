/*
 * Runs the whole application against an embedded Kafka broker with ZooKeeper, an in-memory MongoDB
 * server, a local HTTP server answering LBS positioning requests, a temporary file directory and a
 * Dubbo port chosen at start. Tests feed device messages onto device-type topics, the replay topic
 * or the disruptor, or write records straight into storage. They then check the outcome in
 * MongoDB, the files, Redis, the MPS topic, the REST routes and the Dubbo service. Results appear
 * asynchronously, so checks poll through await or mps for up to 30 seconds. Device ids end with
 * the suffix RUN, which keeps this run's Redis keys apart and lets the class remove them after all
 * tests.
 */
package com.valdanix.staff.data;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.data.mongodb.core.query.Criteria.where;
import static org.springframework.data.mongodb.core.query.Query.query;

import com.alibaba.dubbo.config.ApplicationConfig;
import com.alibaba.dubbo.config.ReferenceConfig;
import com.alibaba.dubbo.config.RegistryConfig;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.ImmutableMap;
import com.sun.net.httpserver.HttpServer;
import com.valdanix.common.service.ISubscribePublishService;
import com.valdanix.das.common.BusinessDataEnum;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.pojo.CacheMsgWrap;
import com.valdanix.dms.DmsTopics;
import com.valdanix.dto.Result;
import com.valdanix.mps.MPS;
import com.valdanix.staff.data.common.service.StaffRealtimeService;
import com.valdanix.staff.data.common.util.ColUtils;
import com.valdanix.staff.data.disruptor.DisruptorProcessHandler;
import com.valdanix.staff.data.disruptor.worker.SaveRealTimeWorker;
import com.valdanix.staff.data.service.HistoryDataServive;
import com.valdanix.staff.data.service.IStaffDataService;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.apache.kafka.clients.consumer.Consumer;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.bson.Document;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.kafka.test.EmbeddedKafkaBroker;
import org.springframework.kafka.test.context.EmbeddedKafka;
import org.springframework.kafka.test.utils.KafkaTestUtils;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * Kafka and ZooKeeper addresses come from the embedded broker. The reconsumer is enabled and reads
 * REPLAY_TOPIC from that same broker.
 */
@SpringBootTest(classes = StaffDataApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
        "kafka.bootstrap.servers=${spring.embedded.kafka.brokers}",
        "zookeeper.connectString=${spring.embedded.zookeeper.connect}",
        "staff.base.kafka.reconsumer.havingValue=true",
        "staff.base.kafka.reconsumer.bootstrapServers=${spring.embedded.kafka.brokers}",
        "staff.base.kafka.reconsumer.topics=" + StaffDataApplicationTest.REPLAY_TOPIC})
@EmbeddedKafka(partitions = 1)
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class StaffDataApplicationTest {
    static final String REPLAY_TOPIC = "staff.data.replay";
    /** device ids of this run (the Redis server is shared) */
    private static final String RUN = String.valueOf(System.nanoTime() % 1_000_000_000L);
    // Taken once, so messages, stored records and query spans all refer to the same instant.
    private static final long NOW = System.currentTimeMillis();
    private static final MongoServer MONGO = new MongoServer(new MemoryBackend());
    // Bound at class load on a port the server chooses, so the port exists when the MongoDB URI
    // property is resolved.
    private static final InetSocketAddress MONGO_ADDRESS = MONGO.bind();
    // Request bodies received by the LBS server. A copy-on-write list is used because the server's
    // handler thread adds to it while the test thread reads.
    private static final List<String> LBS_REQUESTS = new CopyOnWriteArrayList<>();
    private static final HttpServer LBS = lbs();
    // Static so the property supplier below can reach it; the supplier reads it only when the
    // context resolves fss.data.dir.
    @TempDir
    static Path fssDir;

    @DynamicPropertySource
    static void hosts(DynamicPropertyRegistry registry) {
        registry.add("spring.data.mongodb.uri", () -> "mongodb://127.0.0.1:" + MONGO_ADDRESS.getPort() + "/staff");
        registry.add("address.lbs", () -> "http://127.0.0.1:" + LBS.getAddress().getPort());
        // Port found free just before the context starts; see freePort.
        registry.add("dubbo.protocol.port", StaffDataApplicationTest::freePort);
        registry.add("fss.data.dir", () -> fssDir.toString());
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
    @Autowired
    private HistoryDataServive history;
    @Autowired
    private StaffRealtimeService realtime;
    @Autowired
    private DisruptorProcessHandler disruptor;
    @Value("${zookeeper.connectString}")
    private String zk;

    // A non-static @AfterAll is allowed here by the per-class lifecycle. The pattern matches every
    // realtime key whose device id holds this run's suffix.
    @AfterAll
    void removeRealtimeRecords() {
        redis.delete(redis.keys("staff:data:realtime:*" + RUN + "*"));
    }

    @Test
    void deviceMessagesAreStoredCachedAndPublished() throws Exception {
        // Each id is the five-character device type followed by the run suffix; msg splits it at
        // that point.
        String gps = "XMZZZ" + RUN, lbs = "PEIQI" + RUN, other = "SJTCW" + RUN;
        // One message carries three tags joined by |, with hemisphere letters N and E next to the
        // coordinates.
        send(DmsTopics.getTopicByDeviceType("XMZZZ"), msg(gps, "STAFF_GPS|STAFF_UNKNOWN|STAFF_HEART_RATE",
                ImmutableMap.of("lat", "30.1", "latLocation", "N", "lng", "120.2", "lngLocation", "E", "worldSeconds", NOW, "heartRate", 72)));
        // gpsValid 0 with one cell and one Wi-Fi access point, so the position is expected from
        // the LBS server, which answers 120.5, 30.25.
        send(DmsTopics.getTopicByDeviceType("PEIQI"), msg(lbs, "STAFF_GPS", ImmutableMap.<String, Object>builder()
                .put("gpsValid", "0").put("worldSeconds", NOW).put("mcc", 460).put("mnc", 0)
                .put("stationNumber", 1).put("stationParams", List.of(ImmutableMap.of("lac", 22540, "cid", 11393, "rx", -70)))
                .put("wifiNumber", 1).put("wifiParams", List.of(ImmutableMap.of("ssid", "office", "mac", "c8:3a:35:0b:6e:a1", "signalIntensity", -50)))
                .build()));
        // Four tags in one message, each with its own fields. The multimedia payload is the Base64
        // of the UTF-8 bytes of "picture".
        send(DmsTopics.getTopicByDeviceType("SJTCW"), msg(other, "STAFF_SOS|STAFF_CLOCK|STAFF_RFID|STAFF_MULTI_MEDIA_DATA", ImmutableMap.<String, Object>builder()
                .put("sosType", "1").put("sosTime", NOW).put("clockType", "2").put("clockTime", NOW)
                .put("guardId", "g1").put("addressId", "a1").put("rfidTime", NOW)
                .put("multiMediaId", "m1").put("multiMediaDataFormat", "0").put("multiMediaDataType", "0").put("timestamp", NOW)
                .put("multiMediaData", Base64.getEncoder().encodeToString("picture".getBytes(StandardCharsets.UTF_8)))
                .build()));

        // 7 = 2 for the GPS device + 1 for the LBS device + 4 for the third. Two published
        // messages are expected for the first device's three tags.
        List<IMsg> published = mps(List.of(gps, lbs, other), 7);
        Map<String, List<Object>> tags = new HashMap<>();
        // Groups published tags by type plus id, the same form as the device strings.
        published.forEach(m -> tags.computeIfAbsent(m.getSourceDeviceType() + m.getSourceDeviceId(), d -> new ArrayList<>()).add(m.getTag()));
        assertEquals(2, tags.get(gps).size());
        assertEquals(List.of("STAFF_GPS"), tags.get(lbs));
        assertEquals(4, tags.get(other).size());

        String gpsCol = ColUtils.getGpsColName(NOW);
        // Positions are written asynchronously, so wait until both devices have one in the month's
        // collection.
        await(() -> mongo.count(query(where("deviceId").in(gps, lbs)), gpsCol) == 2);
        // wgsCoor holds "lng,lat": the sent coordinates for the GPS device and the LBS answer for
        // the other.
        assertEquals("120.2,30.1", position(gpsCol, gps));
        assertEquals("120.5,30.25", position(gpsCol, lbs));
        // The first request body carries the cell id and the Wi-Fi MAC sent above.
        assertTrue(LBS_REQUESTS.get(0).contains("11393") && LBS_REQUESTS.get(0).contains("c8:3a:35:0b:6e:a1"));
        assertEquals(1, mongo.count(query(where("deviceId").is(gps)), "heartRate"));
        for (String col : List.of("sos", "clock", "rfidData", "multimediaData")) {
            assertEquals(1, mongo.count(query(where("deviceId").is(other)), col), col);
        }
        // The decoded bytes land in a folder per device, in a file named
        // device_mediaId_timestamp.JPG.
        assertEquals("picture", Files.readString(fssDir.resolve(other).resolve(other + "_m1_" + NOW + ".JPG")));

        // The static lastSyncTime of SaveRealTimeWorker is zeroed before waiting for the Redis
        // record.
        ReflectionTestUtils.setField(SaveRealTimeWorker.class, "lastSyncTime", 0L);
        String key = "staff:data:realtime:" + gps;
        await(() -> redis.hasKey(key));
        // Values read back as strings: heartRate was sent as the number 72.
        JSONObject record = JSON.parseObject(redis.opsForValue().get(key));
        assertEquals("72", record.getString("heartRate"));
        assertEquals("120.2", record.getString("lng"));
    }

    @Test
    void heartRateWithoutPositionKeepsItsTimeAndTheOtherTypes() {
        // as 045 sends a reading without a position: no worldSeconds
        String device = "XMZZZ" + RUN + "1";
        // No worldSeconds is sent; the heart-rate reading carries its own time, 5 s before NOW.
        send(DmsTopics.getTopicByDeviceType("XMZZZ"), msg(device, "STAFF_SOS|STAFF_CLOCK|STAFF_HEART_RATE", ImmutableMap.of(
                "heartRate", 75, "heartRateTime", NOW - 5000, "sosType", "1", "sosTime", NOW, "clockType", "2", "clockTime", NOW)));
        // Each of the three tags yields one published message.
        assertEquals(3, mps(List.of(device), 3).size());
        for (String col : List.of("heartRate", "sos", "clock")) {
            await(() -> mongo.count(query(where("deviceId").is(device)), col) == 1);
        }
        // The stored time is the reading's own, NOW - 5000, not the message time.
        assertEquals(NOW - 5000, mongo.findOne(query(where("deviceId").is(device)), Document.class, "heartRate").getLong("heartRateTime"));
    }

    @Test
    void routesAnswerFromTheStores() {
        String device = "Y11SB" + RUN;
        // Records go straight into history storage without Kafka. Steps and battery are inserted
        // directly into their MongoDB collections.
        store(device, BusinessDataEnum.STAFF_GPS, ImmutableMap.of("locationMode", "1", "gpsTime", NOW, "lng", 120.2, "lat", 30.1));
        store(device, BusinessDataEnum.STAFF_HEART_RATE, ImmutableMap.of("heartRate", "72", "heartRateTime", NOW));
        store(device, BusinessDataEnum.STAFF_SOS, ImmutableMap.of("sosType", "1", "sosTime", NOW));
        store(device, BusinessDataEnum.STAFF_CLOCK, ImmutableMap.of("clockType", "1", "clockTime", NOW));
        store(device, BusinessDataEnum.STAFF_RFID, ImmutableMap.of("guardId", "g1", "rfidTime", NOW));
        store(device, BusinessDataEnum.STAFF_MULTI_MEDIA_DATA, ImmutableMap.of("multiMediaDataId", "f1", "multiMediaDataTime", NOW));
        mongo.insert(new Document(Map.of("deviceId", device, "steps", "100", "stepsTime", NOW)), "steps");
        mongo.insert(new Document(Map.of("deviceId", device, "battery", "80", "batteryTime", NOW)), "new_battery");
        realtime.save(device, ImmutableMap.of("heartRate", "72"));

        // Query window of one second either side of NOW.
        String span = "?deviceId=" + device + "&startTime=" + (NOW - 1000) + "&endTime=" + (NOW + 1000);
        // Waits until the GPS route returns a row before checking the other routes.
        await(() -> !items("getGps" + span).isEmpty());
        // JSON numbers come back as Double, hence the double literal.
        assertEquals(120.2, items("getGps" + span).get(0).get("lng"));
        for (String route : List.of("getHeartRate", "getMultimedia", "getSteps", "getBattery", "getSos", "getClock", "getRfid")) {
            assertEquals(1, items(route + span).size(), route);
        }
        assertEquals("72", ((Map<?, ?>) get("getRealtimeData?deviceId=" + device).getRet()).get("heartRate"));

        // a missing time, a span over more months than mongo.collection.searchdepth and a wrong page fail
        assertNotEquals(0, get("getGps?deviceId=" + device + "&endTime=" + NOW).getRc());
        // The start is 100 days before NOW. The L makes the product long, since 100 * 24 * 3600 *
        // 1000 = 8,640,000,000 exceeds the int range.
        assertNotEquals(0, get("getGps?deviceId=" + device + "&startTime=" + (NOW - 100L * 24 * 3600 * 1000) + "&endTime=" + NOW).getRc());
        assertNotEquals(0, get("getRfid" + span + "&pageIndex=0&pageSize=0").getRc());
    }

    @Test
    void dubboServiceAndGpsRouteGivePositions() {
        // Hemisphere letters S and W make both coordinates negative.
        DeviceMsg msg = msg("FHZL9" + RUN, "STAFF_GPS", ImmutableMap.of("lat", "30.1", "latLocation", "S", "lng", "120.2", "lngLocation", "W"));
        ReferenceConfig<IStaffDataService> reference = new ReferenceConfig<>();
        reference.setApplication(new ApplicationConfig("staff-data-test"));
        reference.setRegistry(new RegistryConfig("zookeeper://" + zk));
        reference.setInterface(IStaffDataService.class);
        // Forces a remote call found through the ZooKeeper registry rather than a call to a
        // provider exported in this JVM.
        reference.setInjvm(false);
        try {
            // The result is longitude then latitude, {-120.2, -30.1}, compared within 1e-9.
            assertArrayEquals(new double[]{-120.2, -30.1}, reference.get().getLonLatOfGps(msg), 1e-9);
        } finally {
            reference.destroy();
        }
        // Same message through REST; the result comes back as a map with lng and lat.
        Map<?, ?> position = (Map<?, ?>) rest.postForObject("/device/data/staff/getLonLatOfGps", msg, Result.class).getRet();
        assertEquals(-120.2, position.get("lng"));
        assertEquals(-30.1, position.get("lat"));
    }

    @Test
    void reConsumerReplaysItsTopic() {
        String device = "XGBBB" + RUN;
        // Sent to the replay topic, not a device-type topic. The heart-rate record appearing in
        // MongoDB shows the reconsumer processed it.
        send(REPLAY_TOPIC, msg(device, "STAFF_HEART_RATE", ImmutableMap.of("heartRate", 80, "worldSeconds", NOW)));
        await(() -> mongo.count(query(where("deviceId").is(device)), "heartRate") == 1);
    }

    @Test
    void messagesFromSeveralThreadsAreEachProcessedOnce() throws Exception {
        String device = "XMZZZ" + RUN + "0";
        // One serialized message reused by every task, so all 400 belong to the same device.
        String json = JSON.toJSONString(new CacheMsgWrap(msg(device, "STAFF_HEART_RATE", ImmutableMap.of("heartRate", 70, "worldSeconds", NOW))));
        ExecutorService pool = Executors.newFixedThreadPool(8);
        for (int i = 0; i < 400; i++) {
            // 400 publishes from 8 threads go straight into the disruptor, without Kafka.
            pool.execute(() -> disruptor.publish("test", json));
        }
        pool.shutdown();
        // After the count reaches 400, the pause and the exact check catch any duplicate that
        // arrives late.
        await(() -> mongo.count(query(where("deviceId").is(device)), "heartRate") >= 400);
        Thread.sleep(500);
        assertEquals(400, mongo.count(query(where("deviceId").is(device)), "heartRate"));
    }

    private static DeviceMsg msg(String deviceId, String tag, Map<String, Object> params) {
        // The source type is the first five characters of the id and the source id is the rest.
        // Params are copied into a HashMap, so the message holds a mutable map rather than the
        // ImmutableMap passed in.
        DeviceMsg msg = DeviceMsg.newMsgToCloud("999");
        msg.setSourceDevice(deviceId.substring(0, 5), deviceId.substring(5));
        msg.setTag(tag);
        msg.setParams(new HashMap<>(params));
        return msg;
    }

    private void send(String topic, IMsg msg) {
        // Publishes synchronously with the device id as key, and fails the test if the publish
        // reports failure.
        assertTrue(sps.syncPublishMessage(topic, msg.getSourceDeviceId(), new CacheMsgWrap(msg)));
    }

    private void store(String deviceId, BusinessDataEnum type, Map<String, Object> businessMap) {
        // Shape of a stored business record: the type plus a mutable copy of its fields.
        history.save(deviceId, Map.of("type", type, "businessMap", new HashMap<>(businessMap)));
    }

    private String position(String col, String deviceId) {
        return mongo.findOne(query(where("deviceId").is(deviceId)), Document.class, col).getString("wgsCoor");
    }

    private Result<?> get(String route) {
        return rest.getForObject("/device/data/staff/" + route, Result.class);
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> items(String route) {
        Result<?> result = get(route);
        // Fails with the route and the error text when rc is not 0.
        assertEquals(0, result.getRc(), route + ": " + result.getErr());
        return (List<Map<String, Object>>) ((Map<?, ?>) result.getRet()).get("items");
    }

    /** the first count messages of the devices published through MPS */
    private List<IMsg> mps(List<String> devices, int count) {
        // The group id is unique per run and auto commit is off. Offsets are never committed and
        // KafkaTestUtils sets auto.offset.reset to earliest, so each call reads the topic from the
        // start.
        Map<String, Object> props = KafkaTestUtils.consumerProps("test-mps-" + RUN, "false", broker);
        List<IMsg> msgs = new ArrayList<>();
        try (Consumer<String, String> consumer = new KafkaConsumer<>(props, new StringDeserializer(), new StringDeserializer())) {
            consumer.subscribe(Collections.singletonList(MPS.TOPIC));
            long end = System.currentTimeMillis() + 30000;
            // Stops at count matching messages or after 30 s; a short list then fails the caller's
            // size checks.
            while (msgs.size() < count && System.currentTimeMillis() < end) {
                for (ConsumerRecord<String, String> record : consumer.poll(Duration.ofMillis(200))) {
                    IMsg msg = JSON.parseObject(record.value(), CacheMsgWrap.class).getMsg();
                    // The MPS topic carries messages from every test, so only those of the given
                    // devices are kept.
                    if (devices.contains(msg.getSourceDeviceType() + msg.getSourceDeviceId())) {
                        msgs.add(msg);
                    }
                }
            }
        }
        return msgs;
    }

    private static void await(BooleanSupplier done) {
        // Polls every 200 ms for up to 30 s, failing with "timed out" once the deadline passes.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < end, "timed out");
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                // An interrupt aborts the wait as an unchecked exception.
                throw new IllegalStateException(e);
            }
        }
    }

    /** the LBS positioning API: answers one position, as JSON with a text/plain content type */
    private static HttpServer lbs() {
        try {
            // Port 0 lets the system pick a free port; backlog 0 uses the system default.
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/vortexapi/rest/lbs/getPointForGsm", exchange -> {
                LBS_REQUESTS.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                // Same answer for every request: longitude 120.5, latitude 30.25, result 0.
                byte[] body = "{\"result\":0,\"data\":{\"longitude\":120.5,\"latitude\":30.25}}".getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "text/plain");
                // The content length is the exact body size; the body is then written and the
                // exchange closed.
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

    // Opens a socket on port 0 to learn a free port and closes it at once, leaving the port free
    // for Dubbo to bind.
    private static int freePort() {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
