// Stand-in for the device-management service (DMS): relays the DAS messages to the topics of their device types
// and keeps the connection status of each device.
package stubs.hosts.dms;

import com.alibaba.fastjson.JSON;
import com.valdanix.common.service.AbstractMessageListener;
import com.valdanix.common.service.ISubscribePublishService;
import com.valdanix.das.DasTopic;
import com.valdanix.das.bean.DeviceStatusCache;
import com.valdanix.das.msg.DeviceConnectionMsg;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.pojo.CacheMsgWrap;
import com.valdanix.dms.DmsTopics;

import java.util.Collections;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.DependsOn;
import org.springframework.stereotype.Component;

@Component
@DependsOn("kafka")
public class DeviceMsgRelay extends AbstractMessageListener {
    @Resource(name = "kafkaSPS")
    private ISubscribePublishService sps;
    @Autowired
    private DeviceStatusCache deviceStatusCache;

    @PostConstruct
    private void init() {
        sps.subscribeMessage(this, Collections.singletonList(DasTopic.getDasDataTopic()));
    }

    @Override
    protected void handleMessage(String topic, String jsonMsg) {
        IMsg msg = JSON.parseObject(jsonMsg, CacheMsgWrap.class).getMsg();
        if (msg instanceof DeviceConnectionMsg) {
            deviceStatusCache.processMsg((DeviceConnectionMsg) msg);
        }
        sps.syncPublishMessage(DmsTopics.getTopicByDeviceType(msg.getSourceDeviceType()), msg.getSourceDeviceId(), jsonMsg);
    }
}
