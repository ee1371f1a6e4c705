// Stand-in for the device-management service (DMS): the project's beans it runs on (no scan of com.valdanix).
package stubs.hosts.dms;

import com.valdanix.common.config.SpsKafkaProperties;
import com.valdanix.common.service.impl.KafkaSubscribePublishService;
import com.valdanix.common.service.impl.RedisCentralCacheService;
import com.valdanix.das.bean.DasStatusCache;
import com.valdanix.das.bean.DeviceStatusCache;

import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

@Configuration
@Import({SpsKafkaProperties.class, KafkaSubscribePublishService.class, RedisCentralCacheService.class,
        DasStatusCache.class, DeviceStatusCache.class})
public class DmsConfig {
}
