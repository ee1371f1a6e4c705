/*
 * Keeps the latest realtime state of each device in the central cache under the
 * staff:data:realtime: prefix followed by the device id. Map-based saves populate a new or cached
 * RealTimeData and write it back, while the object-based save merges an incoming record into the
 * cached one. Single reads convert the cached object to a StaffRealtimeDto. Batch reads skip the
 * cache service, fetch raw strings for the same keys from Redis and parse each one as JSON.
 */
package com.valdanix.staff.data.common.service;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.valdanix.staff.data.common.model.RealTimeData;
import com.valdanix.staff.data.common.util.MyBeanUtil;
import com.valdanix.staff.data.dto.StaffRealtimeDto;
import com.valdanix.common.service.ICentralCacheService;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.beanutils.BeanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Service;

@Service
public class StaffRealtimeService {

    private Logger logger = LoggerFactory.getLogger(StaffRealtimeService.class);

    @Autowired
    private ICentralCacheService ccs;
    @Resource(name = "stringRedisTemplate")
    private StringRedisTemplate redisTemplate;

    private static final String CACHE_KEY = "staff:data:realtime:";

    public void save(String deviceId, Map<String, ? extends Object> properties) {
        // 查询实时数据
        RealTimeData realTimeData = getByDeviceId(deviceId);
        // The cached object decides the path: if it is absent a new object is created with
        // createTime, and if it is present the object is updated with updateTime.
        if (realTimeData == null) {
            logger.info("save. will add realTimeData for[{}]", deviceId);
            add(deviceId, properties);
        } else {
            logger.info("save. will update realTimeData for[{}]", deviceId);
            update(realTimeData, properties);
        }
    }

    private void add(String deviceId, Map<String, ? extends Object> properties) {

        RealTimeData realTimeData = new RealTimeData();
        try {
            // Apache BeanUtils.populate converts map values to the bean's property types; if that
            // fails, nothing is written to the cache.
            BeanUtils.populate(realTimeData, properties);
        } catch (Exception e) {
            logger.error(e.toString(), e);
            return;
        }
        // Set after populate, so a deviceId entry in the map cannot override the id used for the
        // key.
        realTimeData.setDeviceId(deviceId);
        realTimeData.setCreateTime(new Date());
        ccs.putObject(CACHE_KEY + deviceId, realTimeData);
    }

    private void update(RealTimeData realTimeData, Map<String, ? extends Object> properties) {
        try {
            BeanUtils.populate(realTimeData, properties);
        } catch (Exception e) {
            logger.error(e.toString(), e);
            return;
        }
        realTimeData.setUpdateTime(new Date());
        // Written back under the id held in the object, which populate changes if the map carries
        // a deviceId entry.
        ccs.putObject(CACHE_KEY + realTimeData.getDeviceId(), realTimeData);
    }

    public StaffRealtimeDto getRealtimeData(String deviceId) {
        StaffRealtimeDto dto = new StaffRealtimeDto();
        try {
            RealTimeData realTimeData = getByDeviceId(deviceId);
            if (realTimeData == null) {
                return null;
            }
            // Apache copyProperties takes the destination first, unlike Spring's variant, so
            // values flow from the cached object into dto.
            BeanUtils.copyProperties(dto, realTimeData);
        } catch (Exception e) {
            logger.error(e.toString(), e);
        }

        // After a copy failure the partly filled dto is still returned; null comes back only when
        // nothing is cached.
        return dto;
    }

    private RealTimeData getByDeviceId(String deviceId) {
        RealTimeData realTimeData = ccs.getObject(CACHE_KEY + deviceId, RealTimeData.class);
        if (realTimeData == null) {
            return null;
        }
        return realTimeData;
    }

    /**
     * 同步实时数据
     */
    public void save(RealTimeData realTimeData) {

        if (realTimeData == null) {
            return;
        }
        RealTimeData oldData = getByDeviceId(realTimeData.getDeviceId());

        logger.info("save. will sync realtime for[{}]", realTimeData.getDeviceId());

        if (oldData == null) {
            ccs.putObject(CACHE_KEY + realTimeData.getDeviceId(), realTimeData);
        } else {
            try {
                // Even if this merge throws, oldData is still written back below.
                MyBeanUtil.copyPropertiesIgnoreNull(realTimeData, oldData);
            } catch (Exception e) {
                logger.error(e.toString(), e);
            }
            ccs.putObject(CACHE_KEY + oldData.getDeviceId(), oldData);
        }
    }

    public List<StaffRealtimeDto> getRealTimeDataBatch(List<String> deviceIds){
        List<String> keys = deviceIds.stream().map(deviceId -> CACHE_KEY + deviceId).collect(Collectors.toList());
        List<String> list = redisTemplate.opsForValue().multiGet(keys);
        List<StaffRealtimeDto> result = Lists.newArrayList();
        // Keys with no value come back as null and are skipped, as are strings that fail to parse,
        // so the result can be shorter than deviceIds and its positions need not match them.
        for (String str : list) {
            if (str != null) {
                try {
                    result.add(JSON.parseObject(str, StaffRealtimeDto.class));
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }
            }
        }
        return result;
    }
}
