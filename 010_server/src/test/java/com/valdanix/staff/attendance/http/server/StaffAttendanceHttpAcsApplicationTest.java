/*
 * Starts the attendance HTTP receiver on a random port with embedded Kafka, posts a JSON array of
 * two punches and reads the DAS data topic until both appear as messages. It then checks how a
 * punch maps onto message fields, and that a device id too short to split yields a failed result.
 */
package com.valdanix.staff.attendance.http.server;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSON;
import com.valdanix.das.DasTopic;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.pojo.CacheMsgWrap;
import com.valdanix.dto.Result;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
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
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.kafka.test.EmbeddedKafkaBroker;
import org.springframework.kafka.test.context.EmbeddedKafka;
import org.springframework.kafka.test.utils.KafkaTestUtils;

@SpringBootTest(classes = StaffAttendanceHttpAcsApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = "kafka.bootstrap.servers=${spring.embedded.kafka.brokers}")
@EmbeddedKafka(partitions = 1)
class StaffAttendanceHttpAcsApplicationTest {
    private static final String URL = "/device/data/acs/staff/attendance/receive";

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private EmbeddedKafkaBroker broker;

    @Test
    void punchesReachKafka() {
        Map<String, Object> props = KafkaTestUtils.consumerProps("test", "true", broker);
        // The first poll happens only after the post, so reading from the earliest offset keeps
        // records published before the partition was assigned.
        props.put("auto.offset.reset", "earliest");
        try (Consumer<String, String> consumer = new KafkaConsumer<>(props, new StringDeserializer(), new StringDeserializer())) {
            consumer.subscribe(Collections.singletonList(DasTopic.getDasDataTopic()));
            Result<?> ok = post("[{\"deviceId\":\"ATTND001\",\"cardCode\":\"C1\",\"time\":1700000000000},"
                    + "{\"deviceId\":\"ATTND002\",\"cardCode\":\"C2\",\"time\":1700000001000}]");
            // A single request carries both punches and gets one success code.
            assertEquals(Result.RESULT_SUCCESS, ok.getRc());

            List<IMsg> msgs = new ArrayList<>();
            long end = System.currentTimeMillis() + 30000;
            // Stops at two messages or after 30 seconds; the size assertion below catches a
            // timeout.
            while (msgs.size() < 2 && System.currentTimeMillis() < end) {
                for (ConsumerRecord<String, String> record : consumer.poll(Duration.ofMillis(200))) {
                    msgs.add(JSON.parseObject(record.value(), CacheMsgWrap.class).getMsg());
                }
            }
            assertEquals(2, msgs.size());
            // With one partition, records come back in the order the two punches were published.
            IMsg second = msgs.get(1);
            // Example: "ATTND002" splits into the type "ATTND" (first five characters) and the id
            // "002" (the rest).
            assertEquals("ATTND", second.getSourceDeviceType());
            assertEquals("002", second.getSourceDeviceId());
            assertEquals("STAFF_CHECK", second.getTag());
            assertEquals("STAFF_CHECK", second.get("businessDataType"));
            // The card code arrives wrapped in a one-element list.
            assertEquals(Collections.singletonList("C2"), second.get("rfid_eps_id_list"));
            // Compared through Number because the JSON parser may produce either Integer or Long
            // for the time.
            assertEquals(1700000001000L, ((Number) second.get("date_time")).longValue());
        }
        // a device id too short to split
        Result<?> failed = post("[{\"deviceId\":\"AT\",\"cardCode\":\"C3\",\"time\":1700000002000}]");
        // The failure comes back in the result's rc field.
        assertEquals(Result.RESULT_FAILED, failed.getRc());
    }

    private Result<?> post(String json) {
        HttpHeaders headers = new HttpHeaders();
        // Marks the raw string body as JSON so the endpoint binds it to the punch list.
        headers.setContentType(MediaType.APPLICATION_JSON);
        return rest.postForObject(URL, new HttpEntity<>(json, headers), Result.class);
    }
}
