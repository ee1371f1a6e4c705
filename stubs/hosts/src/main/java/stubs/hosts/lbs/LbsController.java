// Stand-in for the LBS positioning API (the maker's "vortexapi", not reachable here): places a device at the
// signal-weighted mean of the known positions (lbs/points.csv) of the cells and Wi-Fi access points it reports.
package stubs.hosts.lbs;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.core.io.ClassPathResource;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class LbsController {
    private final ObjectMapper json = new ObjectMapper();
    /** cell "mcc-mnc-lac-cellId" or Wi-Fi mac -> {longitude, latitude} */
    private final Map<String, double[]> points = new HashMap<>();

    public LbsController() throws IOException {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                new ClassPathResource("lbs/points.csv").getInputStream(), StandardCharsets.UTF_8))) {
            in.lines().filter(line -> !line.isBlank() && !line.startsWith("#")).map(line -> line.split(","))
                    .forEach(f -> points.put(f[0].trim().toLowerCase(), new double[]{Double.parseDouble(f[1]), Double.parseDouble(f[2])}));
        }
    }

    /**
     * @param request stationList (mcc, mnc, lac, cellId, signalStrength) and wifiList (mac, signal_INTENSITY) of a device
     * @return {"result":0,"data":{"longitude":..,"latitude":..}}, or result 1 and an exception when no cell or Wi-Fi is
     * known; as JSON with a text/plain content type, like the real API
     */
    @PostMapping("/vortexapi/rest/lbs/getPointForGsm")
    public ResponseEntity<String> getPointForGsm(@RequestBody JsonNode request) throws JsonProcessingException {
        double[] sum = new double[3];
        for (JsonNode cell : request.path("stationList")) {
            add(sum, cell.path("mcc").asText() + "-" + cell.path("mnc").asText() + "-" + cell.path("lac").asText()
                    + "-" + cell.path("cellId").asText(), cell.path("signalStrength").asInt());
        }
        for (JsonNode wifi : request.path("wifiList")) {
            add(sum, wifi.path("mac").asText(), wifi.path("signal_INTENSITY").asInt());
        }
        return answer(sum);
    }

    /**
     * @param request stationList (mcc, sid, nid, bid, signalStrength) of a CDMA device
     * @return as {@link #getPointForGsm}
     */
    @PostMapping("/vortexapi/rest/lbs/getPointForCdma")
    public ResponseEntity<String> getPointForCdma(@RequestBody JsonNode request) throws JsonProcessingException {
        double[] sum = new double[3];
        for (JsonNode cell : request.path("stationList")) {
            add(sum, cell.path("mcc").asText() + "-" + cell.path("sid").asText() + "-" + cell.path("nid").asText()
                    + "-" + cell.path("bid").asText(), cell.path("signalStrength").asInt());
        }
        return answer(sum);
    }

    private ResponseEntity<String> answer(double[] sum) throws JsonProcessingException {
        Map<String, Object> result = new LinkedHashMap<>();
        if (sum[2] == 0) {
            result.put("result", 1);
            result.put("exception", "no known cell or wifi");
        } else {
            result.put("result", 0);
            result.put("data", Map.of("longitude", sum[0] / sum[2], "latitude", sum[1] / sum[2]));
        }
        return ResponseEntity.ok().contentType(MediaType.TEXT_PLAIN).body(json.writeValueAsString(result));
    }

    /** a stronger signal weighs more: dBm values count from -100, levels as they are */
    private void add(double[] sum, String key, int signal) {
        double[] point = points.get(key.toLowerCase());
        if (point != null) {
            double weight = Math.max(1, signal < 0 ? 100 + signal : signal);
            sum[0] += point[0] * weight;
            sum[1] += point[1] * weight;
            sum[2] += weight;
        }
    }
}
