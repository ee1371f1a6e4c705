/*
 * Runs the staff command service against embedded Kafka, an in-memory MongoDB and a small HTTP
 * server that plays the DMS. It checks three flows: the send endpoint storing a SendRecord and
 * forwarding to connected devices only; acknowledgements on device-type topics, and on the replay
 * topic through the re-consumer, marking records sent; and the retransmission job resending,
 * skipping or failing records. CONNECTED and SENT are static and shared with the DMS handler
 * across tests, so each test uses its own device ids. MongoDB and the DMS start in static
 * initialisers, before the context, so their ports can be handed to it.
 */
package com.valdanix.staff.cmd;

import static org.awaitility.Awaitility.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;
import com.valdanix.common.service.ISubscribePublishService;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.das.pojo.CacheMsgWrap;
import com.valdanix.dto.Result;
import com.valdanix.staff.cmd.dao.mongo.SendRecordDao;
import com.valdanix.staff.cmd.job.RetransMissionJob;
import com.valdanix.staff.cmd.model.mongo.SendRecord;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.kafka.test.context.EmbeddedKafka;
import org.springframework.scheduling.config.ScheduledTaskHolder;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * Points both the command consumer and the re-consumer at the embedded broker; havingValue=true
 * switches the re-consumer on, and it reads REPLAY_TOPIC.
 */
@SpringBootTest(classes = StaffCmdApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
        "kafka.bootstrap.servers=${spring.embedded.kafka.brokers}",
        "staff.cmd.kafka.consumer.bootstrapServers=${spring.embedded.kafka.brokers}",
        "staff.cmd.kafka.reconsumer.havingValue=true",
        "staff.cmd.kafka.reconsumer.bootstrapServers=${spring.embedded.kafka.brokers}",
        "staff.cmd.kafka.reconsumer.topics=" + StaffCmdApplicationTest.REPLAY_TOPIC})
@EmbeddedKafka(partitions = 1)
class StaffCmdApplicationTest {
    // A compile-time constant, so it can be used inside the annotation above.
    static final String REPLAY_TOPIC = "staff.cmd.replay";
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private static final MongoServer MONGO = new MongoServer(new MemoryBackend());
    // bind picks a free port and starts the server; its address supplies the MongoDB URI.
    private static final InetSocketAddress MONGO_ADDRESS = MONGO.bind();
    /** the devices the DMS reports connected, and the commands sent through it */
    private static final Set<String> CONNECTED = ConcurrentHashMap.newKeySet();
    private static final List<JSONObject> SENT = new CopyOnWriteArrayList<>();
    private static final HttpServer DMS = dms();

    @DynamicPropertySource
    static void hosts(DynamicPropertyRegistry registry) {
        registry.add("spring.data.mongodb.uri", () -> "mongodb://127.0.0.1:" + MONGO_ADDRESS.getPort() + "/staff");
        // Registers a discovery instance for the service id "dms", the Feign client's default
        // name, so DMS calls reach the local server.
        registry.add("spring.cloud.discovery.client.simple.instances.dms[0].uri",
                () -> "http://127.0.0.1:" + DMS.getAddress().getPort());
    }

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private SendRecordDao dao;
    @Autowired
    private ISubscribePublishService sps;
    @Autowired
    private RetransMissionJob job;
    @Autowired
    private ScheduledTaskHolder scheduled;

    @Test
    void sendStoresRecordAndSendsToConnectedDevice() {
        // Added before the send, so the status check reports this device as connected.
        CONNECTED.add("XMZZZ001");
        assertEquals(0, send(Map.of("deviceId", "XMZZZ001", "msgCode", "A016", "paramMap", Map.of("interval", 60))).getRc());
        // Record ids are deviceId + "_" + msgCode.
        SendRecord online = dao.findById("XMZZZ001_A016").orElseThrow();
        assertEquals("XMZZZ001", online.getDeviceId());
        assertEquals(1, online.getSendTimes());
        // The request gave no standardTimes, so 3 is the value that ends up stored.
        assertEquals(3, online.getStandardTimes());
        // Status stays NOT_SEND after forwarding; only an acknowledgement changes it.
        assertEquals(SendRecord.NOT_SEND, online.getSendStatus());
        // The forwarded command targets "001": "XMZZZ001" splits into the type "XMZZZ" and the id
        // "001".
        JSONObject cmd = sent("001");
        assertEquals("XMZZZ", cmd.getString("targetDeviceType"));
        assertEquals("A016", cmd.getString("msgCode"));
        assertEquals(60, cmd.getJSONObject("params").getIntValue("interval"));

        // PEIQI002 is not in CONNECTED: the record is stored with sendTimes 0 and the given 5, and
        // no command is sent.
        assertEquals(0, send(Map.of("deviceId", "PEIQI002", "msgCode", "A308", "standardTimes", 5)).getRc());
        SendRecord offline = dao.findById("PEIQI002_A308").orElseThrow();
        assertEquals(0, offline.getSendTimes());
        assertEquals(5, offline.getStandardTimes());
        assertTrue(SENT.stream().noneMatch(c -> "002".equals(c.getString("targetDeviceId"))));

        // "XM" is shorter than the five-character type, and the failure comes back in rc and err.
        Result<?> failed = send(Map.of("deviceId", "XM", "msgCode", "A016"));
        assertEquals(Result.RESULT_FAILED, failed.getRc());
        assertTrue(failed.getErr().contains("StringIndexOutOfBounds"));
    }

    @Test
    void acknowledgementsMarkRecordsSent() {
        long now = System.currentTimeMillis();
        // Each record has been sent once out of 3 allowed and is still NOT_SEND.
        List.of("XMZZZ011", "XMZZZ014").forEach(id -> save(id, "A016", 1, 3, now));
        List.of("PEIQI012", "PEIQI013").forEach(id -> save(id, "A308", 1, 3, now));
        // An ack with code "0016" from XMZZZ 011 is expected to mark the A016 record sent.
        sps.syncPublishMessage("dms.deviceType_XMZZZ", "011", ack("XMZZZ", "011", "0016", Map.of()));
        // ackPacketCode A309 does not match the A308 record, so PEIQI013 must stay NOT_SEND.
        sps.syncPublishMessage("dms.deviceType_PEIQI", "013", ack("PEIQI", "013", "0000", Map.of("ackPacketCode", "A309")));
        sps.syncPublishMessage("dms.deviceType_PEIQI", "012", ack("PEIQI", "012", "0000", Map.of("ackPacketCode", "A308")));
        // only the re-consumer reads this topic
        sps.syncPublishMessage(REPLAY_TOPIC, "014", ack("XMZZZ", "014", "0016", Map.of()));
        // Consumption is asynchronous, so the test waits up to 30 seconds for all three records.
        await().atMost(30, TimeUnit.SECONDS).until(() -> List.of("XMZZZ011_A016", "PEIQI012_A308", "XMZZZ014_A016").stream()
                .allMatch(id -> SendRecord.SEND_SUCCESS.equals(status(id))));
        // Checked only after the wait, so the 013 ack, published earlier to the same topic, has
        // had time to be read.
        assertEquals(SendRecord.NOT_SEND, status("PEIQI013_A308"));
    }

    @Test
    void retransmissionResendsAndFails() {
        // Confirms that doJob is registered as a scheduled task; the test then calls it directly
        // instead of waiting for the schedule.
        assertTrue(scheduled.getScheduledTasks().stream()
                .anyMatch(t -> t.getTask().getRunnable().toString().endsWith("RetransMissionJob.doJob")));
        long now = System.currentTimeMillis();
        // 022 is left offline; 021, 023 and 024 are reported connected.
        CONNECTED.addAll(List.of("XMZZZ021", "XMZZZ023", "XMZZZ024"));
        save("XMZZZ021", "A016", 1, 3, now);
        save("XMZZZ022", "A016", 0, 3, now);
        save("XMZZZ023", "A016", 3, 3, now);
        save("XMZZZ024", "A016", 0, 3, now - 31 * DAY);
        job.doJob();
        // 021 had 1 of 3 sends and is connected: it is resent, its count becomes 2 and it stays
        // NOT_SEND.
        assertEquals(2, dao.findById("XMZZZ021_A016").orElseThrow().getSendTimes());
        assertEquals(SendRecord.NOT_SEND, status("XMZZZ021_A016"));
        // The resent command's params come from the stored msg JSON {"no":7} written by save.
        assertEquals(7, sent("021").getJSONObject("params").getIntValue("no"));
        // 022 has sends left but is offline, so it is neither sent nor failed.
        assertEquals(SendRecord.NOT_SEND, status("XMZZZ022_A016"));
        // 023 has used 3 of 3 sends, so it fails even though it is connected.
        assertEquals(SendRecord.SEND_FAILURE, status("XMZZZ023_A016"));
        // 024 has sends left but was created 31 days ago, so it fails without being sent.
        assertEquals(SendRecord.SEND_FAILURE, status("XMZZZ024_A016"));
        assertTrue(SENT.stream().noneMatch(c -> List.of("022", "023", "024").contains(c.getString("targetDeviceId"))));
    }

    private Result<?> send(Map<String, Object> body) {
        return rest.postForObject("/device/data/staff/cmd/send", body, Result.class);
    }

    // Builds a record in the same shape the send endpoint produces: id deviceId_msgCode, type from
    // the first five characters, status NOT_SEND and a fixed msg.
    private void save(String deviceId, String msgCode, int sendTimes, int standardTimes, long createTime) {
        SendRecord record = new SendRecord();
        record.setId(deviceId + "_" + msgCode);
        record.setDeviceType(deviceId.substring(0, 5));
        record.setDeviceId(deviceId);
        record.setMsgCode(msgCode);
        record.setCreateTime(createTime);
        record.setStandardTimes(standardTimes);
        record.setSendTimes(sendTimes);
        record.setSendStatus(SendRecord.NOT_SEND);
        record.setMsg("{\"no\":7}");
        dao.save(record);
    }

    private Integer status(String id) {
        // Throws when the record is missing, which fails the calling test or await.
        return dao.findById(id).orElseThrow().getSendStatus();
    }

    // Builds a device-to-cloud message from the given device, wrapped as it travels over Kafka.
    private static CacheMsgWrap ack(String type, String id, String msgCode, Map<String, Object> params) {
        DeviceMsg msg = DeviceMsg.newMsgToCloud(msgCode);
        msg.setSourceDevice(type, id);
        msg.setParams(params);
        return new CacheMsgWrap(msg);
    }

    private static JSONObject sent(String targetDeviceId) {
        // Throws when no command was sent to that id.
        return SENT.stream().filter(c -> targetDeviceId.equals(c.getString("targetDeviceId"))).findFirst().orElseThrow();
    }

    /** the DMS: device status from CONNECTED; commands are kept in SENT */
    private static HttpServer dms() {
        try {
            // Port 0 on loopback takes any free port; a backlog of 0 uses the system default.
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            // The prefix matches the Feign path dms/device: sendMsg bodies are recorded, and every
            // other request is answered as getDeviceStatus.
            server.createContext("/dms/device/", exchange -> {
                String answer = "{\"rc\":0}";
                if (exchange.getRequestURI().getPath().endsWith("sendMsg")) {
                    SENT.add(JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
                } else {
                    // Assumes the query is exactly "deviceId=<id>" and takes everything after that
                    // prefix.
                    String deviceId = exchange.getRequestURI().getQuery().substring("deviceId=".length());
                    answer = "{\"rc\":0,\"ret\":{\"deviceId\":\"" + deviceId + "\",\"connected\":" + CONNECTED.contains(deviceId) + "}}";
                }
                byte[] body = answer.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "application/json");
                // The length is declared before the body is written; close then ends the exchange.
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
