/*
 * Runs the read application with db=tsdb, with TsdbController loaded into the same context. The
 * TSDB endpoint is therefore the application's own HTTP port. A free port is picked at class load
 * and used as both server.port and the endpoint, which is why the port is DEFINED rather than
 * random. The single test writes through the service beans and reads through the HTTP routes. It
 * checks the time-window and device filters, time values, field mapping, RFID paging with
 * rowCount, and getGpsCnt.
 */
package com.valdanix.staff.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.valdanix.dto.Result;
import com.valdanix.staff.data.common.service.IBatteryService;
import com.valdanix.staff.data.common.service.IGpsService;
import com.valdanix.staff.data.common.service.IHeartRateService;
import com.valdanix.staff.data.common.service.IRfidService;
import com.valdanix.staff.data.dto.BatteryDto;
import com.valdanix.staff.data.dto.GpsLogDto;
import com.valdanix.staff.data.dto.HeartRateDto;
import com.valdanix.staff.data.dto.RfidDataDto;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import stubs.hosts.tsdb.TsdbController;

/** db: tsdb, with the hosts runner's Baidu TSDB stand-in served by the program itself */
@SpringBootTest(classes = {StaffDataReadApplication.class, TsdbController.class},
        webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT, properties = "db=tsdb")
class StaffDataReadTsdbTest {
    // A fixed id; no cleanup runs here, since nothing is written to the realtime Redis key.
    private static final String DEVICE = "XMZZZ0001";
    private static final long NOW = System.currentTimeMillis();
    // A two-second window around NOW, inclusive of records dated NOW and NOW + 1.
    private static final String SPAN = "startTime=" + (NOW - 1000) + "&endTime=" + (NOW + 1000);
    // Chosen before the context starts, so hosts can register the same number twice.
    private static final int PORT = freePort();

    @DynamicPropertySource
    static void hosts(DynamicPropertyRegistry registry) {
        // The application listens here, which also serves TsdbController's routes.
        registry.add("server.port", () -> PORT);
        // The TSDB client calls back into the same process.
        registry.add("staff.data.tsdb.endpoint", () -> "http://127.0.0.1:" + PORT);
    }

    @Autowired
    private TestRestTemplate rest;

    @Test
    void routesAnswerFromTsdb(@Autowired IGpsService gps, @Autowired IHeartRateService heartRate,
                              @Autowired IBatteryService battery, @Autowired IRfidService rfid) {
        // locationMode, lng and lat are all checked after the round trip through TSDB.
        gps.save(GpsLogDto.getFromMap(DEVICE, Map.of("locationMode", "1", "gpsTime", NOW, "lng", 120.2, "lat", 30.1)));
        heartRate.add(HeartRateDto.getFromMap(DEVICE, Map.of("heartRate", "72", "heartRateTime", NOW)));
        // Dated NOW - 5000, outside the window, so it must not appear in the result.
        heartRate.add(HeartRateDto.getFromMap(DEVICE, Map.of("heartRate", "90", "heartRateTime", NOW - 5000)));
        // Another device at NOW must not leak into DEVICE's query.
        heartRate.add(HeartRateDto.getFromMap("XMZZZ0002", Map.of("heartRate", "60", "heartRateTime", NOW)));
        battery.add(BatteryDto.getFromMap(DEVICE, Map.of("battery", "80", "batteryTime", NOW)));
        rfid.add(RfidDataDto.getFromMap(DEVICE, Map.of("guardId", "g1", "rfidTime", NOW)));
        // A second RFID record one millisecond later gives two rows for the paging check.
        rfid.add(RfidDataDto.getFromMap(DEVICE, Map.of("guardId", "g2", "rfidTime", NOW + 1)));

        String query = "?deviceId=" + DEVICE + "&" + SPAN;
        List<Map<String, Object>> heartRates = items(get("getHeartRate" + query));
        // Only "72" remains after the window and device filters drop the other two heart rates.
        assertEquals(List.of("72"), heartRates.stream().map(h -> h.get("heartRate")).toList());
        // The time comes back as a JSON Number, so it is compared through longValue.
        assertEquals(NOW, ((Number) heartRates.get(0).get("heartRateTime")).longValue());
        assertEquals("80", items(get("getBattery" + query)).get(0).get("battery"));
        Map<String, Object> position = items(get("getGps" + query)).get(0);
        // Coordinates come back as doubles and locationMode as the string "1".
        assertEquals(List.of(120.2, 30.1, "1"), List.of(position.get("lng"), position.get("lat"), position.get("locationMode")));
        // With two RFID rows and pageSize 1, page index 1 holds one row.
        Result<?> page = get("getRfid?deviceCode=" + DEVICE + "&" + SPAN + "&pageIndex=1&pageSize=1");
        assertEquals("g2", items(page).get(0).get("guardId"));
        // rowCount counts every matching row, not just the page.
        assertEquals(2, ((Map<?, ?>) page.getRet()).get("rowCount"));
        // XMZZZ0002 has a heart rate but no position, so it maps to false.
        assertEquals(Map.of(DEVICE, true, "XMZZZ0002", false), get("getGpsCnt?deviceCodes=" + DEVICE + ",XMZZZ0002&" + SPAN).getRet());
    }

    private Result<?> get(String route) {
        return rest.getForObject("/device/data/staff/" + route, Result.class);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> items(Result<?> result) {
        assertEquals(0, result.getRc(), result.getErr());
        return (List<Map<String, Object>>) ((Map<?, ?>) result.getRet()).get("items");
    }

    // Port 0 lets the OS pick a free port; the socket is closed at once so Spring can bind it.
    private static int freePort() {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
