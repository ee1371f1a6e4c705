/*
 * Parses device messages and sends each business item they carry through parsing, publishing and
 * storage. handleMessage decodes the JSON into a CacheMsgWrap and takes its IMsg. processMsg
 * splits the message tag into a set of BusinessDataEnum values and, for each one, asks the
 * matching IProcessService bean to fill a fresh parameter map. Each non-empty map goes to
 * processBusinessData, which queues it on PublishMsgWorker, writes a history record through the
 * per-type storage services and, for four types, merges it into the realtime cache. The same map
 * instance flows through all three steps, and an item is published even if storing it later fails.
 */
package com.valdanix.staff.data.service;

import com.alibaba.dubbo.config.annotation.Service;
import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.valdanix.common.service.AbstractMessageListener;
import com.valdanix.das.common.BusinessDataEnum;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.pojo.CacheMsgWrap;
import com.valdanix.dms.DmsTopics;
import com.valdanix.past.data.dto.BusinessData;
import com.valdanix.staff.data.cache.RealTimeDataCache;
import com.valdanix.staff.data.config.StaffConfig;
import com.valdanix.staff.data.common.model.Sos;
import com.valdanix.staff.data.common.service.ClockService;
import com.valdanix.staff.data.common.service.GpsService;
import com.valdanix.staff.data.common.service.HeartRateService;
import com.valdanix.staff.data.common.service.IProcessService;
import com.valdanix.staff.data.common.service.MultimediaService;
import com.valdanix.staff.data.common.service.PastDataService;
import com.valdanix.staff.data.common.service.RfidService;
import com.valdanix.staff.data.common.service.SosService;
import com.valdanix.staff.data.common.service.StaffRealtimeService;
import com.valdanix.staff.data.common.util.BusinessDataEnumSetSplitter;
import com.valdanix.staff.data.disruptor.worker.PublishMsgWorker;
import com.valdanix.staff.data.dto.ClockDto;
import com.valdanix.staff.data.dto.GpsLogDto;
import com.valdanix.staff.data.dto.HeartRateDto;
import com.valdanix.staff.data.dto.MultimediaDto;
import com.valdanix.staff.data.dto.RfidDataDto;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 类描述：消防人员数据处理类
 */
@Service
@org.springframework.stereotype.Service(StaffDataService.BEAN_NAME)
public class StaffDataService extends AbstractMessageListener implements IStaffDataService{
	
	public static final String BEAN_NAME="StaffDataService";
	private static final Logger LOGGER = LoggerFactory.getLogger(StaffDataService.class);
	
	/**
	 * Each IProcessService is chosen by bean name and fills the map passed to process with the
	 * fields it parses from the message.
	 */
	@Resource(name = "GpsProcessService")
	private IProcessService gpsProcessService;
	
	@Resource(name = "LbsWifiProcessService")
	private IProcessService lbsWifiProcessService;
	
	@Resource(name = "NoticeProcessService")
	private IProcessService noticeProcessService;
	
	@Resource(name = "HearRateProcessService")
	private IProcessService hearRateProcessService;
	
	@Resource(name = "MultiMediaDataProcessService")
	private IProcessService multiMediaDataProcessService;
	
	@Resource(name = "TextDataProcessService")
	private IProcessService textDataProcessService;
	
	@Resource(name = "SosProcessService")
	private IProcessService sosProcessService;
	
	@Resource(name = "ClockProcessService")
	private IProcessService clockProcessService;
	
	@Resource(name = "OffSwitchProcessService")
	private IProcessService offSwitchProcessService;
	
	@Resource(name = "AddressBookProcessService")
	private IProcessService addressBookProcessService;
	
	@Resource(name = "RegularBootOffProcessService")
	private IProcessService regularBootOffProcessService;
	
	@Resource(name = "TextResProcessService")
	private IProcessService textResProcessService;
	
	@Resource(name = "HeartRateParamProcessService")
	private IProcessService heartRateParamProcessService;
	
	@Resource(name = "VersionService")
	private IProcessService commonMsgService;
	
	@Resource(name = "GpsParamService")
	private IProcessService gpsParamService;
	
	@Resource(name = "DeviceStatusService")
	private IProcessService deviceStatusService;
	
	@Resource(name = "PwdService")
	private IProcessService pwdService;
	
	@Resource(name = "RfidProcessService")
	private IProcessService rfidProcessService;
	@Autowired
	private StaffRealtimeService staffRealtimeService;
	
	@Autowired
	private LbsWifiService lbsWifiService;
	
	@Autowired
	private GpsService gpsService;
	
	@Autowired
	private HeartRateService heartRateService;
	
	@Autowired
	private MultimediaService multimediaService;
	
	@Autowired
	private SosService sosService;
	
	@Autowired
	private ClockService clockService;
	
	@Autowired
	private RfidService rfidService;
	
	@Autowired
	private StaffConfig staffConfig;
	
	@Autowired
	private PublishMsgWorker mpsService;
	
	@Autowired
	private PastDataService pastDataService;
	
	@Autowired
	private RealTimeDataCache realTimeDataCache;
	
	@Autowired
	private StaffRealtimeLocalCacheService staffRealtimeLocalCacheService;
	
	
	@PostConstruct
	private void init(){
		List<String> topics = Lists.newArrayList();
		topics.add(DmsTopics.getTopicByDeviceType("XMZZZ"));
		topics.add(DmsTopics.getTopicByDeviceType("PEIQI"));
		topics.add(DmsTopics.getTopicByDeviceType("SJTCW"));
		topics.add(DmsTopics.getTopicByDeviceType("TYDJJ"));
		topics.add(DmsTopics.getTopicByDeviceType("Y11SB"));
		topics.add(DmsTopics.getTopicByDeviceType("FHZL9"));
		topics.add(DmsTopics.getTopicByDeviceType("XGBBB"));
	}

	
	/**
	 * The whole payload is logged at info level first. A null wrap, or a wrap without a message,
	 * is logged and dropped.
	 */
	@Override
	protected void handleMessage(String topic, String jsonMsg) {
		LOGGER.info("received published msg.  topic:{}\n{}", topic, jsonMsg);
		
		// Malformed JSON makes fastjson throw, and that exception is not caught in handleMessage.
		CacheMsgWrap wrap = JSON.parseObject(jsonMsg, CacheMsgWrap.class);

		if (wrap == null) {
			LOGGER.error("received msg is not CacheMsgWrap type");
			return;
		}
		
		IMsg msg = wrap.getMsg();
		if(msg==null){
			LOGGER.error("received DeviceMessage is null");
			return;
		}
		
		processMsg(msg);
		
	}
	
	private void processMsg(IMsg iMsg){
		// A message without a tag yields no business items and is ignored without logging.
		Object tag = iMsg.getTag();
		if(tag ==null) return;
		Map<String, Object> businessParamMap = null; 
		// Because the result is a set, a type listed twice in the tag is processed only once.
		Set<BusinessDataEnum> businessDataEnumSet = BusinessDataEnumSetSplitter.getBusinessDataEnumSet(tag.toString());
		for(BusinessDataEnum en : businessDataEnumSet){
			businessParamMap = getBusinessParamMap(iMsg, en);
			// An empty map means no parser handled this type or the parser found nothing, so the
			// item is neither published nor stored.
			if(businessParamMap ==null || businessParamMap.size()==0){
				continue;
			}
			
			// The relabel happens after parsing, so getBusinessParamMap still sees STAFF_LBS_WIFI,
			// and only publishing and storage see STAFF_GPS.
			if(en==BusinessDataEnum.STAFF_LBS_WIFI){
				en = BusinessDataEnum.STAFF_GPS;
			}
			
			// Items are handled one after another. An exception outside processBusinessData's try,
			// such as one from publish, stops the remaining items of this message.
			processBusinessData(iMsg, en, businessParamMap);
		}
	}
	
	/****************************************************************
	 *    解析数据部分
	 ****************************************************************/
	private Map<String, Object> getBusinessParamMap(IMsg iMsg, BusinessDataEnum e)
	{
		// A new map for each type keeps one type's fields out of another's when a tag lists
		// several types.
		Map<String, Object> businessParamMap = Maps.newHashMap();
		switch (e) {
		case STAFF_GPS:
			gpsProcessService.process(iMsg, businessParamMap);
			break;
		// All three read receipts share one parser.
		case STAFF_TEXT_READ:
		case STAFF_AUDIO_READ:
		case STAFF_NOTICE_READ:
			noticeProcessService.process(iMsg, businessParamMap );
			break;
		case STAFF_TEXT_DATA:
			textDataProcessService.process(iMsg, businessParamMap );
			break;
			
		case STAFF_MULTI_MEDIA_DATA:
		case STAFF_MULTI_MEDIA_PROCESS_RES:
			multiMediaDataProcessService.process(iMsg, businessParamMap );
			break;
			
		case STAFF_HEART_RATE:
			hearRateProcessService.process(iMsg, businessParamMap );
			break;
			
		case STAFF_SOS:
			sosProcessService.process(iMsg, businessParamMap );
			break;
			
		case STAFF_CLOCK:
			clockProcessService.process(iMsg, businessParamMap );
			break;
			
		case STAFF_HEART_RATE_PARAM:
			heartRateParamProcessService.process(iMsg, businessParamMap );
			break;
			
		case STAFF_REGULAR_BOOT_OFF:
			regularBootOffProcessService.process(iMsg, businessParamMap );
			break;
			
		case STAFF_ADDRESS_BOOK:
			addressBookProcessService.process(iMsg, businessParamMap );
			break;
			
		case STAFF_OFF_SWITCH:
			offSwitchProcessService.process(iMsg, businessParamMap );
			break;
			
		case STAFF_TEXT_PROCESS_RES:
			textResProcessService.process(iMsg, businessParamMap );
			break;
			
		// Both version kinds go to the bean named VersionService.
		case STAFF_VERSION_RES:
		case STAFF_VERSION:
			commonMsgService.process(iMsg, businessParamMap );
			break;
			
		case STAFF_GPS_PARAM_RES:
			gpsParamService.process(iMsg, businessParamMap );
			break;
			
		case STAFF_PWD_RES:
			pwdService.process(iMsg, businessParamMap );
			break;
			
		case STAFF_STATUS_PARAM_RES:
			deviceStatusService.process(iMsg, businessParamMap );
			break;
			
		case STAFF_RFID:
			rfidProcessService.process(iMsg, businessParamMap );
			break;
			
		// Types without a parser return the empty map, and processMsg then skips them.
		default:
			break;
		}
		
		return businessParamMap;
	}
	
	//===================================保存数据部分===========================================
	/**
	 * 保存实时数据与历史数据。并发布消息
	 * @param iMsg
	 * @param en
	 * @param businessParamMap
	 */
	public void processBusinessData(IMsg iMsg, BusinessDataEnum en, Map<String, Object> businessParamMap)
	{
		// processBusinessData is public, so this guard also covers callers other than processMsg,
		// which already filters out empty maps.
		if(MapUtils.isEmpty(businessParamMap)){
			return;
		}
		// 发布消息
		publish(iMsg, en, businessParamMap);
		// The try covers only the saves. A failure in publish above propagates and skips both
		// saves, while a history-save failure is logged and also skips saveRealtime.
		try{
			// 保存数据
			saveHistory(iMsg, en, businessParamMap);
			saveRealtime(iMsg, en, businessParamMap);
	
		}catch (Exception e) {
			LOGGER.error("save to db error:" + e.toString(), e);
		}
	}
	
	/**
	 * 发布消息
	 * @param iMsg
	 * @param en
	 * @param publishedParamMap
	 */
	private void publish(IMsg iMsg, BusinessDataEnum en, Map<String, Object> publishedParamMap)
	{
		// Hands the message, its type and the parameter map to PublishMsgWorker, where any output
		// happens.
		mpsService.put(iMsg, en, publishedParamMap);
	}

	/**
	 * 保存历史数据
	 * @param iMsg
	 * @param e
	 * @param businessParamMap
	 */
	private void saveHistory(IMsg iMsg, BusinessDataEnum e, Map<String, Object> businessParamMap)
	{
		// The device id is the type followed by the id, so type "ABC" and id "42" give "ABC42".
		// saveRealtime and LbsWifiService use the same rule.
		String deviceId = iMsg.getSourceDeviceType() + iMsg.getSourceDeviceId();

		switch (e) {
		case STAFF_GPS:
			GpsLogDto gpsLog = GpsLogDto.getFromMap(deviceId, businessParamMap);
			// GPS is stored synchronously through GpsService here, whereas HistoryDataServive
			// queues GPS onto SaveHistoryWorker.
			gpsService.save(gpsLog);
			break;
		case STAFF_MULTI_MEDIA_DATA:
		case STAFF_MULTI_MEDIA_PROCESS_RES:
			MultimediaDto multimediaData = MultimediaDto.getFromMap(deviceId, businessParamMap);
			multimediaService.add(multimediaData);
			break;
		case STAFF_HEART_RATE:
			HeartRateDto heartRate = HeartRateDto.getFromMap(deviceId, businessParamMap);
			heartRateService.add(heartRate);
			break;
		case STAFF_SOS:
			Sos sos = Sos.getFromMap(deviceId, businessParamMap);
			sosService.add(sos);
			break;
		case STAFF_CLOCK:
			ClockDto clock = ClockDto.getFromMap(deviceId, businessParamMap);
			clockService.add(clock);
			break;
			
		case STAFF_RFID:
			RfidDataDto rfidData = RfidDataDto.getFromMap(deviceId, businessParamMap);
			rfidService.add(rfidData);
			break;
		// Other types, for example STAFF_NOTICE_READ or STAFF_VERSION, get no history record and
		// fall through here.
		default:
			break;
		}
	}
	
	
	/**
	 * Only GPS, heart rate, SOS and clock items reach the realtime cache, keyed by the same
	 * type-plus-id device id as saveHistory.
	 */
	public void saveRealtime(IMsg iMsg, BusinessDataEnum en, Map<String, Object> savedParamMap){
		String deviceId;
		switch (en) {
		case STAFF_GPS:
		case STAFF_HEART_RATE:
		case STAFF_SOS:
		case STAFF_CLOCK:
			deviceId = iMsg.getSourceDeviceType() + iMsg.getSourceDeviceId();
			// This writes deviceId into the caller's own map, so the entry is present when
			// BeanUtils copies the map onto the cached object.
			savedParamMap.put("deviceId", deviceId);
			staffRealtimeLocalCacheService.save(deviceId, savedParamMap);
			break;
		default:
			break;
		}
	}
	
	
	/*****************************************************************
	 * lbs wifi
	 *****************************************************************/
	public double[] getLonLatOfLbsWifi(IMsg msg){
		// Thin delegate; LbsWifiService supplies the (0, 0) fallback.
		return lbsWifiService.getLonLatOfLbsWifi(msg);
	}
	
	/*****************************************************************
	 * gps
	 *****************************************************************/
	public double[] getLonLatOfGps(IMsg msg){
		// Thin delegate to GpsService.
		return gpsService.getLonLatOfGps(msg);
	}
	

	

	
	/**
	 * 处理过去数据，交给过去数据服务
	 * @param en
	 */
	private void processPastData(String deviceType, String deviceCode, BusinessDataEnum en, Long timestamp){
		switch (en) {
		case STAFF_GPS:
			BusinessData data = new BusinessData();
			data.setDeviceType(deviceType);
			data.setDeviceCode(deviceCode);
			data.setType(en.name());
			data.setTimestamp(timestamp);
			pastDataService.handlerPastData(data);
			break;

		default:
			break;
		}
	}
}
