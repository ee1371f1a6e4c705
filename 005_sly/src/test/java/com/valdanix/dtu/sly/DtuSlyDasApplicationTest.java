/*
 * Boots the DAS application against an embedded Kafka broker on a free TCP port and drives it over
 * real sockets as a device would. Login, heartbeat and data frames go in, and the tests read the
 * resulting messages from the data topic and hex dumps from the raw-data topic. A cloud command
 * published on this node's topic is read back as bytes on the device's socket. The `consumer`
 * helper must run before any frame is sent so that its latest offset comes before the device's
 * records. The `poll` helper gathers one device's messages into a shared list until a predicate
 * holds.
 */
package com.valdanix.dtu.sly;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.valdanix.das.DasConfig;
import com.valdanix.das.DasTopic;
import com.valdanix.das.msg.DeviceConnectionMsg;
import com.valdanix.das.msg.DeviceInfoMsg;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.pojo.CacheMsgWrap;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.kafka.clients.consumer.Consumer;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.kafka.test.EmbeddedKafkaBroker;
import org.springframework.kafka.test.context.EmbeddedKafka;
import org.springframework.kafka.test.utils.KafkaTestUtils;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * Points the application's Kafka client at the embedded broker whose address Spring's test support
 * publishes as spring.embedded.kafka.brokers.
 */
@SpringBootTest(classes = DtuSlyDasApplication.class, properties = "kafka.bootstrap.servers=${spring.embedded.kafka.brokers}")
@EmbeddedKafka(partitions = 1)
class DtuSlyDasApplicationTest {
    private static final String DEVICE = "86123456789";
    /**
     * ASCII "test" + device number + "000000"; its hex form opens the raw-data string expected at
     * the end of deviceFramesReachKafka.
     */
    private static final byte[] LOGIN = ("test" + DEVICE + "000000").getBytes(StandardCharsets.US_ASCII);
    private static final String DEVICE2 = "86123456780";
    private static final byte[] HEART_BEAT = {(byte) 0xFE};
    /**
     * The test expects this frame to decode to 1.234 and DATA2 to 2.222; the byte pairs 0x04,0xD2
     * and 0x08,0xAE are 1234 and 2222.
     */
    private static final byte[] DATA = {0x01, 0x03, 0x02, 0x04, (byte) 0xD2, 0x3A, (byte) 0xD9};
    private static final byte[] DATA2 = {0x01, 0x03, 0x02, 0x08, (byte) 0xAE, 0x3E, 0x38};
    /**
     * Same as DATA except the fifth byte (0xD3 instead of 0xD2), with the trailing two bytes
     * unchanged, so the check over them fails.
     */
    private static final byte[] DATA_BAD_CRC = {0x01, 0x03, 0x02, 0x04, (byte) 0xD3, 0x3A, (byte) 0xD9};
    /**
     * Chosen once at class load, before the context starts, so the dynamic property source can
     * give the server this port.
     */
    private static final int PORT = freePort();

    @DynamicPropertySource
    static void dasPort(DynamicPropertyRegistry registry) {
        // The server listens on the port the test sockets connect to.
        registry.add("das.port", () -> PORT);
    }

    @Autowired
    private Server server;
    @Autowired
    private DasConfig dasConfig;
    @Autowired
    private EmbeddedKafkaBroker broker;

    @BeforeEach
    void start() {
        // as DtuSlyDasApplication.main does after the context is up
        server.start();
    }

    @Test
    void deviceFramesReachKafka() throws Exception {
        // Both consumers are opened before the socket so their positions precede everything this
        // device produces.
        try (Consumer<String, String> data = consumer(DasTopic.getDasDataTopic());
             Consumer<String, String> raw = consumer(DasTopic.getDasRawDataTopic())) {
            try (Socket socket = new Socket("127.0.0.1", PORT)) {
                OutputStream out = socket.getOutputStream();
                // Each frame is written and flushed on its own, with a pause, so the server sees
                // them as separate arrivals.
                for (byte[] frame : new byte[][]{LOGIN, HEART_BEAT, DATA, DATA_BAD_CRC}) {
                    out.write(frame);
                    out.flush();
                    Thread.sleep(200);
                }
                // Waiting for the data message while the socket is still open makes sure every
                // frame was handled before closing; the close then produces the disconnect awaited
                // next.
                poll(data, DEVICE, msgs -> msgs.stream().anyMatch(m -> "DA".equals(m.getMsgCode())));
            }
            // Continues filling the same received list; it returns once a disconnect message for
            // this device appears.
            List<IMsg> msgs = poll(data, DEVICE, all -> all.stream().anyMatch(m -> m instanceof DeviceConnectionMsg
                    && !((DeviceConnectionMsg) m).isConnected()));

            DeviceConnectionMsg connected = (DeviceConnectionMsg) msgs.get(0);
            assertTrue(connected.isConnected());
            assertEquals(DEVICE, connected.getSourceDeviceId());
            assertEquals("LYDTU", connected.getSourceDeviceType());
            assertEquals(dasConfig.getDasNodeId(), connected.getDasNodeId());
            // The socket connects from loopback, so that is the terminal address the server
            // records.
            assertEquals("127.0.0.1", connected.getTerminalIp());
            assertEquals("LG", msgs.get(1).getMsgCode());
            assertEquals(DEVICE, msgs.get(1).get("deviceCode"));
            assertTrue(msgs.get(2) instanceof DeviceInfoMsg);
            assertEquals(1, ((DeviceInfoMsg) msgs.get(2)).getVersion());
            assertEquals("HB", msgs.get(3).getMsgCode());
            assertEquals(DEVICE, msgs.get(3).getSourceDeviceId());
            IMsg da = msgs.get(4);
            assertEquals("DA", da.getMsgCode());
            assertEquals("SLY_DATA", da.getTag());
            assertEquals(1.234, (Double) da.get("slyData"), 1e-9);
            // the frame with the wrong CRC is dropped: next comes the disconnect
            assertEquals(6, msgs.size());
            assertEquals(DEVICE, msgs.get(5).getSourceDeviceId());

            // Upper-case hex of LOGIN, HEART_BEAT, DATA and DATA_BAD_CRC in send order; the raw
            // topic carries every received byte, including the frame the decoder rejected.
            String expected = "746573743836313233343536373839303030303030" + "FE" + "01030204D23AD9" + "01030204D33AD9";
            StringBuilder hex = new StringBuilder();
            long end = System.currentTimeMillis() + 10000;
            // endsWith checks the tail, however the bytes were split across records, for up to 10
            // seconds.
            while (!hex.toString().endsWith(expected) && System.currentTimeMillis() < end) {
                for (ConsumerRecord<String, String> record : raw.poll(Duration.ofMillis(200))) {
                    hex.append(JSON.parseObject(record.value()).getString("message"));
                }
            }
            assertTrue(hex.toString().endsWith(expected), hex.toString());
        }
    }

    @Test
    void cloudCommandReachesDevice() throws Exception {
        try (Socket socket = new Socket("127.0.0.1", PORT)) {
            // Logs in as a second device so this test's command and messages don't mix with those
            // of other tests.
            socket.getOutputStream().write(("test" + DEVICE2 + "000000").getBytes(StandardCharsets.US_ASCII));
            socket.getOutputStream().flush();
            // Gives the server time to register the login before the command is routed to this
            // device.
            Thread.sleep(500);
            DeviceMsg cmd = DeviceMsg.newMsgFromCloud("uploadSly", "LYDTU", DEVICE2);
            // Keyed by device id on this node's own topic, the command reaches the connection
            // logged in as DEVICE2.
            dasConfig.getSps().syncPublishMessage(DasTopic.getDasNodeTopic(dasConfig.getDasNodeId()), DEVICE2,
                    new CacheMsgWrap(cmd));
            // Without a timeout, readNBytes would block forever if no command arrived.
            socket.setSoTimeout(30000);
            InputStream in = socket.getInputStream();
            // readNBytes returns fewer than 8 bytes only at end of stream, which fails the
            // comparison below.
            byte[] frame = in.readNBytes(8);
            assertArrayEquals(new byte[]{0x01, 0x03, 0x00, 0x01, 0x00, 0x01, (byte) 0xD5, (byte) 0xCA}, frame);
        }
    }

    @Test
    void framesInOneWriteAreEachDecoded() throws Exception {
        // Each test uses its own device id, because poll keeps only records keyed by that id.
        String device = "86123456781";
        try (Consumer<String, String> data = consumer(DasTopic.getDasDataTopic());
             Socket socket = new Socket("127.0.0.1", PORT)) {
            socket.getOutputStream().write(("test" + device + "000000").getBytes(StandardCharsets.US_ASCII));
            Thread.sleep(200);
            ByteArrayOutputStream frames = new ByteArrayOutputStream();
            frames.write(DATA);
            frames.write(DATA2);
            frames.write(HEART_BEAT);
            // All three frames go in one write, so the server must split the buffer into frames
            // itself.
            socket.getOutputStream().write(frames.toByteArray());
            // The heartbeat is last in the buffer, so waiting for HB gives the two data frames
            // time to be published.
            List<IMsg> msgs = poll(data, device, all -> all.stream().anyMatch(m -> "HB".equals(m.getMsgCode())));
            // Both values must arrive in buffer order: 1.234 from DATA, then 2.222 from DATA2.
            assertEquals(List.of(1.234, 2.222), msgs.stream().filter(m -> "DA".equals(m.getMsgCode()))
                    .map(m -> m.get("slyData")).collect(Collectors.toList()));
        }
    }

    @Test
    void reconnectOnNewSocketKeepsTheDeviceOnline() throws Exception {
        String device = "86123456782";
        byte[] login = ("test" + device + "000000").getBytes(StandardCharsets.US_ASCII);
        try (Consumer<String, String> data = consumer(DasTopic.getDasDataTopic());
             Socket second = new Socket("127.0.0.1", PORT)) {
            // The same device logs in on a second socket while the first is still open, and then
            // the first socket closes.
            try (Socket first = new Socket("127.0.0.1", PORT)) {
                first.getOutputStream().write(login);
                Thread.sleep(500);
                second.getOutputStream().write(login);
                Thread.sleep(500);
            }
            // Leaves time for any disconnect caused by closing the first socket to be published
            // before the heartbeat.
            Thread.sleep(500);
            second.getOutputStream().write(HEART_BEAT);
            List<IMsg> msgs = poll(data, device, all -> all.stream().anyMatch(m -> "HB".equals(m.getMsgCode())));
            // Checked over every message of this device up to the heartbeat: closing the older
            // socket must not mark the device offline.
            assertTrue(msgs.stream().noneMatch(m -> m instanceof DeviceConnectionMsg && !((DeviceConnectionMsg) m).isConnected()));

            dasConfig.getSps().syncPublishMessage(DasTopic.getDasNodeTopic(dasConfig.getDasNodeId()), device,
                    new CacheMsgWrap(DeviceMsg.newMsgFromCloud("uploadSly", "LYDTU", device)));
            second.setSoTimeout(30000);
            // The command must come out on the surviving second socket.
            assertArrayEquals(new byte[]{0x01, 0x03, 0x00, 0x01, 0x00, 0x01, (byte) 0xD5, (byte) 0xCA},
                    second.getInputStream().readNBytes(8));
        }
    }

    private Consumer<String, String> consumer(String topic) {
        // Auto-commit consumer in group "test-" + topic on the embedded broker.
        Map<String, Object> props = KafkaTestUtils.consumerProps("test-" + topic, "true", broker);
        props.put("auto.offset.reset", "latest");
        Consumer<String, String> consumer = new KafkaConsumer<>(props, new StringDeserializer(), new StringDeserializer());
        consumer.subscribe(Collections.singletonList(topic));
        // Partitions are assigned only inside poll, so it loops until the subscription has been
        // given a partition.
        while (consumer.assignment().isEmpty()) {
            consumer.poll(Duration.ofMillis(100));
        }
        // fix the "latest" position now, before the device sends
        consumer.assignment().forEach(consumer::position);
        return consumer;
    }

    /**
     * JUnit 5 makes a new test instance for each test method by default, so this list starts empty
     * in each test; successive poll calls in one test keep adding to it.
     */
    private final List<IMsg> received = new ArrayList<>();

    /**
     * Tests the predicate against all messages gathered so far and stops when it holds or after 30
     * seconds. A timeout does not throw; the caller's assertions fail instead. Records keyed by
     * any other device are dropped.
     */
    private List<IMsg> poll(Consumer<String, String> consumer, String device, Predicate<List<IMsg>> done) {
        long end = System.currentTimeMillis() + 30000;
        while (!done.test(received) && System.currentTimeMillis() < end) {
            for (ConsumerRecord<String, String> record : consumer.poll(Duration.ofMillis(200))) {
                if (device.equals(record.key())) {
                    received.add(JSON.parseObject(record.value(), CacheMsgWrap.class).getMsg());
                }
            }
        }
        return received;
    }

    private static int freePort() {
        // Port 0 makes the OS pick a free port; the socket is closed at once so the server can
        // bind that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
