/*
 * Turns a device message into a weather map for the device's city. get first resolves the city
 * through cityCache; on a miss it finds coordinates with the GPS or Wi-Fi/base-station Feign
 * clients, falls back to realtime data, and reverse-geocodes the point over HTTP. getWeatherByCity
 * then reads cityWeatherCache or queries the weather endpoint, keeping only the first day of the
 * reply as a code, a description and temperatures. Both caches are filled only on success and are
 * emptied together each midnight, and restTemplate must be built by init before any lookup.
 */
package com.valdanix.staff.weather.lib.service;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.das.msg.IMsg;
import com.valdanix.dto.Result;
import com.valdanix.staff.common.protocol.LocationModeEnum;
import com.valdanix.staff.data.ui.service.IStaffDataFeignClient;
import com.valdanix.staff.lbs.ui.service.IStaffLbsFeignClient;
import com.valdanix.staff.read.ui.service.IStaffDataReadFeignClient;
import com.valdanix.staff.weather.lib.cache.CityCache;
import com.valdanix.staff.weather.lib.cache.CityWeatherCache;
import com.valdanix.staff.weather.lib.dto.Response;
import com.valdanix.staff.weather.lib.dto.WeatherData;
import com.valdanix.staff.weather.lib.dto.location.ResponseLoc;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.apache.commons.collections.MapUtils;
import org.apache.logging.log4j.util.Strings;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpRequest;
import org.springframework.http.MediaType;
import org.springframework.http.client.ClientHttpRequestExecution;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
public class WeatherService {
    /**
     * Twenty seconds in milliseconds, used for the connection-request, connect and read timeouts
     * alike.
     */
    private static final int TIMEOUT = 20 * 1000;
    private final static Logger LOGGER = LoggerFactory.getLogger(WeatherService.class);
    /**
     * Filled in the order host, city, key, so the city name becomes the location query parameter.
     */
    private final static String URL_CITY = "%s/telematics/v3/weather?location=%s&output=json&ak=%s";
    private final static String AK = "YOUR_BAIDU_AK";
    /**
     * Filled in the order host, key, first coordinate, second coordinate; getCityFromBaidu passes
     * latitude before longitude.
     */
    private final static String URL_GET_LOC = "%s/geocoder/v2/?ak=%s&location=%s,%s&output=json&pois=0&qq-pf-to=pcqq.c2c";
    @Value("${baidu.map.host:http://api.map.baidu.com}")
    private String baiduMapHost;
    /**
     * Static and filled once by the static block below; getPicIndex reads it, and a picture name
     * that is not listed gives a null weatherCode.
     */
    private static Map<String, String> picMap = Maps.newHashMap();
    private static Map<String, String> windPowerMap = Maps.newHashMap();
    @Autowired
    private CityCache cityCache;
    @Autowired
    private CityWeatherCache cityWeatherCache;
    @Autowired
    private IStaffDataFeignClient  staffDataFeignClent;		//获取GPS
    @Autowired
    private IStaffLbsFeignClient staffLbsFeignClient;		//Wifi、基站 根据Lbs查经纬度
    @Autowired
    private IStaffDataReadFeignClient staffDataReadFeignClient;		//根据设备号查询实时信息
    private RestTemplate restTemplate;

    static {
        // Several picture names share the same code, so the code alone cannot tell apart the names
        // that map to it.
        picMap.put("qing", "0");
        picMap.put("yin", "1");
        picMap.put("xiaoyu", "2");
        picMap.put("zhongyu", "2");
        picMap.put("dayu", "2");
        picMap.put("baoyu", "2");
        picMap.put("xiaoxue", "3");
        picMap.put("zhongxue", "3");
        picMap.put("daxue", "3");
        picMap.put("baoxue", "3");
        picMap.put("wu", "1");
        picMap.put("duoyun", "1");
    }

    @PostConstruct
    void init() {
        // A single factory carries all three timeouts, so every request made through restTemplate
        // uses them.
        HttpComponentsClientHttpRequestFactory httpRequestFactory = new HttpComponentsClientHttpRequestFactory();
        httpRequestFactory.setConnectionRequestTimeout(TIMEOUT);
        httpRequestFactory.setConnectTimeout(TIMEOUT);
        httpRequestFactory.setReadTimeout(TIMEOUT);
        restTemplate = new RestTemplate(httpRequestFactory);
        // 设置返回值的返回头
        restTemplate.setInterceptors(Collections.singletonList(new AcceptHeaderHttpRequestInterceptor()));
    }

    class AcceptHeaderHttpRequestInterceptor implements ClientHttpRequestInterceptor {
        // 设置返回头
        @Override
        public ClientHttpResponse intercept(HttpRequest request, byte[] body,
                                            ClientHttpRequestExecution execution) throws IOException {
            // The Content-Type is overwritten after the reply arrives, so RestTemplate's JSON
            // converter parses the body into Response or ResponseLoc whatever header the server
            // actually sent.
            ClientHttpResponse response = execution.execute(request, body);
            // 将返回的 Content-Type 统一设为 JSON
            response.getHeaders().setContentType(MediaType.APPLICATION_JSON);
            return response;
        }
    }

    /**
     * Spring cron fields are seconds first, so this runs daily at 00:00:00 and empties both caches
     * on top of their one-day expiry.
     */
    @Scheduled(cron = "0 0 0 * * ?")
    public void clearWeather() {
        cityCache.clearAll();
        LOGGER.info("clear city cache");
        cityWeatherCache.clearAll();
        LOGGER.info("clear city weather cache");
    }

    /**
     * Returns null when no usable city can be found; otherwise it returns the result of
     * getWeatherByCity, which may itself be null.
     */
    public Map<String, Object> get(IMsg msg) {
        // 城市
        String city = getCity(msg);
        if (Strings.isBlank(city)) {
            return null;
        }
        return this.getWeatherByCity(city);
    }

    /**
     * The device id is the cache key, so a device keeps its first resolved city until the entry
     * expires or the nightly clear runs, even if the device has moved since.
     */
    private String getCity(IMsg msg) {
        String deviceCode = msg.getSourceDeviceId();
        // 根据设备编号去缓存中查询城市
        String cityName = getCityFromCache(deviceCode);

        // 缓存中没有得到城市名称,从百度地理编码获取
        if (cityName == null || cityName.trim().equalsIgnoreCase("")) {
            // 通过msg获取定位方式
            int locationMode = Integer.parseInt(msg.get("locationMode").toString());
            //获取经纬度
            double[] lonLat = getLonLat(locationMode, msg);
            // 过滤无效坐标
            if (lonLat[0] < 0.01 || lonLat[1] < 0.01) {
                return null;
            }

            // 经纬度转化城市名称
            cityName = getCityFromBaidu(lonLat[0], lonLat[1]);
            if (cityName == null || cityName.trim().equalsIgnoreCase("") || cityName.equalsIgnoreCase(" ")) {
                LOGGER.warn("getWeather, can not get city name by deviceCode = {}, lng = {}, lat = {}",
                        deviceCode, lonLat[0], lonLat[1]);
                return null;
            }
            LOGGER.info("getWeather, cityName = {}", cityName);
            // 把设备编号作为key，城市名称作为value存入缓存
            cityCache.put(deviceCode, cityName);
        }
        return cityName;
    }

    /**
     * Returns {longitude, latitude}, starting from {0, 0}; an unsupported mode or a failed
     * fallback leaves one or both zeros in place for getCity to reject.
     */
    private double[] getLonLat(int locationMode, IMsg msg) {

        double[] lonLat = {0, 0};
        Result<?> result;

        //判断定位方式 并起调用定位的接口去查经纬度
        if (locationMode == LocationModeEnum.GPS.ordinal()) {
            // Both branches cast msg to DeviceMsg, so any other IMsg implementation throws
            // ClassCastException here.
            result = staffDataFeignClent.getLonLatOfGps((DeviceMsg) msg);
        } else if (locationMode == LocationModeEnum.WIFI_STATION.ordinal()) {
            result = staffLbsFeignClient.getLonLatOfLbsWifi((DeviceMsg) msg);
        } else {
            LOGGER.warn("unsupported locationMode[{}]", locationMode);
            return lonLat;
        }
        LOGGER.info("result is: {}", JSON.toJSONString(result));
        // An rc of 0 counts as success, and lng and lat are then read as Numbers, so an integer or
        // a decimal JSON value both convert.
        if (result.getRc() == 0) {
            Map<String, Object> map = (Map<String, Object>) result.getRet();
            //先获取经度，在获取纬度
            lonLat[0] = ((Number) (map.get("lng"))).doubleValue();
            lonLat[1] = ((Number) (map.get("lat"))).doubleValue();
            return lonLat;
        } else {//没有查到对应的经纬度，就去实时数据中查经纬度
            // The realtime key is the device type directly followed by the device id, with no
            // separator.
            Result<?> rs = staffDataReadFeignClient.getRealtimeData(msg.getSourceDeviceType() + msg.getSourceDeviceId());
            LOGGER.info("realtime result is: {}", JSON.toJSONString(rs));
            if (rs.getRc() != 0) {
                return lonLat;
            }
            Map<String, Object> retMap = (Map<String, Object>) rs.getRet();
            if (MapUtils.isEmpty(retMap)) {
                return lonLat;
            }

            // Realtime values are parsed from their string form; a missing key leaves that
            // coordinate at 0, which getCity then rejects.
            Object param = retMap.get("lng");
            //经度
            if (param != null) {
                lonLat[0] = Double.parseDouble(param.toString());
            }
            //纬度
            param = retMap.get("lat");
            if (param != null) {
                lonLat[1] = Double.parseDouble(param.toString());
            }
        }
        return lonLat;
    }

    /**
     * Failed fetches are not cached, so the next call for the same city queries the endpoint
     * again.
     */
    public Map<String, Object> getWeatherByCity(String cityName) {
        // 1、缓存查询天气
        Map<String, Object> result = getWeatherFromCache(cityName);
        // 2、缓存不存在，百度查询天气
        if (result == null) {
            result = getWeatherFromBaidu(cityName);
            if (result != null) {
                // 3、结果放入缓存
                cityWeatherCache.put(cityName, result);
            }
        }
        return result;
    }

    /**
     * 经纬度转行政区域名称
     *
     * @param longitude 经度
     * @param latitude  纬度
     * @return 城市名称，失败时为null
     */
    private String getCityFromBaidu(double longitude, double latitude) {
        // For longitude 116.4 and latitude 39.9 the query reads location=39.9,116.4, with latitude
        // first.
        String url  = String.format(URL_GET_LOC, baiduMapHost, AK, latitude, longitude);
        // The key is masked only in the log line; the real URL still carries it.
        LOGGER.info("getCityFromBaidu, url = {}", url.replace(AK, "***"));
        try {
            ResponseLoc response = restTemplate.getForObject(url, ResponseLoc.class);
            LOGGER.info("getCityFromBaidu, response = {}",response);
            // A missing result or address component throws here, and the catch turns that into a
            // null city.
            return response.getResult().getAddressComponent().getCity();
        }catch (Exception e){
            LOGGER.error(e.toString(),e);
        }
        return null;
    }

    /**
     * 根据设备号获取城市名称
     *
     * @param deviceCode eg:123456
     * @return 城市名称，缓存中没有时为null
     */
    private String getCityFromCache(String deviceCode) {
        LOGGER.info("getCityFromDB, deviceCode = {}", deviceCode);
        // containsKey and get are two separate lookups, so an entry that expires between them
        // makes this return null, which getCity treats the same as a miss.
        if (!cityCache.containsKey(deviceCode)) {
            LOGGER.info("getCityFromDB, can not find by devicecode = {}", deviceCode);
            return null;
        }
        String cityName = cityCache.get(deviceCode);

        LOGGER.info("getCityFromDB, get city name by deviceCode = {}, city Name = {}",
                deviceCode, cityName);

        return cityName;
    }

    /**
     * 根据城市名称获取天气
     *
     * @param city 城市名称
     * @return 天气信息，失败时为null
     */
    private Map<String, Object> getWeatherFromBaidu(String city) {
        String url = String.format(URL_CITY, baiduMapHost, city, AK);
        LOGGER.info("getWeatherFromBaidu, url = {}", url.replace(AK, "***"));
        try {
            // 返回结果
            Response response = restTemplate.getForObject(url, Response.class);
            // Any exception thrown while translating, such as an empty result list or a malformed
            // temperature string, is caught below and yields null.
            Map<String, Object> map = translateByDaiDu(response);
            if (MapUtils.isEmpty(map)) {
                return null;
            }
            // This overwrites the city that translateByDaiDu took from the reply with the
            // requested name, so the map matches the key it is cached under.
            map.put("city", city);
            return map;
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
        }
        return null;
    }

    private Map<String, Object> getWeatherFromCache(String city) {
        if (!cityWeatherCache.containsKey(city)) {
            LOGGER.info("getWeatherFromDB, can not find by cityName = {}", city);
            return null;
        }
        Map<String, Object> result = cityWeatherCache.get(city);
        LOGGER.info("getWeatherFromDB, get weather from cache by cityName = {}, result = {}", city, result);
        return result;
    }

    private Map<String, Object> translateByDaiDu(Response response) {
        Integer error = response.getError();
        String status = response.getStatus();
        // Only the first result and its first day are used; every later day in the reply is
        // ignored.
        if (error == 0 && status.equals("success")) {
            List<com.valdanix.staff.weather.lib.dto.Result> results = response.getResults();
            com.valdanix.staff.weather.lib.dto.Result city0 = results.get(0);
            List<WeatherData> weather_data = city0.getWeather_data();
            WeatherData date0 = weather_data.get(0);
            String picIndex = getPicIndex(date0);
            String weather = date0.getWeather();
            String temp = getTemp(date0);
            String[] highAndLow = getHighAndLow(date0);
            Map<String, Object> resultMap = Maps.newHashMap();
            resultMap.put("weatherCode", picIndex);
            resultMap.put("weatherDescription", weather);
            resultMap.put("temperature", temp);
            resultMap.put("temperatureMax", highAndLow[0]);
            resultMap.put("temperatureMin", highAndLow[1]);
            resultMap.put("city", city0.getCurrentCity());
            return resultMap;
        } else {
            LOGGER.error("translateByDaiDu, error = {}, status = {}", error, status);
        }
        return null;
    }

    private static String getTemp(WeatherData weatherData) {
        // 取第一天的温度
        String date0Date = weatherData.getDate();
        // The temperature sits between a full-width colon and the degree sign; for "Mon (now：25℃)"
        // this yields "25", and with no colon the slice starts at the beginning of the string.
        int colonIndex = date0Date.indexOf("：");
        int degreeIndex = date0Date.indexOf("℃");
        String temp = date0Date.substring(colonIndex + 1, degreeIndex);
        return temp;
    }

    private static String getPicIndex(WeatherData weatherData) {
        String dayPictureUrl = weatherData.getDayPictureUrl();
        int lastSlashIndexOf = dayPictureUrl.lastIndexOf("/");
        int lastDotIndexOf = dayPictureUrl.lastIndexOf(".png");
        // For a URL ending in "/day/duoyun.png" the name is "duoyun", which maps to "1".
        String dayPicName = dayPictureUrl.substring(lastSlashIndexOf + 1, lastDotIndexOf);
        return picMap.get(dayPicName);
    }

    private static String[] getHighAndLow(WeatherData weatherData) {
        // 取"℃"之前的部分，按" ~ "拆分出两个温度
        String temperature = weatherData.getTemperature();
        String high2Low = temperature.substring(0, temperature.indexOf("℃"));
        // For "30 ~ 22℃" the text before the degree sign is "30 ~ 22", which splits into ["30",
        // "22"], stored as max and min. A reading without " ~ " gives a single element, so reading
        // index 1 in translateByDaiDu throws and getWeatherFromBaidu returns null.
        String[] high2LowArr = high2Low.split(" ~ ");
        return high2LowArr;
    }

}
