// Stand-in for the device-management service (DMS): sends a message to the DAS node its target device is connected to.
package stubs.hosts.dms;

import com.valdanix.common.service.ISubscribePublishService;
import com.valdanix.das.DasTopic;
import com.valdanix.das.bean.DeviceStatusCache;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.pojo.CacheMsgWrap;
import com.valdanix.dms.IDeviceManageService;
import com.valdanix.dms.entity.DeviceStatus;
import com.valdanix.dms.entity.MsgLog;
import com.valdanix.dto.QueryResult;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DeviceManageService implements IDeviceManageService {
    private static final Logger LOG = LoggerFactory.getLogger(DeviceManageService.class);

    @Resource(name = "kafkaSPS")
    private ISubscribePublishService sps;
    @Autowired
    private DeviceStatusCache deviceStatusCache;

    @Override
    public void sendMsg(IMsg msg) {
        DeviceStatus status = deviceStatusCache.getDeviceStatus(msg.getTargetDeviceType() + msg.getTargetDeviceId());
        if (status == null || !status.isConnected()) {
            LOG.warn("device {}{} is not connected, msg {} dropped", msg.getTargetDeviceType(), msg.getTargetDeviceId(), msg.getMsgCode());
            return;
        }
        sps.publishMessage(DasTopic.getDasNodeTopic(status.getNodeId()), new CacheMsgWrap(msg));
    }

    @Override
    public QueryResult<MsgLog> getMsgLogs(String deviceId, String msgType, String keyword, long startTime, long endTime,
                                          int pageIndex, int pageSize) {
        throw new UnsupportedOperationException("the DMS stand-in keeps no message log");
    }
}
