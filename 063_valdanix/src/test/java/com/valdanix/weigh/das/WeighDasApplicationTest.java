/*
 * Drives the DAS server end to end over raw TCP. Each test opens a socket to the port chosen by
 * freePort and writes frames built by frame. It then checks either what arrives on the Kafka data
 * topic or the reply frames read back by readFrame. The Spring context gets that port through
 * dasPort and is pointed at an embedded single-partition broker, and start launches the server
 * before every test. Every frame carries TIME, and each test uses its own terminal id (1001 to
 * 1004), so records on the shared topic and replies can be matched by id and sequence number.
 */
package com.valdanix.weigh.das;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.valdanix.das.DasConfig;
import com.valdanix.das.DasTopic;
import com.valdanix.das.msg.DeviceConnectionMsg;
import com.valdanix.das.msg.DeviceDataMsg;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.pojo.CacheMsgWrap;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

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
 * kafka.bootstrap.servers resolves to the embedded broker's address, so the application's producer
 * and the test consumers meet on the same broker.
 */
@SpringBootTest(classes = WeighDasApplication.class, properties = "kafka.bootstrap.servers=${spring.embedded.kafka.brokers}")
@EmbeddedKafka(partitions = 1)
class WeighDasApplicationTest {
    /**
     * Written into the time field of every frame; the first test expects it back as each forwarded
     * message's timestamp or timeStamp field.
     */
    private static final long TIME = 1700000000123L;
    /**
     * Chosen once when the class loads, so the same value reaches das.port and every client
     * socket.
     */
    private static final int PORT = freePort();

    @DynamicPropertySource
    static void dasPort(DynamicPropertyRegistry registry) {
        // Registered before the context starts, so the server listens on PORT.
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
        // as WeighDasApplication.main does after the context is up
        server.start();
    }

    @Test
    void terminalFramesReachKafka() throws Exception {
        // Command codes that should be forwarded upstream; 0x82, 0x84 and 0x86 also cover cmd
        // bytes above 127.
        int[] codes = {3, 5, 7, 9, 11, 13, 21, 23, 25, 33, 35, 64, 66, 68, 71, 73, 81, 83, 0x82, 0x84, 0x86};
        ByteArrayOutputStream frames = new ByteArrayOutputStream();
        frames.write(new byte[]{0x00, 0x23}); // bytes before the first "**" are skipped
        // The login frame (cmd 1, seq 100) goes first and yields two messages, a connection
        // message and a code-1 data message, hence codes.length + 2 expected records.
        frames.write(frame(1, 1001, 100, "{\"v\":1}"));
        for (int code : codes) {
            frames.write(frame(code, 1001, code, "{\"v\":" + code + "}"));
        }
        List<IMsg> msgs = new ArrayList<>();
        // The consumer is created and positioned before the socket writes, so it sees this run's
        // records and skips older ones.
        try (Consumer<String, String> data = consumer(DasTopic.getDasDataTopic());
             Socket socket = new Socket("127.0.0.1", PORT)) {
            socket.getOutputStream().write(frames.toByteArray());
            long end = System.currentTimeMillis() + 30000;
            // Polls until 23 messages for terminal 1001 arrive or 30 seconds pass; the assertion
            // below reports any shortfall.
            while (msgs.size() < codes.length + 2 && System.currentTimeMillis() < end) {
                for (ConsumerRecord<String, String> record : data.poll(Duration.ofMillis(200))) {
                    IMsg msg = JSON.parseObject(record.value(), CacheMsgWrap.class).getMsg();
                    // Other tests publish on the same topic for other terminals, so only 1001 is
                    // kept.
                    if ("1001".equals(msg.getSourceDeviceId())) {
                        msgs.add(msg);
                    }
                }
            }
        }
        assertEquals(codes.length + 2, msgs.size());
        // the connection message has no msgCode: the processor fails on it, it still goes up
        DeviceConnectionMsg login = (DeviceConnectionMsg) msgs.get(0);
        assertTrue(login.isConnected());
        assertEquals("WEIGH", login.getSourceDeviceType());
        assertEquals(dasConfig.getDasNodeId(), login.getDasNodeId());
        assertEquals("127.0.0.1", login.getTerminalIp());
        // The connection message carries the login frame's sequence number as its tag.
        assertEquals(100, login.getTag());
        assertEquals("1", msgs.get(1).getMsgCode());
        // Unlike the later data messages, the login's code-1 message carries no timeStamp field.
        assertNull(msgs.get(1).get("timeStamp"));
        assertEquals("{\"v\":1}", msgs.get(1).get("DataContent"));
        for (int i = 0; i < codes.length; i++) {
            IMsg msg = msgs.get(i + 2);
            assertEquals(String.valueOf(codes[i]), msg.getMsgCode());
            assertEquals(codes[i], msg.getTag());
            // Codes 5 and 7 come back parsed: the frame time becomes the message timestamp and the
            // JSON fields become message fields, so v is the integer code. Every other code keeps
            // the raw DataContent string and a timeStamp field.
            if (codes[i] == 5 || codes[i] == 7) {
                assertEquals(TIME, ((DeviceDataMsg) msg).getTimestamp());
                assertEquals(codes[i], msg.get("v"));
            } else {
                assertEquals(TIME, msg.get("timeStamp"));
                assertEquals("{\"v\":" + codes[i] + "}", msg.get("DataContent"));
            }
        }
    }

    @Test
    void immediateRepliesOnSameSocket() throws Exception {
        // Each pair is a request code and the reply code expected for it.
        int[][] replies = {{1, 2}, {3, 4}, {5, 6}, {7, 8}, {21, 22}, {64, 65}, {66, 67}, {68, 69}};
        try (Socket socket = new Socket("127.0.0.1", PORT)) {
            socket.setSoTimeout(30000);
            for (int[] reply : replies) {
                // All eight requests are written before any reply is read, and seq 500 + code
                // tells the replies apart; e.g. request 64 is sent with seq 564 and must come back
                // as cmd 65 with seq 564.
                socket.getOutputStream().write(frame(reply[0], 1002, 500 + reply[0],
                        "{\"v\":1,\"alarmCode\":2,\"alarmMsg\":\"x\"}"));
            }
            // Replies are expected in request order on the same socket.
            for (int[] reply : replies) {
                ByteBuffer frame = readFrame(socket.getInputStream());
                // Byte 4 is the cmd field, masked so it reads unsigned; the terminal id starts at
                // offset 5 and the sequence at offset 9.
                assertEquals(reply[1], frame.get(4) & 0xFF);
                assertEquals(1002, frame.getInt(5));
                assertEquals(500 + reply[0], frame.getInt(9));
                // weigh and environment alarms are answered with their data less the alarm fields
                assertEquals(reply[1] == 65 || reply[1] == 67 ? "{\"v\":1}" : "{}", content(frame));
            }
        }
    }

    @Test
    void cloudCommandsReachTerminal() throws Exception {
        try (Socket socket = new Socket("127.0.0.1", PORT)) {
            socket.setSoTimeout(30000);
            socket.getOutputStream().write(frame(1, 1003, 1, "{}"));
            readFrame(socket.getInputStream()); // login answered: the terminal is registered
            // Two cloud commands for terminal 1003 are published to this DAS node's topic, keyed
            // by the terminal id; the server must pass them to the open socket.
            DeviceMsg raw = DeviceMsg.newMsgFromCloud("133", "WEIGH", "1003");
            raw.put("DataContent", "{\"opc\":1}");
            // The tag becomes the frame's sequence number; the second command sets none and is
            // expected with seq 0.
            raw.setTag(7);
            DeviceMsg json = DeviceMsg.newMsgFromCloud("32", "WEIGH", "1003");
            json.put("carNo", "A1");
            for (DeviceMsg cmd : Arrays.asList(raw, json)) {
                // The commands are published one after the other, and the frames are expected in
                // that order.
                dasConfig.getSps().syncPublishMessage(DasTopic.getDasNodeTopic(dasConfig.getDasNodeId()), "1003",
                        new CacheMsgWrap(cmd));
            }
            // 133 carries DataContent as it is, 32 the JSON of its params
            ByteBuffer frame = readFrame(socket.getInputStream());
            assertArrayEquals(new int[]{133, 1003, 7}, new int[]{frame.get(4) & 0xFF, frame.getInt(5), frame.getInt(9)});
            assertEquals("{\"opc\":1}", content(frame));
            frame = readFrame(socket.getInputStream());
            assertArrayEquals(new int[]{32, 1003, 0}, new int[]{frame.get(4) & 0xFF, frame.getInt(5), frame.getInt(9)});
            assertEquals("{\"carNo\":\"A1\"}", content(frame));
        }
    }

    @Test
    void strayStarBeforeLoginCostsOnlyThatByte() throws Exception {
        try (Socket socket = new Socket("127.0.0.1", PORT)) {
            socket.setSoTimeout(30000);
            ByteArrayOutputStream frames = new ByteArrayOutputStream();
            // A single stray 0x2a ahead of the login frame.
            frames.write(0x2a);
            frames.write(frame(1, 1004, 9, "{}"));
            socket.getOutputStream().write(frames.toByteArray());
            ByteBuffer reply = readFrame(socket.getInputStream());
            // A reply with cmd 2 and the login's seq 9 shows the whole login frame was still
            // parsed.
            assertArrayEquals(new int[]{2, 1004, 9}, new int[]{reply.get(4) & 0xFF, reply.getInt(5), reply.getInt(9)});
        }
    }

    /** 2A 2A | len | cmd | terminal id | seq | time | JSON | crc | 23 23 */
    private static byte[] frame(int cmd, int terminal, int seq, String json) {
        byte[] content = json.getBytes(StandardCharsets.UTF_8);
        // 25 fixed bytes plus the JSON: 2 head, 2 length, 1 cmd, 4 terminal id, 4 seq, 8 time, 2
        // crc and 2 tail. The length field holds the whole frame size; e.g. {"v":1} is 7 bytes,
        // giving a 32-byte frame with the JSON at offsets 21 to 27.
        ByteBuffer buf = ByteBuffer.allocate(25 + content.length);
        // ByteBuffer writes big-endian by default, matching the high-byte-first decoding in
        // readFrame; two zero bytes fill the crc slot.
        buf.put(new byte[]{0x2a, 0x2a}).putShort((short) buf.capacity()).put((byte) cmd).putInt(terminal).putInt(seq)
                .putLong(TIME).put(content).putShort((short) 0).put(new byte[]{0x23, 0x23});
        return buf.array();
    }

    /** reads one frame by its length field and checks head and tail */
    private static ByteBuffer readFrame(InputStream in) throws Exception {
        // readNBytes blocks until the bytes arrive or the socket's 30-second timeout fires.
        byte[] head = in.readNBytes(4);
        assertEquals(0x2a2a, ((head[0] & 0xFF) << 8) | (head[1] & 0xFF));
        int len = ((head[2] & 0xFF) << 8) | (head[3] & 0xFF);
        // The length field counts the 4 head bytes already read, so len - 4 bytes remain.
        ByteBuffer frame = ByteBuffer.allocate(len).put(head).put(in.readNBytes(len - 4));
        // The last two bytes must be the tail 0x2323.
        assertEquals(0x2323, frame.getShort(len - 2));
        return frame;
    }

    private static String content(ByteBuffer frame) {
        // The JSON lies between the 21 leading fixed bytes and the 4 trailing crc and tail bytes,
        // so its length is capacity - 25.
        return new String(frame.array(), 21, frame.capacity() - 25, StandardCharsets.UTF_8);
    }

    private Consumer<String, String> consumer(String topic) {
        // One group id per topic with auto-commit on, reset to latest so records published before
        // this consumer is positioned are skipped.
        Map<String, Object> props = KafkaTestUtils.consumerProps("test-" + topic, "true", broker);
        props.put("auto.offset.reset", "latest");
        Consumer<String, String> consumer = new KafkaConsumer<>(props, new StringDeserializer(), new StringDeserializer());
        consumer.subscribe(Collections.singletonList(topic));
        // Partitions are assigned only during a poll, so it polls until the assignment exists.
        while (consumer.assignment().isEmpty()) {
            consumer.poll(Duration.ofMillis(100));
        }
        // fix the "latest" position now, before the terminal sends
        consumer.assignment().forEach(consumer::position);
        return consumer;
    }

    private static int freePort() {
        // Port 0 lets the OS pick a free port; it is read and released so the server can bind it.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
