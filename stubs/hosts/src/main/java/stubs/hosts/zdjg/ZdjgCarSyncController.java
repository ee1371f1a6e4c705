// Stand-in for the car-sync API of the ZDJG platform (not reachable here): keeps the cars each weighbridge
// terminal saves and answers the car list and the entry requests from them.
package stubs.hosts.zdjg;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Answers {"result":0,"data":...} as the weigh-data service's zdjg.service.icCarSync.* settings expect.
 */
@RestController
@RequestMapping("/zdjg/icCarSync")
public class ZdjgCarSyncController {
    /** terminal id -> car number -> car */
    private final Map<String, Map<String, Map<String, Object>>> cars = new ConcurrentHashMap<>();

    /**
     * @return the car with canIn true if the terminal saved it and its card is not withdrawn (icStatus "1"),
     * else only carNo and canIn false
     */
    @GetMapping("carAllowIn")
    public Map<String, Object> carAllowIn(@RequestParam String terminalId, @RequestParam String carNo) {
        Map<String, Object> saved = cars(terminalId).get(carNo);
        Map<String, Object> car = new LinkedHashMap<>(saved == null ? Map.of("carNo", carNo) : saved);
        car.put("canIn", saved != null && !"1".equals(String.valueOf(saved.get("icStatus"))));
        return answer(car);
    }

    @GetMapping("allCars")
    public Map<String, Object> allCars(@RequestParam String terminalId) {
        return answer(new ArrayList<>(cars(terminalId).values()));
    }

    /**
     * @param request {"terminalId", "data": [car with carNo]}: each car is kept (replacing the one of its number)
     */
    @SuppressWarnings("unchecked")
    @PostMapping("saveCars")
    public Map<String, Object> saveCars(@RequestBody Map<String, Object> request) {
        for (Map<String, Object> car : (List<Map<String, Object>>) request.get("data")) {
            cars(String.valueOf(request.get("terminalId"))).put(String.valueOf(car.get("carNo")), car);
        }
        return answer(null);
    }

    private Map<String, Map<String, Object>> cars(String terminalId) {
        return cars.computeIfAbsent(terminalId, id -> new ConcurrentHashMap<>());
    }

    private static Map<String, Object> answer(Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", 0);
        answer.put("data", data);
        return answer;
    }
}
