/*
 * Starts the read application on a random port against an in-memory MongoDB server and the
 * configured Redis. It writes one record of each kind for DEVICE through the service beans, then
 * reads them back through the /device/data/staff/ HTTP routes. The first test expects each route
 * to return exactly that record inside a two-second window around NOW. The second expects bad or
 * missing parameters to give a non-zero rc. get and post wrap TestRestTemplate; items also asserts
 * rc 0 before unpacking the page.
 */
package com.valdanix.staff.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.valdanix.dto.Result;
import com.valdanix.staff.data.common.service.IBatteryService;
import com.valdanix.staff.data.common.service.IClockService;
import com.valdanix.staff.data.common.service.IGpsService;
import com.valdanix.staff.data.common.service.IHeartBeatService;
import com.valdanix.staff.data.common.service.IHeartRateService;
import com.valdanix.staff.data.common.service.IMultimediaService;
import com.valdanix.staff.data.common.service.IPressureService;
import com.valdanix.staff.data.common.service.IRfidService;
import com.valdanix.staff.data.common.service.ISosService;
import com.valdanix.staff.data.common.service.IStepsService;
import com.valdanix.staff.data.common.service.StaffRealtimeService;
import com.valdanix.staff.data.dto.BatteryDto;
import com.valdanix.staff.data.dto.ClockDto;
import com.valdanix.staff.data.dto.GpsLogDto;
import com.valdanix.staff.data.dto.HeartBeatDto;
import com.valdanix.staff.data.dto.HeartRateDto;
import com.valdanix.staff.data.dto.MultimediaDto;
import com.valdanix.staff.data.dto.PressureDto;
import com.valdanix.staff.data.dto.RfidDataDto;
import com.valdanix.staff.data.dto.SosDto;
import com.valdanix.staff.data.dto.StepsDto;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

@SpringBootTest(classes = StaffDataReadApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class StaffDataReadApplicationTest {
    /** device of this run (the Redis server is shared) */
    private static final String DEVICE = "XMZZZR" + System.nanoTime() % 1_000_000_000L;
    /**
     * Taken once, so every saved record and every query window use the same instant.
     */
    private static final long NOW = System.currentTimeMillis();
    /**
     * A window from NOW - 1000 to NOW + 1000 ms; with NOW = 10000 it gives
     * startTime=9000&endTime=11000, which includes the records dated NOW.
     */
    private static final String SPAN = "startTime=" + (NOW - 1000) + "&endTime=" + (NOW + 1000);
    /**
     * Created at class load, before the Spring context, so the port is known when hosts registers
     * the URI.
     */
    private static final MongoServer MONGO = new MongoServer(new MemoryBackend());
    /**
     * bind() opens the in-memory server and returns the address it listens on.
     */
    private static final InetSocketAddress MONGO_ADDRESS = MONGO.bind();

    /**
     * Points the application at the in-memory server, database staff; the supplier is read when
     * the context starts.
     */
    @DynamicPropertySource
    static void hosts(DynamicPropertyRegistry registry) {
        // Uses only the port of the bound address, since the server listens locally.
        registry.add("spring.data.mongodb.uri", () -> "mongodb://127.0.0.1:" + MONGO_ADDRESS.getPort() + "/staff");
    }

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private StringRedisTemplate redis;

    /**
     * Runs once after both tests, because Redis outlives the run.
     */
    @AfterAll
    void removeRealtimeRecord() {
        // The realtime record of a device is kept under this key, which realtime.save in the first
        // test fills.
        redis.delete("staff:data:realtime:" + DEVICE);
    }

    @Test
    void routesAnswerFromTheStores(@Autowired IGpsService gps, @Autowired IHeartRateService heartRate, @Autowired IHeartBeatService heartBeat,
                                   @Autowired IMultimediaService multimedia, @Autowired IStepsService steps, @Autowired IBatteryService battery,
                                   @Autowired ISosService sos, @Autowired IClockService clock, @Autowired IPressureService pressure,
                                   @Autowired IRfidService rfid, @Autowired StaffRealtimeService realtime) {
        // Each service call stores one record dated NOW, so each route below should find exactly
        // one.
        gps.save(GpsLogDto.getFromMap(DEVICE, Map.of("locationMode", "1", "gpsTime", NOW, "lng", 120.2, "lat", 30.1)));
        heartRate.add(HeartRateDto.getFromMap(DEVICE, Map.of("heartRate", "72", "heartRateTime", NOW)));
        HeartBeatDto beat = new HeartBeatDto();
        beat.setDeviceId(DEVICE);
        beat.setHeartBeatTime(NOW);
        heartBeat.add(beat);
        multimedia.add(MultimediaDto.getFromMap(DEVICE, Map.of("multiMediaDataId", "f1", "multiMediaDataTime", NOW)));
        steps.add(StepsDto.getFromMap(DEVICE, Map.of("steps", "100", "stepsTime", NOW)));
        battery.add(BatteryDto.getFromMap(DEVICE, Map.of("battery", "80", "batteryTime", NOW)));
        sos.add(SosDto.getFromMap(DEVICE, Map.of("sosType", "1", "sosTime", NOW)));
        clock.add(ClockDto.getFromMap(DEVICE, Map.of("clockType", "1", "clockTime", NOW)));
        pressure.add(PressureDto.getFromMap(DEVICE, Map.of("highPressure", "120", "pressureTime", NOW)));
        rfid.add(RfidDataDto.getFromMap(DEVICE, Map.of("guardId", "g1", "rfidTime", NOW)));
        // Feeds getRealtimeData and getRealtimeDataBatch, which read heartRate back as the string
        // "72".
        realtime.save(DEVICE, Map.of("heartRate", "72"));

        // Nine routes share the same deviceId plus window parameters, and each must answer a
        // one-item page.
        for (String route : List.of("getGps", "getHeartRate", "getHeartBeat", "getMultimedia", "getSteps", "getBattery", "getSos",
                "getClock", "getPressure")) {
            assertEquals(1, items(get(route + "?deviceId=" + DEVICE + "&" + SPAN)).size(), route);
        }
        // getList pages with start and limit; lng 120.2 is the position saved above.
        assertEquals(120.2, items(get("getList?deviceId=" + DEVICE + "&" + SPAN + "&start=0&limit=10")).get(0).get("lng"));
        // The same call without a window must still find the record.
        assertEquals(120.2, items(get("getList?deviceId=" + DEVICE + "&start=0&limit=10")).get(0).get("lng"));
        // getRfid takes deviceCode rather than deviceId.
        assertEquals(1, items(get("getRfid?deviceCode=" + DEVICE + "&" + SPAN)).size());
        // Multi-device RFID uses a JSON body with a device list and numeric bounds.
        assertEquals(1, items(post("getMultiDeviceRfid", Map.of("deviceIds", List.of(DEVICE), "startTime", NOW - 1000, "endTime", NOW + 1000))).size());
        // getGpsCnt takes comma-separated codes and maps each to whether it has positions in the
        // window; XMZZZ0 has none, so false.
        assertEquals(Map.of(DEVICE, true, "XMZZZ0", false), get("getGpsCnt?deviceCodes=" + DEVICE + ",XMZZZ0&" + SPAN).getRet());
        // pageList combines filters: deviceId EQ DEVICE and gpsTime between the window bounds,
        // which the single saved position meets.
        assertEquals(1, items(post("pageList", Map.of("pageIndex", 0, "pageSize", 10, "filterPropertyMap", List.of(
                Map.of("code", "deviceId", "operate", "EQ", "value", DEVICE),
                Map.of("code", "gpsTime", "operate", "GTE", "value", NOW - 1000),
                Map.of("code", "gpsTime", "operate", "LTE", "value", NOW + 1000))))).size());
        // getLatestGps answers a map keyed by device id; each value holds that device's position
        // fields.
        Map<?, ?> latest = (Map<?, ?>) post("getLatestGps", Map.of("deviceIdList", List.of(DEVICE), "time", NOW + 1000)).getRet();
        assertEquals(30.1, ((Map<?, ?>) latest.get(DEVICE)).get("lat"));
        assertEquals("72", ((Map<?, ?>) get("getRealtimeData?deviceId=" + DEVICE).getRet()).get("heartRate"));
        assertEquals("72", ((List<Map<?, ?>>) post("getRealtimeDataBatch", Map.of("deviceIds", List.of(DEVICE))).getRet()).get(0).get("heartRate"));
    }

    /**
     * Each call here must give a non-zero rc; the exact error text is not checked.
     */
    @Test
    void missingOrWrongParametersGiveFailures() {
        // A 100-day window: 100 * 24 * 3600 * 1000 = 8,640,000,000 ms before NOW, which getGps and
        // getGpsCnt are expected to refuse.
        String months = "startTime=" + (NOW - 100L * 24 * 3600 * 1000) + "&endTime=" + NOW;
        // The routes cover a window that is too long, limit 0, a negative start and pageSize 0.
        for (String route : List.of("getGps?deviceId=" + DEVICE + "&" + months,
                "getList?deviceId=" + DEVICE + "&" + SPAN + "&start=0&limit=0",
                "getPressure?deviceId=" + DEVICE + "&" + SPAN + "&start=-1&limit=10",
                "getRfid?deviceCode=" + DEVICE + "&" + SPAN + "&pageIndex=0&pageSize=0",
                "getGpsCnt?deviceCodes=" + DEVICE + "&" + months)) {
            assertNotEquals(0, get(route).getRc(), route);
        }
        // pageList with an empty filter list and no paging must fail.
        assertNotEquals(0, post("pageList", Map.of("filterPropertyMap", List.of())).getRc());
        // getLatestGps without a time must fail.
        assertNotEquals(0, post("getLatestGps", Map.of("deviceIdList", List.of(DEVICE))).getRc());
        // An empty body with no deviceIds must fail.
        assertNotEquals(0, post("getRealtimeDataBatch", Map.of()).getRc());
    }

    /**
     * All routes share this prefix; the body is read as a raw Result, so ret is made of plain maps
     * and lists.
     */
    private Result<?> get(String route) {
        return rest.getForObject("/device/data/staff/" + route, Result.class);
    }

    private Result<?> post(String route, Object body) {
        return rest.postForObject("/device/data/staff/" + route, body, Result.class);
    }

    /**
     * The cast is unchecked because Result is deserialized without type information.
     */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> items(Result<?> result) {
        // Asserting rc first makes a failing route report its err text, rather than failing later
        // with a null cast.
        assertEquals(0, result.getRc(), result.getErr());
        return (List<Map<String, Object>>) ((Map<?, ?>) result.getRet()).get("items");
    }
}
