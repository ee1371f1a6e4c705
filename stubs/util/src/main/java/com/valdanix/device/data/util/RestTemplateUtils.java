// Stand-in for the maker's RestTemplateUtils (its library is not in this repository).
package com.valdanix.device.data.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.web.client.RestTemplate;

/**
 * HTTP calls that answer JSON objects.
 */
public class RestTemplateUtils {
    private static final RestTemplate REST = new RestTemplate();

    public static JSONObject get(String url) {
        return JSON.parseObject(REST.getForObject(url, String.class));
    }

    /**
     * @param body sent as JSON
     */
    public static JSONObject post(String url, Map<String, Object> body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return JSON.parseObject(REST.postForObject(url, new HttpEntity<>(JSON.toJSONString(body), headers), String.class));
    }
}
