// Stand-in for the Baidu map API (geocoder v2 and telematics v3 weather; not reachable here, and the v3 weather API
// is retired): answers from a small table of cities (baidu/cities.csv) with their centre and today's weather.
package stubs.hosts.baidu;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.core.io.ClassPathResource;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class BaiduMapController {
    /** a point further than this (degrees) from every city centre is in no city */
    private static final double CITY_RADIUS = 0.5;
    /** name, longitude, latitude, weather, picture, now, high, low */
    private final List<String[]> cities;

    public BaiduMapController() throws IOException {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                new ClassPathResource("baidu/cities.csv").getInputStream(), StandardCharsets.UTF_8))) {
            cities = in.lines().filter(line -> !line.isBlank() && !line.startsWith("#"))
                    .map(line -> line.split(",")).collect(Collectors.toList());
        }
    }

    /**
     * @param location "latitude,longitude"
     * @return {"status":0,"result":{"location":{..},"addressComponent":{"city":..}}}: the city of the nearest centre,
     * "" when no centre is within {@link #CITY_RADIUS}
     */
    @GetMapping("/geocoder/v2/")
    public Map<String, Object> geocoder(@RequestParam String location) {
        // No ak key is checked and only the city is set; Baidu rejects a call without ak.
        String[] latLng = location.split(",");
        double lat = Double.parseDouble(latLng[0]), lng = Double.parseDouble(latLng[1]);
        String city = "";
        double nearest = CITY_RADIUS;
        for (String[] c : cities) {
            double distance = Math.hypot(Double.parseDouble(c[1]) - lng, Double.parseDouble(c[2]) - lat);
            if (distance <= nearest) {
                nearest = distance;
                city = c[0];
            }
        }
        return Map.of("status", 0, "result", Map.of("location", Map.of("lng", lng, "lat", lat),
                "addressComponent", Map.of("city", city)));
    }

    /**
     * @param location city name, with or without its 市
     * @return {"error":0,"status":"success","results":[{"currentCity":..,"weather_data":[today]}]}, today as
     * {"date":"周一 03月18日 (实时：18℃)","dayPictureUrl":".../day/duoyun.png","weather":"多云","temperature":"22 ~ 12℃"};
     * error -3 for a city not in the table
     */
    @GetMapping("/telematics/v3/weather")
    public Map<String, Object> weather(@RequestParam String location) {
        LocalDate today = LocalDate.now();
        for (String[] c : cities) {
            if (c[0].equals(location) || c[0].equals(location + "市")) {
                String date = "周" + "一二三四五六日".charAt(today.getDayOfWeek().getValue() - 1) + " "
                        + today.format(DateTimeFormatter.ofPattern("MM月dd日")) + " (实时：" + c[5] + "℃)";
                // Only today is given, with no wind; Baidu's v3 answer listed four days.
                Map<String, Object> day = Map.of("date", date, "weather", c[3], "temperature", c[6] + " ~ " + c[7] + "℃",
                        "dayPictureUrl", "http://api.map.baidu.com/images/weather/day/" + c[4] + ".png");
                return Map.of("error", 0, "status", "success", "date", today.toString(),
                        "results", List.of(Map.of("currentCity", c[0].replace("市", ""), "weather_data", List.of(day))));
            }
        }
        return Map.of("error", -3, "status", "No result available", "date", today.toString());
    }
}
