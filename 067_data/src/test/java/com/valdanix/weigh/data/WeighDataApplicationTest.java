/*
 * Boots the weigh data application against an in-memory Mongo server, an embedded Kafka broker and
 * the Redis server shared with other runs. One local HTTP server stands in for both the DMS and
 * the car-sync API. The first test publishes terminal messages onto the WEIGH DMS topic through
 * send, then checks what lands in Mongo and Redis, the DMS bodies captured by hosts, and the
 * records read back from the MPS, Past and Opc topics. The second test calls the REST routes under
 * /device/data/weigh/ directly. Every terminal id ends in RUN, which lets dms, read and
 * removeRealtimeRecords pick out this run's data.
 */
package com.valdanix.weigh.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.data.mongodb.core.query.Criteria.where;
import static org.springframework.data.mongodb.core.query.Query.query;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;
import com.valdanix.common.service.ICentralCacheService;
import com.valdanix.common.service.ISubscribePublishService;
import com.valdanix.das.msg.DeviceConnectionMsg;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.pojo.CacheMsgWrap;
import com.valdanix.dms.DmsTopics;
import com.valdanix.dto.Result;
import com.valdanix.mps.MPS;
import com.valdanix.opc.data.OpcSdk;
import com.valdanix.past.data.PastSdk;
import com.valdanix.weigh.data.dto.WeighAttr;
import com.valdanix.weigh.data.model.AlarmData;
import com.valdanix.weigh.data.model.CmdRecord;
import com.valdanix.weigh.data.model.StatusData;
import com.valdanix.weigh.data.model.WeighData;
import com.valdanix.weigh.data.model.WeighHistory;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.apache.kafka.clients.consumer.Consumer;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.bson.Document;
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

@SpringBootTest(classes = WeighDataApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = "kafka.bootstrap.servers=${spring.embedded.kafka.brokers}")
@EmbeddedKafka(partitions = 1)
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class WeighDataApplicationTest {
    /** terminal ids of this run (the Redis server is shared) */
    private static final String RUN = String.valueOf(System.nanoTime() % 1_000_000_000L);
    /**
     * Fixed at class load and used for every message timestamp and record time, so stored times
     * can be compared exactly.
     */
    private static final long NOW = System.currentTimeMillis();
    private static final MongoServer MONGO = new MongoServer(new MemoryBackend());
    /**
     * The in-memory Mongo server is bound at class load, and its port feeds the Mongo URI below.
     */
    private static final InetSocketAddress MONGO_ADDRESS = MONGO.bind();
    /** the DMS (sendMsg bodies) and the car-sync API (answers data = its own URI) */
    private static final List<String> DMS = new CopyOnWriteArrayList<>();
    /**
     * Bodies posted to /zdjg/saveCars, in arrival order. Copy-on-write lists are used because the
     * HTTP server's threads add to them while the test thread reads.
     */
    private static final List<String> SAVED_CARS = new CopyOnWriteArrayList<>();
    /**
     * Started at class load, before the context, so its port can be registered as a property.
     */
    private static final HttpServer HOSTS = hosts();

    @DynamicPropertySource
    static void hosts(DynamicPropertyRegistry registry) {
        // One base URL serves every stubbed host; the handler in hosts tells the hosts apart by
        // path.
        String hosts = "http://127.0.0.1:" + HOSTS.getAddress().getPort();
        registry.add("spring.data.mongodb.uri", () -> "mongodb://127.0.0.1:" + MONGO_ADDRESS.getPort() + "/weigh");
        // The simple discovery client resolves the dms service to the local server, so DMS calls
        // land on its /dms/device/sendMsg path.
        registry.add("spring.cloud.discovery.client.simple.instances.dms[0].uri", () -> hosts);
        // The car-sync URLs are format templates whose %s slots take the terminal id and the car
        // number, as the echoed data in the tests shows.
        registry.add("zdjg.service.icCarSync.carAllowIn", () -> hosts + "/zdjg/carAllowIn?terminalId=%s&carNo=%s");
        registry.add("zdjg.service.icCarSync.allCars", () -> hosts + "/zdjg/allCars?terminalId=%s");
        registry.add("zdjg.service.icCarSync.saveCars", () -> hosts + "/zdjg/saveCars");
    }

    @Autowired
    private ISubscribePublishService sps;
    @Autowired
    private ICentralCacheService ccs;
    @Autowired
    private EmbeddedKafkaBroker broker;
    @Autowired
    private MongoTemplate mongo;
    @Autowired
    private StringRedisTemplate redis;
    @Autowired
    private TestRestTemplate rest;

    @AfterAll
    void removeRealtimeRecords() {
        // The pattern ends in RUN, so it matches the realtime keys of both terminals of this run
        // and leaves other runs' keys on the shared server.
        redis.delete(redis.keys("weigh:data:realtime:*" + RUN));
    }

    @Test
    void deviceMessagesAreStoredAnsweredAndPublished() {
        // The test expects the weigh record's id to be the terminal followed by its system,
        // dispose unit, weight and record numbers.
        String term = "1" + RUN, id = term + "S1D1W1N1";
        Map<String, Object> record = Map.of("systemCode", "S1", "disposeUnitCode", "D1", "weightNo", "W1", "no", "N1",
                "carNo", "浙A1", "grossWeight", "30", "grossTime", "2024-05-01 10:00:00");
        Map<String, Object> ack = Map.of("Result", 1, "SystemCode", "S1", "disposeUnitCode", "D1", "weightNo", "W1",
                "recordNO", "N1", "ErrorInfo", Map.of());
        // Three pending command records with result 0, one per operate type; the acknowledgements
        // 71, 73 and 81, sent last, are expected to mark all three as result 1.
        for (String operateType : List.of("0", "1", "2")) {
            mongo.insert(cmdRecord(term, operateType));
        }
        // the DMS relays the connection messages too: they have no msgCode
        DeviceConnectionMsg login = new DeviceConnectionMsg();
        login.setSourceDevice("WEIGH", term);
        login.setConnected(true);
        send(login);
        // Two code-9 messages for the same record: the second replaces grossWeight 30 with 31.
        send(msg(term, 9, 1, record));
        send(msg(term, 9, 2, Map.of("systemCode", "S1", "disposeUnitCode", "D1", "weightNo", "W1", "no", "N1", "grossWeight", "31")));
        send(msg(term, 11, 3, Map.of("systemCode", "S1", "disposeUnitCode", "D1", "no", "N1", "url", Map.of("url1", "http://p/1.jpg"))));
        // Code 13 with the same keys deletes that record softly, as the checks below show.
        send(msg(term, 13, 4, Map.of("systemCode", "S1", "disposeUnitCode", "D1", "weightNo", "W1", "no", "N1")));
        send(msg(term, 21, 5, Map.of("system", "S1", "dispose", "D1", "device", term, "datapoints", List.of())));
        send(msg(term, 23, 6, Map.of("system", "S1", "dispose", "D1", "device", term, "datapoints", List.of())));
        send(msg(term, 25, 7, Map.of("carNo", "浙A1")));
        send(msg(term, 33, 8, Map.of()));
        send(msg(term, 35, 9, Map.of("carNo", "浙A2", "driver", "Li")));
        // Two alarms with different codes, expected back as alarm types 0 and 1.
        send(msg(term, 64, 10, Map.of("alarmCode", "1", "alarmId", "a1", "alarmMsg", "over")));
        send(msg(term, 66, 11, Map.of("alarmCode", "2", "alarmId", "a2", "alarmMsg", "gas")));
        send(msg(term, 68, 12, Map.of("gate", "1", "state", "0")));
        send(msg(term, 71, 13, ack));
        send(msg(term, 73, 14, ack));
        send(msg(term, 81, 15, ack));

        // Messages go out in order and the acknowledgements come last, so the test waits for all
        // three records to reach result 1 before checking anything else.
        await(() -> mongo.count(query(where("termId").is(term).and("result").is("1")), CmdRecord.class) == 3);
        List<JSONObject> replies = dms(term);
        // Only 9, 9, 11, 13, 25, 33 and 35 are expected to get a reply through the DMS. The tags
        // echo the request tags, so tags 7, 8 and 9 mark the answers to 25, 33 and 35.
        assertEquals(List.of("10", "10", "12", "14", "32", "34", "36"), replies.stream().map(r -> r.getString("msgCode")).collect(Collectors.toList()));
        assertEquals(List.of(1, 2, 3, 4, 7, 8, 9), replies.stream().map(r -> r.getInteger("tag")).collect(Collectors.toList()));
        // The answer to the first code-9 message reports the dispose unit as SiteCode and the
        // record number as recordNO.
        assertEquals("{\"ErrorInfo\":{},\"Result\":1,\"SiteCode\":\"D1\",\"SystemCode\":\"S1\",\"recordNO\":\"N1\"}", content(replies.get(0)));
        assertTrue(content(replies.get(2)).contains("\"Result\":1") && content(replies.get(3)).contains("\"Result\":1"));
        // The car-sync stub answers with its own request path and query, so the reply's data shows
        // the URL that was built, with the terminal id sent as WEIGH plus terminal.
        assertEquals("/zdjg/carAllowIn?terminalId=WEIGH" + term + "&carNo=浙A1", params(replies.get(4)).get("data"));
        assertEquals("/zdjg/allCars?terminalId=WEIGH" + term, params(replies.get(5)).get("data"));
        // Code 35 is answered with its car number and result code 0, and its car data is posted to
        // saveCars.
        assertEquals(Map.of("carNo", "浙A2", "resultCode", 0), params(replies.get(6)));
        JSONObject saved = JSON.parseObject(SAVED_CARS.get(0));
        assertEquals("WEIGH" + term, saved.get("terminalId"));
        assertEquals("Li", saved.getJSONArray("data").getJSONObject(0).get("driver"));

        // 9 stored and replaced, its versions in the history, 13 a soft delete
        WeighData data = mongo.findById(id, WeighData.class);
        // After code 13 the record stays in place with dataOperate 2 and a delete time.
        assertEquals("2", data.getDataOperate());
        assertNotNull(data.getDeleteTime());
        // Both versions, 30 and 31, are expected in the history under the record's id.
        assertEquals(Set.of("30", "31"), mongo.find(query(where("weighId").is(id)), WeighHistory.class).stream()
                .map(WeighAttr::getGrossWeight).collect(Collectors.toSet()));
        // Redis holds only the latest version, keyed by the bare terminal id.
        assertEquals("31", JSON.parseObject(redis.opsForValue().get("weigh:data:realtime:" + term)).get("grossWeight"));
        // Photo and alarm records are keyed by WEIGH plus terminal, while command and status
        // records use the bare terminal id.
        assertEquals("http://p/1.jpg", mongo.findOne(query(where("deviceId").is("WEIGH" + term)), Document.class, "weigh_photo")
                .get("url", Document.class).get("url1"));
        assertEquals(Set.of("0", "1"), mongo.find(query(where("termId").is("WEIGH" + term)), AlarmData.class).stream()
                .map(AlarmData::getAlarmType).collect(Collectors.toSet()));
        // The status record's time equals NOW, the timeStamp sent with every message.
        assertEquals(NOW, mongo.findOne(query(where("termId").is(term)), StatusData.class).getOccurTime());

        // Only the two code-9 messages and the code-13 deletion are expected on the MPS topic,
        // each tagged with the device type.
        List<IMsg> published = read(MPS.TOPIC, term, 3).stream().map(v -> JSON.parseObject(v, CacheMsgWrap.class).getMsg())
                .collect(Collectors.toList());
        assertEquals(List.of("9", "9", "13"), published.stream().map(IMsg::getMsgCode).collect(Collectors.toList()));
        assertEquals("WEIGH", published.get(0).getTag());
        assertEquals("浙A1", published.get(0).get("carNo"));
        // Past receives three records, and Opc two that carry the thing tag and the dispose unit
        // code.
        assertEquals(3, read(PastSdk.TOPIC, term, 3).size());
        List<String> opc = read(OpcSdk.TOPIC, term, 2);
        assertEquals(2, opc.size());
        assertEquals("WEIGH", JSON.parseObject(opc.get(0)).get("thingTag"));
        assertEquals("D1", JSON.parseObject(opc.get(0)).getJSONArray("dataList").getJSONObject(0).get("disposeCode"));
    }

    @Test
    void routesStoreQueryAndCommand() {
        // Terminal 2 plus RUN keeps this test's records apart from the first test's.
        String term = "2" + RUN, id = term + "S2";
        String base = "/device/data/weigh/";
        WeighAttr attr = new WeighAttr();
        attr.setId(id);
        attr.setTerm_id(term);
        attr.setGrossTime(NOW);
        // add stores the record; update then writes one history version, whose grossWeight 5
        // getHistoryDataById returns.
        assertEquals(0, rest.postForObject(base + "add", attr, Result.class).getRc());
        attr.setGrossWeight("5");
        assertEquals(0, rest.postForObject(base + "update", attr, Result.class).getRc());
        assertEquals(1, mongo.count(query(where("weighId").is(id)), WeighHistory.class));
        assertEquals("5", ret(rest.getForObject(base + "getHistoryDataById?id=" + id, Result.class)).get("grossWeight"));
        // Filters are lists of code, operate and value maps; here grossTime at or after NOW and
        // this terminal, newest first, first 10 rows.
        Map<String, Object> condition = Map.of("filterPropertyMap", List.of(Map.of("code", "grossTime", "operate", "GTE", "value", NOW),
                Map.of("code", "term_id", "operate", "EQ", "value", term)),
                "sortValueMap", List.of(Map.of("code", "grossTime", "sort", "desc")), "start", 0, "limit", 10);
        Map<String, Object> history = ret(rest.postForObject(base + "getHistoryDataBath", condition, Result.class));
        assertEquals(1, history.get("rowCount"));
        assertEquals("5", item(history).get("grossWeight"));
        // NLIKE excludes values matching 5, and the only history row has grossWeight 5, so no rows
        // remain.
        Map<String, Object> notFive = Map.of("filterPropertyMap", List.of(Map.of("code", "term_id", "operate", "EQ", "value", term),
                Map.of("code", "grossWeight", "operate", "NLIKE", "value", "5")), "start", 0, "limit", 10);
        assertEquals(0, ret(rest.postForObject(base + "getHistoryDataBath", notFive, Result.class)).get("rowCount"));
        // Republishes the device's records whose time falls in the window from NOW to NOW + 1; the
        // copy on MPS carries isResend.
        assertEquals(0, rest.postForObject(base + "publishData", Map.of("deviceId", "WEIGH" + term, "startTime", NOW,
                "endTime", NOW + 1), Result.class).getRc());
        IMsg resent = JSON.parseObject(read(MPS.TOPIC, term, 1).get(0), CacheMsgWrap.class).getMsg();
        assertEquals(true, resent.get("isResend"));
        rest.getForObject(base + "delete?id=" + id, Result.class);
        // After delete the history still returns the record, now with dataOperate 2 and its
        // grossWeight.
        Map<String, Object> deleted = ret(rest.getForObject(base + "getHistoryDataById?id=" + id, Result.class));
        assertEquals("2", deleted.get("dataOperate"));
        assertEquals("5", deleted.get("grossWeight"));
        // The realtime entry is put straight into the cache, then read back by terminal id through
        // getRealtimeData.
        ccs.putObject("weigh:data:realtime:" + term, attr);
        assertEquals("5", ret(rest.getForObject(base + "getRealtimeData?weighId=" + term, Result.class)).get("grossWeight"));

        Map<String, Object> cmd = Map.of("termId", term, "systemCode", "S2", "no", "N2");
        // syncData, remote add, update and delete are expected to reach the terminal through the
        // DMS as 133, 70, 72 and 80, in call order.
        rest.postForObject(base + "syncData", cmd, Result.class);
        rest.postForObject(base + "remote/add", cmd, Result.class);
        rest.postForObject(base + "remote/update", cmd, Result.class);
        rest.getForObject(base + "remote/delete?termId=" + term + "&systemCode=S2&disposeUnitCode=D2&weightNo=W2&no=N2", Result.class);
        await(() -> dms(term).size() == 4);
        List<JSONObject> commands = dms(term);
        assertEquals(List.of("133", "70", "72", "80"), commands.stream().map(c -> c.getString("msgCode")).collect(Collectors.toList()));
        assertEquals("N2", JSON.parseObject(content(commands.get(1))).get("no"));
        // The delete command's content is built from its query parameters in this field order.
        assertEquals("{\"systemCode\":\"S2\",\"disposeUnitCode\":\"D2\",\"weightNo\":\"W2\",\"no\":\"N2\"}", content(commands.get(3)));
        // Three command records are expected. The first item has operateType 2 and result 0, since
        // no terminal acknowledgement arrives in this test.
        Map<String, Object> records = ret(rest.getForObject(base + "remote/getOperatorRecords?termId=" + term
                + "&beginTime=" + NOW + "&pageIndex=1&pageSize=10", Result.class));
        assertEquals(3, records.get("rowCount"));
        assertEquals("2", item(records).get("operateType"));
        assertEquals("0", item(records).get("result"));

        // Both car routes return the stub's echoed URL as their result.
        assertEquals("/zdjg/carAllowIn?terminalId=WEIGH" + term + "&carNo=浙A1", rest.getForObject(
                base + "car/isCarAllowIn?deviceId={d}&carNo={c}", Result.class, "WEIGH" + term, "浙A1").getRet());
        assertEquals("/zdjg/allCars?terminalId=WEIGH" + term, rest.getForObject(
                base + "car/getAllCars?deviceId=WEIGH" + term, Result.class).getRet());
    }

    private static DeviceMsg msg(String term, int code, int tag, Map<String, Object> content) {
        // The content map is serialized into the DataContent string, and timeStamp is always NOW.
        DeviceMsg msg = DeviceMsg.newMsgToCloud(String.valueOf(code));
        msg.setSourceDevice("WEIGH", term);
        msg.setTag(tag);
        msg.put("timeStamp", NOW);
        msg.put("DataContent", JSON.toJSONString(content));
        return msg;
    }

    private static CmdRecord cmdRecord(String term, String operateType) {
        CmdRecord record = new CmdRecord();
        record.setTermId(term);
        record.setSystemCode("S1");
        record.setDisposeUnitCode("D1");
        record.setWeightNo("W1");
        record.setNo("N1");
        record.setOperateType(operateType);
        record.setResult("0");
        record.setCreateTime(NOW);
        return record;
    }

    private void send(IMsg msg) {
        // Publishes on the WEIGH DMS topic keyed by terminal, as the DMS would relay it, and fails
        // the test if the publish is not confirmed.
        assertTrue(sps.syncPublishMessage(DmsTopics.getTopicByDeviceType("WEIGH"), msg.getSourceDeviceId(), new CacheMsgWrap(msg)));
    }

    /** the messages sent through the DMS to the terminal */
    private static List<JSONObject> dms(String term) {
        // Bodies from every test are kept, so they are filtered by targetDeviceId, which holds the
        // bare terminal id.
        return DMS.stream().map(JSON::parseObject).filter(m -> term.equals(m.getString("targetDeviceId"))).collect(Collectors.toList());
    }

    private static JSONObject params(JSONObject msg) {
        return msg.getJSONObject("params");
    }

    private static String content(JSONObject msg) {
        return params(msg).getString("DataContent");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> ret(Result<?> result) {
        // A non-zero rc fails the test with the error text as its message.
        assertEquals(0, result.getRc(), result.getErr());
        return (Map<String, Object>) result.getRet();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> item(Map<String, Object> queryResult) {
        // Throws when the items list is empty.
        return ((List<Map<String, Object>>) queryResult.get("items")).get(0);
    }

    /** the first count values of the topic that name the terminal */
    private List<String> read(String topic, String term, int count) {
        // Auto-commit is off, and each topic and terminal pair gets its own group id;
        // KafkaTestUtils sets offsets to reset to earliest, so the topic is read from its start.
        Map<String, Object> props = KafkaTestUtils.consumerProps("test-" + topic + term, "false", broker);
        List<String> values = new ArrayList<>();
        try (Consumer<String, String> consumer = new KafkaConsumer<>(props, new StringDeserializer(), new StringDeserializer())) {
            consumer.subscribe(List.of(topic));
            long end = System.currentTimeMillis() + 30000;
            // Stops after count matching values or 30 seconds; in the second case it returns fewer
            // values and leaves the caller's assertion to catch it.
            while (values.size() < count && System.currentTimeMillis() < end) {
                consumer.poll(Duration.ofMillis(200)).forEach(r -> {
                    // The terminal is matched anywhere in the raw value, as a substring.
                    if (r.value().contains(term)) {
                        values.add(r.value());
                    }
                });
            }
        }
        return values;
    }

    private static void await(BooleanSupplier done) {
        // Checks the condition every 200 ms and fails the test after 60 seconds.
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < end, "timed out");
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** the DMS keeps the bodies of sendMsg; the car-sync API answers its request URI as data and keeps saved cars */
    private static HttpServer hosts() {
        try {
            // Binds a free local port with the default backlog.
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                String path = exchange.getRequestURI().getPath();
                // Default answer {"rc":0}, which DMS calls get.
                Object answer = Map.of("rc", 0);
                if (path.equals("/dms/device/sendMsg")) {
                    DMS.add(body);
                } else if (path.equals("/zdjg/saveCars")) {
                    SAVED_CARS.add(body);
                    answer = Map.of("result", 0);
                } else {
                    // Every other path, such as the car queries, answers with its own path and
                    // query as data.
                    answer = Map.of("result", 0, "data", path + "?" + exchange.getRequestURI().getQuery());
                }
                byte[] bytes = JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "application/json");
                // The exact body length is sent as the content length before the body is written.
                exchange.sendResponseHeaders(200, bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            });
            server.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
