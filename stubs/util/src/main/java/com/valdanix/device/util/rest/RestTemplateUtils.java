// Stand-in for the maker's RestTemplate helper (its library is not in this repository).
package com.valdanix.device.util.rest;

import java.util.List;

import org.springframework.http.MediaType;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

/**
 * One shared {@link RestTemplate}; it also reads JSON answered with a text/plain content type.
 */
public class RestTemplateUtils {
    private static final RestTemplate INSTANCE = new RestTemplate();

    static {
        INSTANCE.getMessageConverters().stream().filter(c -> c instanceof MappingJackson2HttpMessageConverter)
                .forEach(c -> ((MappingJackson2HttpMessageConverter) c).setSupportedMediaTypes(
                        List.of(MediaType.APPLICATION_JSON, new MediaType("application", "*+json"), MediaType.TEXT_PLAIN)));
    }

    public static RestTemplate getInstance() {
        return INSTANCE;
    }
}
