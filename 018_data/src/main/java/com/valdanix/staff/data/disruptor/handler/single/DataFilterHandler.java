/*
 * Filters each event's record list in place: the event value is a map whose "dataList" entry is
 * replaced by a filtered copy. STAFF_GPS records whose timestamp equals the one last seen for the
 * same device are dropped. Other record types pass through. The per-device timestamps live in a
 * map that persists across events, so results depend on the order in which events arrive.
 */
package com.valdanix.staff.data.disruptor.handler.single;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.das.msg.IMsg;
import com.valdanix.device.util.disruptor.event.ValueEvent;
import com.valdanix.device.util.disruptor.handler.AbstractEventHandler;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Component;

@Component
public class DataFilterHandler extends AbstractEventHandler {

    /**
     * 处理事件
     */
    @SuppressWarnings("unchecked")
    protected void process(ValueEvent event) {
        try {
            Map<String, Object> valueMap = (Map<String, Object>) event.getValue();
            List<Map<String, Object>> dataList = (List<Map<String, Object>>) valueMap.get("dataList");

            // A missing or empty list leaves the map untouched, and the message is never read.
            if (CollectionUtils.isEmpty(dataList)) {
                return;
            }
            IMsg msg = (IMsg) valueMap.get("message");

            // The device key is the source type and id joined as strings, so type 3 with id 15
            // gives "315".
            String deviceId = msg.getSourceDeviceType() + msg.getSourceDeviceId();
            dataList = filter(deviceId, dataList);
            valueMap.put("dataList", dataList);

        } catch (Exception e) {
            // Any failure, such as a wrong cast, a null message or a bad timestamp, is only
            // logged, and "dataList" keeps its unfiltered value because the put never runs.
            logger.error(e.toString(), e);
        }
    }

    /**
     * Last GPS timestamp per device key, kept for the handler's whole lifetime and never cleared.
     */
    private Map<String, Long> deviceTimeMap = Maps.newHashMap();

    // Drops GPS records whose timestamp repeats the device's previous one
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> filter(String deviceId, List<Map<String, Object>> dataList) {
        List<Map<String, Object>> resultList = Lists.newArrayList();
        BusinessDataEnum dataType = null;
        Map<String, Object> paramMap = null;
        long time = 0;
        for (Map<String, Object> data : dataList) {
            dataType = (BusinessDataEnum) data.get("type");
            if (dataType != BusinessDataEnum.STAFF_GPS) {
                resultList.add(data);
                continue;
            }

            paramMap = (Map<String, Object>) data.get("businessMap");
            // A missing timestamp or a non-numeric one throws here, which aborts the whole list.
            time = Long.parseLong(paramMap.get("timestamp").toString());
            Long preTime = deviceTimeMap.get(deviceId);
            if (preTime == null) {
                resultList.add(data);
            } else if (preTime != time) {
                resultList.add(data);
            }
            // Updated even when the record is dropped, so only repeats of the immediately
            // preceding timestamp are removed: with a stored 1000 and records 1000, 1000, 1001,
            // only 1001 survives.
            deviceTimeMap.put(deviceId, time);
        }
        return resultList;
    }
}
