/*
 * Runs on one port that serves both the map controller and StaffServices, which answers the staff
 * data, LBS and read routes from a fixed position table. Simple discovery maps staff-data,
 * staff-data-lbs and staff-data-read to that port, so WeatherService reaches them through its
 * Feign clients. The first test gets the weather for a GPS device, for a cell and Wi-Fi device,
 * and by city name. The second moves services to ports nothing listens on, checks the fall-back to
 * a realtime record, the clients' error code and the null results, then restores every address in
 * finally.
 */
package com.valdanix.staff.weather.lib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.valdanix.common.VortexApplication;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.dto.Result;
import com.valdanix.platform.error.ErrorCode;
import com.valdanix.staff.data.ui.service.IStaffDataFeignClient;
import com.valdanix.staff.lbs.ui.service.IStaffLbsFeignClient;
import com.valdanix.staff.read.ui.service.IStaffDataReadFeignClient;
import com.valdanix.staff.weather.lib.service.WeatherService;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.cloud.client.discovery.simple.SimpleDiscoveryProperties;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import stubs.hosts.baidu.BaiduMapController;

/**
 * The weather library as a calling program wires it, against the Baidu map stand-in and a small answer of the staff
 * data, LBS and read services' routes, all served on one port.
 */
@SpringBootTest(classes = {WeatherServiceTest.Caller.class, WeatherServiceTest.StaffServices.class, BaiduMapController.class},
        webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT, properties = {
        "baidu.map.host=http://127.0.0.1:${server.port}",
        "feign.circuitbreaker.enabled=true",
        "resilience4j.timelimiter.configs.default.timeout-duration=10s",
        "spring.cloud.discovery.client.simple.instances.staff-data[0].uri=http://127.0.0.1:${server.port}",
        "spring.cloud.discovery.client.simple.instances.staff-data-lbs[0].uri=http://127.0.0.1:${server.port}",
        "spring.cloud.discovery.client.simple.instances.staff-data-read[0].uri=http://127.0.0.1:${server.port}"})
class WeatherServiceTest {
    // Chosen before the context starts; DEFINED_PORT makes the server use it, and the map host and
    // the three discovery instances name it through ${server.port}.
    static final int PORT = freePort();
    /** positions the LBS and read services know: cell/Wi-Fi device in Shanghai, realtime record in Nanjing */
    private static final Map<String, Map<String, Object>> POSITIONS = Map.of(
            "PEIQI2", Map.of("lng", 121.46, "lat", 31.22), "SJTCW3", Map.of("lng", "118.81", "lat", "32.05"));

    @DynamicPropertySource
    static void port(DynamicPropertyRegistry registry) {
        registry.add("server.port", () -> PORT);
    }

    // The context's configuration comes from @VortexApplication on this otherwise empty class.
    @VortexApplication
    static class Caller {
    }

    @RestController
    @RequestMapping("device/data/staff")
    static class StaffServices {
        @PostMapping("getLonLatOfGps")
        public Result<?> getLonLatOfGps(@RequestBody DeviceMsg msg) {
            // Echoes the message's own lng and lat as doubles, so a GPS device is placed where its
            // message says.
            return Result.newSuccess(Map.of("lng", Double.parseDouble(msg.get("lng").toString()), "lat", Double.parseDouble(msg.get("lat").toString())));
        }

        @PostMapping("lbs/getLonLatOfLbsWifi")
        public Result<?> getLonLatOfLbsWifi(@RequestBody DeviceMsg msg) {
            // Looks the device up by type plus id; an unknown device gets a success with a null
            // ret.
            return Result.newSuccess(POSITIONS.get(msg.getSourceDeviceType() + msg.getSourceDeviceId()));
        }

        @GetMapping("getRealtimeData")
        public Result<?> getRealtimeData(@RequestParam String deviceId) {
            // Uses the same table keyed by device id; SJTCW3's coordinates are stored as strings.
            return Result.newSuccess(POSITIONS.get(deviceId));
        }
    }

    @Autowired
    private WeatherService weather;
    @Autowired
    private IStaffDataFeignClient staffData;
    @Autowired
    private IStaffLbsFeignClient staffLbs;
    @Autowired
    private IStaffDataReadFeignClient staffRead;
    @Autowired
    private SimpleDiscoveryProperties discovery;

    @Test
    void weatherOfGpsCellWifiDevicesAndCities() {
        // XMZZZ1 in mode 1 carries its own coordinates, which go through getLonLatOfGps.
        DeviceMsg gps = msg("XMZZZ1", "1");
        gps.put("lng", "120.17");
        gps.put("lat", "30.27");
        assertEquals(weather("杭州市", "1", "多云", "18", "22", "12"), weather.get(gps));
        // PEIQI2 in mode 2 has no coordinates and is placed through getLonLatOfLbsWifi.
        assertEquals(weather("上海市", "0", "晴", "20", "24", "14"), weather.get(msg("PEIQI2", "2")));
        assertEquals(weather("北京市", "3", "小雪", "-2", "1", "-6"), weather.getWeatherByCity("北京市"));
        // A city the map controller doesn't answer for is expected to yield null.
        assertNull(weather.getWeatherByCity("拉萨市"));
    }

    @Test
    void realtimeRecordWhenPositionIsDownAndFallbacksWhenServicesAreDown() {
        try {
            // With staff-data down, SJTCW3 in mode 1 carries no coordinates, so it is expected to
            // be placed through its realtime record from the read service.
            down("staff-data");
            assertEquals(weather("南京市", "1", "阴", "15", "18", "10"), weather.get(msg("SJTCW3", "1")));
            down("staff-data-lbs");
            down("staff-data-read");
            // With the circuit breaker enabled, each client is expected to answer API_ERROR from
            // its fallback rather than throw. The 10 s time limit in the properties keeps slow
            // first calls from being cut off early.
            int apiError = ErrorCode.API_ERROR.getCode();
            assertEquals(apiError, staffData.getLonLatOfGps(msg("XMZZZ4", "1")).getRc());
            assertEquals(apiError, staffLbs.getLonLatOfLbsWifi(msg("XMZZZ4", "2")).getRc());
            assertEquals(apiError, staffRead.getRealtimeData("XMZZZ4").getRc());
            // With every service down no position is found, and get returns null.
            assertNull(weather.get(msg("XMZZZ4", "2")));
            // Points the map host at a port nothing listens on, so a city lookup also returns
            // null.
            ReflectionTestUtils.setField(weather, "baiduMapHost", "http://127.0.0.1:" + freePort());
            assertNull(weather.getWeatherByCity("宁波市"));
        } finally {
            // Restores every discovery instance and the map host to PORT even on failure, because
            // both tests share one application context.
            discovery.getInstances().values().forEach(i -> i.get(0).setUri(URI.create("http://127.0.0.1:" + PORT)));
            ReflectionTestUtils.setField(weather, "baiduMapHost", "http://127.0.0.1:" + PORT);
        }
    }

    /** the service's instance moves to a port nothing listens on */
    private void down(String service) {
        // Changes the first instance's URI in place; the test relies on the next call resolving
        // the new address.
        discovery.getInstances().get(service).get(0).setUri(URI.create("http://127.0.0.1:" + freePort()));
    }

    private static DeviceMsg msg(String deviceId, String locationMode) {
        DeviceMsg msg = DeviceMsg.newMsgToCloud("999");
        msg.setSourceDevice(deviceId.substring(0, 5), deviceId.substring(5));
        // Only locationMode is set here, in a mutable HashMap.
        msg.setParams(new HashMap<>(Map.of("locationMode", locationMode)));
        return msg;
    }

    // The expected result: a map of six string fields, compared with assertEquals against what the
    // service returns.
    private static Map<String, Object> weather(String city, String code, String description, String now, String max, String min) {
        return Map.of("city", city, "weatherCode", code, "weatherDescription", description, "temperature", now,
                "temperatureMax", max, "temperatureMin", min);
    }

    private static int freePort() {
        // Binding port 0 gets a free port, and closing the socket leaves nothing listening on it,
        // which down relies on.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
