/*
 * Posts a JSON array of staff device readings to the receive route and reads the messages it
 * produces on the DAS data topic of an embedded Kafka broker. The first reading carries battery,
 * steps, heart-rate and clock fields, the second a coordinate fix that gets converted, and the
 * third a cell and Wi-Fi position. For each resulting message the test checks the tag, how the
 * device id is split and the converted fields, then checks that a reading without a device id
 * fails.
 */
package com.valdanix.staff.http.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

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

/**
 * The application's kafka.bootstrap.servers points at the embedded broker. With one partition, the
 * messages keep the order they were produced in, which the checks by index below rely on.
 */
@SpringBootTest(classes = StaffHttpServerApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = "kafka.bootstrap.servers=${spring.embedded.kafka.brokers}")
@EmbeddedKafka(partitions = 1)
class StaffHttpServerApplicationTest {
    private static final String URL = "/device/data/acs/staff/receive";

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private EmbeddedKafkaBroker broker;

    @Test
    void readingsReachKafka() {
        Map<String, Object> props = KafkaTestUtils.consumerProps("test", "true", broker);
        // Starts from the earliest offset, so messages produced before the group gets its
        // partition are still read.
        props.put("auto.offset.reset", "earliest");
        try (Consumer<String, String> consumer = new KafkaConsumer<>(props, new StringDeserializer(), new StringDeserializer())) {
            consumer.subscribe(Collections.singletonList(DasTopic.getDasDataTopic()));
            Result<?> ok = post("[{\"deviceId\":\"XMZZZ123\",\"battery\":\"80\",\"steps\":\"100\",\"heartRate\":\"72\","
                    + "\"sosTime\":0,\"clockTime\":1700000000000},"
                    // a BD-09 fix of a BDCDS device
                    + "{\"deviceId\":\"BDCDS456\",\"wearDetection\":\"true\",\"lng\":\"116.404\",\"lat\":\"39.915\",\"gpsTime\":\"1700000000\"},"
                    // cell/wifi position wins over lng when locationMode is 2
                    + "{\"deviceId\":\"XMZZZ789\",\"lowPressure\":\"80\",\"bloodPressureTime\":7,\"locationMode\":\"2\",\"mcc\":\"460\","
                    + "\"mnc\":\"0\",\"wifiParams\":[{\"mac\":\"aa:bb\",\"signalIntensity\":\"-50\"}],\"lng\":\"116.4\",\"lat\":\"39.9\"}]");
            assertEquals(Result.RESULT_SUCCESS, ok.getRc());

            List<IMsg> msgs = new ArrayList<>();
            long end = System.currentTimeMillis() + 30000;
            // Polls in 200 ms steps until three messages arrive or 30 seconds pass; a shortfall
            // shows up in the size check below.
            while (msgs.size() < 3 && System.currentTimeMillis() < end) {
                for (ConsumerRecord<String, String> record : consumer.poll(Duration.ofMillis(200))) {
                    // Each record value is a CacheMsgWrap in JSON, and only its inner message is
                    // kept.
                    msgs.add(JSON.parseObject(record.value(), CacheMsgWrap.class).getMsg());
                }
            }
            assertEquals(3, msgs.size());
            // The first reading's fields become one message whose tag joins its data types with
            // "|".
            assertEquals("STAFF_BATTERY|STAFF_STEPS|STAFF_CLOCK|STAFF_HEART_RATE", msgs.get(0).getTag());

            IMsg gps = msgs.get(1);
            // The device id BDCDS456 is expected as type STAFF with id 456, not split at its fifth
            // character.
            assertEquals("STAFF", gps.getSourceDeviceType());
            assertEquals("456", gps.getSourceDeviceId());
            assertEquals("STAFF_WEAR_DETECTION|STAFF_GPS", gps.getTag());
            // The converted coordinates are floating-point results, so they are compared within
            // 1e-4 degrees.
            assertEquals(116.39138, Double.parseDouble((String) gps.get("lng")), 1e-4);
            assertEquals(39.90725, Double.parseDouble((String) gps.get("lat")), 1e-4);
            // gpsTime, given in seconds, comes back unchanged as worldSeconds.
            assertEquals("1700000000", gps.get("worldSeconds"));

            IMsg lbs = msgs.get(2);
            assertEquals("STAFF_PRESSURE|STAFF_LBS_WIFI", lbs.getTag());
            // bloodPressureTime 7 is expected back as pressureTime.
            assertEquals(7, ((Number) lbs.get("pressureTime")).intValue());
            // One Wi-Fi entry and no cell stations were sent, hence the counts 1 and 0.
            assertEquals(1, lbs.get("wifiNumber"));
            assertEquals(0, lbs.get("stationNumber"));
            assertNull(lbs.get("lng"));
        }
        // no device id
        assertEquals(Result.RESULT_FAILED, post("[{\"battery\":\"80\"}]").getRc());
    }

    private Result<?> post(String json) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // Sends the raw JSON string with a JSON content type and parses the answer as Result.
        return rest.postForObject(URL, new HttpEntity<>(json, headers), Result.class);
    }
}
