/*
 * Turns decoded frames into the framework's message objects and outgoing messages into bytes.
 * bufToMsg runs FrameCodec.decode, which calls back into onDecodeMsg. There the function code
 * picks a packet class by reflection, and the packet unpacks the payload into a parameter map. A
 * login yields a connection message, a device message and a device-info message. A heartbeat
 * yields one device message, and a data frame one device message tagged SLY_DATA. msgToBuf
 * delegates to FrameCodec.encode.
 */
package com.valdanix.dtu.sly;

import com.google.common.collect.Lists;
import com.valdanix.das.DasConfig;
import com.valdanix.das.NettyUtil;
import com.valdanix.das.common.BusinessDataEnum;
import com.valdanix.das.msg.DeviceConnectionMsg;
import com.valdanix.das.msg.DeviceInfoMsg;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.pojo.DeviceGuid;
import com.valdanix.das.simple.ISimpleMsgResolver;
import com.valdanix.dtu.sly.packet.AbstractPacket;

import io.netty.channel.ChannelHandlerContext;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class MsgResolver extends FrameCodec implements ISimpleMsgResolver {

	private static final Logger LOGGER = LoggerFactory.getLogger(MsgResolver.class);

	@Autowired
	private DasConfig dasConfig;

	@Override
	public List<IMsg> bufToMsg(ChannelHandlerContext ctx, ByteBuffer buf) {
		List<IMsg> list = null;
		try {
			list = super.decode(ctx, buf);
		} catch (Exception e) {
			LOGGER.error(e.toString());
		}
		return list;
	}

	@Override
	protected List<IMsg> onDecodeMsg(ChannelHandlerContext ctx, MsgWrap wrap) {
		List<IMsg> msgList = Lists.newArrayList();
		String msgCode = wrap.getFunCode();
		byte[] data = wrap.getData();
		AbstractPacket bPacket = unPackByMsgCode(msgCode, data);
		// If no packet class exists for the code, the result is an empty list, not null.
		if (bPacket == null) {
			return msgList;
		}
		/** 参数列表 **/
		Map<String, Object> paramMap = bPacket.getParamMap();

		String deviceCode = null;
		// Only for a login is the device code read from the unpacked deviceCode parameter; other
		// frames use NettyUtil.getClientId for the channel.
		if (msgCode.equalsIgnoreCase("LG")) {
			deviceCode = (String) paramMap.get("deviceCode");
		} else {
			deviceCode = NettyUtil.getClientId(ctx.channel());
		}

		switch (msgCode) {
		case "LG":// 登陆
			addDeviceConnectionMsg(ctx, deviceCode, msgList);
			addDeviceMsg(msgList, deviceCode, msgCode, paramMap, null); // 客户端上报设备数据
			addDeciveInfoMsg(msgList, deviceCode, msgCode, paramMap, null);
			break;
		case "HB":// 心跳
				addDeviceMsg(msgList, deviceCode, msgCode, paramMap, null);
			break;
		case "DA":// 数据
			addDeviceMsg(msgList, deviceCode, msgCode, paramMap, BusinessDataEnum.SLY_DATA);
			break;
		default:
			break;

		}

		return msgList;
	}

	/**
	 * add device data msg
	 * 
	 * @param msgList
	 * @param deviceCode
	 * @param msgCode
	 * @param paramMap
	 * @param businessData
	 */
	private void addDeviceMsg(List<IMsg> msgList, String deviceCode, String msgCode, Map<String, Object> paramMap,
			BusinessDataEnum businessData) {
		DeviceMsg dMsg = new DeviceMsg();
		dMsg.setMsgCode(msgCode);
		dMsg.setParams(paramMap);
		// 设置消息接收方和发送方信息
		dMsg.setSourceDevice("LYDTU", deviceCode);
		// Every message built here targets the cloud identity from DeviceGuid, with LYDTU as the
		// fixed source type.
		dMsg.setTargetDevice(DeviceGuid.getCloudType(), DeviceGuid.getCloudNum());
		// A tag is set only when a business type is passed, which here happens only for data
		// frames.
		if (businessData != null) {
			dMsg.setTag(businessData.name());
		}
		msgList.add(dMsg);
	}

	public void addDeciveInfoMsg(List<IMsg> msgList, String deviceCode, String msgCode, Map<String, Object> paramMap,
			BusinessDataEnum businessData) {

		DeviceInfoMsg diMsg = new DeviceInfoMsg();
		diMsg.setMsgCode(msgCode);
		diMsg.setParams(paramMap);
		// Device-info messages always carry version 1.
		diMsg.setVersion(1);
		diMsg.setSourceDevice("LYDTU", deviceCode);
		diMsg.setTargetDevice(DeviceGuid.getCloudType(), DeviceGuid.getCloudNum());
		if (businessData != null) {
			diMsg.setTag(businessData.name());
		}
		msgList.add(diMsg);
	}

	/**
	 * add device connection msg
	 * 
	 * @param ctx
	 * @param deviceCode
	 * @param msgList
	 */
	private void addDeviceConnectionMsg(ChannelHandlerContext ctx, String deviceCode, List<IMsg> msgList) {
		DeviceConnectionMsg dcMsg = new DeviceConnectionMsg();
		dcMsg.setSourceDevice("LYDTU", deviceCode);
		dcMsg.setTargetDevice(DeviceGuid.getCloudType(), DeviceGuid.getCloudNum());
		dcMsg.setConnected(true);
		// Records this node's id from DasConfig and the channel's remote IP, and always marks the
		// device connected.
		dcMsg.setDasNodeId(dasConfig.getDasNodeId());
		dcMsg.setTerminalIp(NettyUtil.getChannelRemoteIP(ctx.channel()));
		msgList.add(dcMsg);
	}

	/**
	 * 根据消息标识码，进行解包，获取包对象 >>二次解包
	 * 
	 * @param msgCode
	 * @param bytes
	 * @return
	 */
	private AbstractPacket unPackByMsgCode(String msgCode, byte[] bytes) {
		AbstractPacket bPacket = getPacketInstance(msgCode);
		if (bPacket == null) {
			LOGGER.error("packet instance is null");
			return null;
		}
		bPacket.unpack(bytes);
		return bPacket;
	}

	/**
	 * 获取包对象实例对象
	 * 
	 * @param msgCode
	 * @return
	 */
	private AbstractPacket getPacketInstance(String msgCode) {
		AbstractPacket bPacket = null;
		String packageName = AbstractPacket.class.getPackage().getName();
		// For example, code DA resolves to Packet0xDA in AbstractPacket's package. A missing
		// class, or one without an accessible no-argument constructor, is logged and gives null.
		String className = packageName + ".Packet0x" + msgCode;
		try {
			bPacket = (AbstractPacket) Class.forName(className).newInstance();
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
		return bPacket;
	}

	@Override
	public ByteBuffer msgToBuf(IMsg msg) {
		ByteBuffer byteBuffer = null;
		try {
			byteBuffer = super.encode(msg);
		} catch (Exception e) {
			LOGGER.error(e.toString());
			// Unlike bufToMsg, encoding errors are logged and then rethrown; an unsupported
			// message code simply returns null.
			throw e;
		}
		return byteBuffer;
	}

}
