/*
 * Runs the command service with db=tsdb on a fixed free port and serves TsdbController from the
 * same application, so the TSDB endpoint points back at itself. The DMS Feign client is a Mockito
 * mock. The test checks that a send stores a TSDB record and calls sendMsg once, and that an ack
 * marks the record sent by overwriting it, not by adding a second record.
 */
package com.valdanix.staff.cmd;

import static org.awaitility.Awaitility.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.baidubce.services.tsdb.model.Filters;
import com.valdanix.common.service.ISubscribePublishService;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.das.pojo.CacheMsgWrap;
import com.valdanix.dms.entity.DeviceStatus;
import com.valdanix.dms.ui.IDmsFeignClient;
import com.valdanix.dto.Result;
import com.valdanix.staff.cmd.dao.tsdb.SendRecordTsdbDao;
import com.valdanix.staff.cmd.model.tsdb.SendRecord;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.mockito.ArgumentMatchers;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.mock.mockito.MockBean;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.kafka.test.context.EmbeddedKafka;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import stubs.hosts.tsdb.TsdbController;

/** db: tsdb, with the hosts runner's Baidu TSDB stand-in served by the program itself */
@SpringBootTest(classes = {StaffCmdApplication.class, TsdbController.class}, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT,
        properties = {"db=tsdb", "kafka.bootstrap.servers=${spring.embedded.kafka.brokers}",
                "staff.cmd.kafka.consumer.bootstrapServers=${spring.embedded.kafka.brokers}"})
@EmbeddedKafka(partitions = 1)
class StaffCmdTsdbTest {
    // Picked before the context starts, so server.port and the TSDB endpoint can both use it;
    // DEFINED_PORT makes the server listen on server.port.
    private static final int PORT = freePort();
    // An in-memory MongoDB bound to a free port, supplying the mongodb URI below.
    private static final InetSocketAddress MONGO = new MongoServer(new MemoryBackend()).bind();

    @DynamicPropertySource
    static void hosts(DynamicPropertyRegistry registry) {
        registry.add("server.port", () -> PORT);
        registry.add("staff.cmd.tsdb.endpoint", () -> "http://127.0.0.1:" + PORT);
        registry.add("spring.data.mongodb.uri", () -> "mongodb://127.0.0.1:" + MONGO.getPort() + "/staff");
    }

    @MockBean
    private IDmsFeignClient dms;
    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private SendRecordTsdbDao dao;
    @Autowired
    private ISubscribePublishService sps;

    @Test
    void sendRecordIsStoredAndMarkedSentInTsdb() {
        // Only this device id is stubbed, as connected.
        when(dms.getDeviceStatus("XMZZZ031")).thenReturn(Result.newSuccess(new DeviceStatus("XMZZZ031", "node", "", true)));
        Map<String, Object> body = Map.of("deviceId", "XMZZZ031", "msgCode", "A016", "paramMap", Map.of("interval", 60));
        assertEquals(0, rest.postForObject("/device/data/staff/cmd/send", body, Result.class).getRc());
        // Mockito's default verification demands exactly one call.
        verify(dms).sendMsg(ArgumentMatchers.any());
        SendRecord record = dao.findLatest(record("XMZZZ031_A016"));
        assertEquals("XMZZZ031", record.getDeviceId());
        // The stored msg is the JSON form of the request's paramMap.
        assertEquals("{\"interval\":60}", record.getMsg());
        assertEquals(1, record.getSendTimes());
        assertEquals(SendRecord.NOT_SEND, record.getSendStatus());

        DeviceMsg ack = DeviceMsg.newMsgToCloud("0016");
        ack.setSourceDevice("XMZZZ", "031");
        // Published to the device-type topic, keyed by "031", the same way device acks travel in
        // the other command test.
        sps.syncPublishMessage("dms.deviceType_XMZZZ", "031", new CacheMsgWrap(ack));
        // Consumption is asynchronous, so the test waits up to 30 seconds for the status change.
        await().atMost(30, TimeUnit.SECONDS)
                .until(() -> SendRecord.SEND_SUCCESS.equals(dao.findLatest(record("XMZZZ031_A016")).getSendStatus()));
        // the update overwrites the record
        assertEquals(1, dao.count(record("XMZZZ031_A016")));
    }

    private static Filters record(String id) {
        // Starting at absolute time 0 and filtering by the id tag, the query covers every point
        // stored for this record.
        return new Filters().withAbsoluteStart(0L).addTag("id", id);
    }

    private static int freePort() {
        // Port 0 makes the OS pick a free port; the socket closes at once so the application can
        // bind it.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
