// Stand-in for the device-management service (DMS): the HTTP routes of com.valdanix.dms.ui.IDmsFeignClient.
package stubs.hosts.dms;

import com.valdanix.das.bean.DeviceStatusCache;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.dms.entity.DeviceStatus;
import com.valdanix.dto.Result;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("dms/device")
public class DmsController {
    @Autowired
    private DeviceStatusCache deviceStatusCache;
    @Autowired
    private DeviceManageService dms;

    @GetMapping("getDeviceStatus")
    public Result<DeviceStatus> getDeviceStatus(@RequestParam("deviceId") String deviceId) {
        return Result.newSuccess(deviceStatusCache.getDeviceStatus(deviceId));
    }

    @PostMapping("sendMsg")
    public Result<?> sendMsg(@RequestBody DeviceMsg msg) {
        dms.sendMsg(msg);
        return Result.newSuccess();
    }
}
