/*
 * Subscribes to the weigh device topic and routes each incoming device message by its numeric
 * message code: weighing records are saved or soft-deleted, photos are stored, alarms and status
 * rows are persisted, OPC messages are forwarded, and remote-control acknowledgements close out
 * pending command rows. Weighing records go through buildWeighAttr into save, which first copies
 * any stored record with the same composite id into history and then overwrites it. Saved or
 * deleted records are then also queued for push and passed to the past-data service. Record and
 * photo messages get a reply through the DMS sender in a finally block, so the device hears back
 * even when processing fails. Public methods serve callers with history queries, the cached
 * realtime record, deletion by id, and outbound add, update, delete and sync commands.
 */
package com.valdanix.weigh.data.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.valdanix.common.service.AbstractMessageListener;
import com.valdanix.common.service.ICentralCacheService;
import com.valdanix.common.service.ISubscribePublishService;
import com.valdanix.das.common.BusinessDataEnum;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.pojo.CacheMsgWrap;
import com.valdanix.device.data.util.Utils;
import com.valdanix.dms.DmsTopics;
import com.valdanix.dto.QueryResult;
import com.valdanix.dto.Result;
import com.valdanix.mps.MyMsg;
import com.valdanix.past.data.dto.BusinessData;
import com.valdanix.weigh.data.IWeighDataService;
import com.valdanix.weigh.data.config.WeighConfig;
import com.valdanix.weigh.data.dao.CmdRecordDao;
import com.valdanix.weigh.data.dao.impl.WeighDataDao;
import com.valdanix.weigh.data.dto.CmdRecordDto;
import com.valdanix.weigh.data.dto.QueryConditionInfo;
import com.valdanix.weigh.data.dto.SortInfo;
import com.valdanix.weigh.data.dto.WeighAttr;
import com.valdanix.weigh.data.dto.WeighMultimediaHttpDto;
import com.valdanix.weigh.data.dto.WeighQueryCondition;
import com.valdanix.weigh.data.dto.WeighSyncCmdDto;
import com.valdanix.weigh.data.model.AlarmData;
import com.valdanix.weigh.data.model.CmdRecord;
import com.valdanix.weigh.data.model.StatusData;
import com.valdanix.weigh.data.model.WeighData;
import com.valdanix.weigh.data.model.WeighHistory;
import com.valdanix.weigh.data.processor.Processor0x19;
import com.valdanix.weigh.data.processor.Processor0x21;
import com.valdanix.weigh.data.processor.Processor0x23;
import com.valdanix.weigh.data.service.AlarmDataService;
import com.valdanix.weigh.data.service.StatusDataService;
import com.valdanix.weigh.data.service.WeighHistoryService;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

@Service(WeighDataService.BEAN_NAME)
public class WeighDataService extends AbstractMessageListener implements IWeighDataService {
    public static final String BEAN_NAME = "weighData";
    private static final Logger LOG = LoggerFactory.getLogger(WeighDataService.class);
    @Autowired
    WeighConfig weighConfig;
    @Autowired
    private WeighHistoryService weighHistoryService;
    @Autowired
    private MultimediaProcessServiceImpl mediaProcessService;
    @Autowired
    private SendOpcService sendOpcService;
    @Autowired
    private WeighDataDao weightDataDao;
  
	@Autowired
	private AlarmDataService alarmDataService;
	
	@Autowired
	private StatusDataService statusDataService;
	
	@Autowired
	private CmdRecordDao cmdRecordDao;

    @Autowired
    private ICentralCacheService ccs;

    /**
     * Prefix of the central-cache key for the latest record of each device; writer and reader both
     * append the raw device id, so both must build the key the same way.
     */
    private static final String CACHE_KEY = "weigh:data:realtime:";
    
    @Autowired
    private Processor0x19 processor0x19;
    
    @Autowired
    private Processor0x21 processor0x21;
    
    @Autowired
    private Processor0x23 processor0x23;
    
    @Autowired
    ISubscribePublishService sps;

    /**
     * One topic, derived from the device type "WEIGH"; init and onDestroy pass this same list so
     * the subscription is removed exactly as it was added.
     */
    private final List<String> topics = Collections.singletonList(DmsTopics.getTopicByDeviceType("WEIGH"));

    @PostConstruct
    private void init() {
        sps.subscribeMessage(this, topics);
        LOG.info("subscribe DeviceMessage.  topics: {}", topics);
    }

    @PreDestroy
    private void onDestroy() {
        sps.unsubscribeMessage(this, topics);
    }

    @Override
    protected void handleMessage(String topic, String jsonMsg) {
        LOG.info("received published msg.  topic:{}\n{}", topic, jsonMsg);
        // A message that does not parse into a CacheMsgWrap, or that wraps no inner message, is
        // logged and dropped; nothing is replied.
        CacheMsgWrap wrap = JSON.parseObject(jsonMsg, CacheMsgWrap.class);
        if (wrap == null) {
            LOG.error("received msg is not CacheMsgWrap type");
            return;
        }
        IMsg msg = wrap.getMsg();
        if (msg == null) {
            LOG.error("received DeviceMessage is null");
            return;
        }
        onReceivedPublishedMsg(msg);
    }

    /**
     * 主要根据接收到下级数据 处理保存 及回复等
     * @param msg
     */
    private void onReceivedPublishedMsg(IMsg msg) {
        WeighAttr attr = null;
        // The code arrives as a string and is parsed as a decimal short, so a non-numeric code
        // throws here before any branch runs.
        short msgCode = Short.parseShort(msg.getMsgCode());
        // Request codes 9, 11 and 13 are answered with 10, 12 and 14; 25, 33 and 35 are 0x19, 0x21
        // and 0x23, matching the processor names.
        switch (msgCode) {
	        case 11:
	            onSaveWeighPhoto(msg);
	            break;
	        case 9:
	            // 保存称重数据
	            attr = onSaveWeighData(msg);
	            break;
	        case 13:
	            attr = onDeleteWeightData(msg);
	            break;
	        case 21:
	        // Codes 21 and 23 share the OPC path, so both are forwarded without a reply.
	        case 23:
	        	onSend2Opc(msg);
	        	break;
	        case 25:
	        	processor0x19.process(msg);
	        	break;
	        case 33:
	        	processor0x21.process(msg);
	        	break;
	        case 35:
	        	processor0x23.process(msg);
	        	break;
	        case 64:
	        	// The second argument becomes the stored alarmType: "0" for code 64 and "1" for
	        	// code 66.
	        	processAlarm(msg,"0");
	        	break;
	        case 66:
	        	processAlarm(msg,"1");
	        	break;
	        case 68:
	        	processStatus(msg);
	        	break;
	        case 71:
	        	// The operator type matches the operateType stored by the outbound commands: add
	        	// (sent as 70) uses "0", update (72) uses "1", delete (80) uses "2", so each ack
	        	// code is the sent code plus one.
	        	processRemoteAck(msg,"0");
	        	break;
	        case 73:
	        	processRemoteAck(msg,"1");
	        	break;
	        case 81:
	        	processRemoteAck(msg,"2");
	        	break;
	        default:
        		break;
        }
        // Only codes 9 and 13 set attr, so only saved or deleted weighing records reach the
        // publish and past-data steps below.
        if (attr == null)
            return;
        // 发布推流消息
        publishMsg(msg, attr);
        // 存储历史数据表
        processPastData(msg, attr);
    }
    
    /**
	 * 处理远程控制回应
	 * @param msg
	 * @param operatorType
	 */
	private void processRemoteAck(IMsg msg,String operatorType){
		// Matches the newest command row that is still pending (result "0") for the same device,
		// record keys and operation type, then writes the device's result, error text and response
		// time onto it; an ack with no pending row changes nothing.
		Map<String, Object> paramMap = msg2Map(msg);
        String deviceCode = msg.getSourceDeviceId();
        // A missing Result key fails here. Other absent keys become the literal text "null"
        // through String.valueOf and simply match no row.
        Integer result = Integer.parseInt(paramMap.get("Result").toString());
        // This key is read as "SystemCode" with a capital S, unlike the lowercase keys the status
        // and alarm handlers read.
        String systemCode = String.valueOf(paramMap.get("SystemCode"));
        String disposeUnitCode = String.valueOf(paramMap.get("disposeUnitCode"));
        String weightNo = String.valueOf(paramMap.get("weightNo"));
        String no = String.valueOf(paramMap.get("recordNO"));
        String message = String.valueOf(paramMap.get("ErrorInfo"));
        Query query = new Query(new Criteria("termId").is(deviceCode));
		query.addCriteria(new Criteria("systemCode").is(systemCode));
		query.addCriteria(new Criteria("disposeUnitCode").is(disposeUnitCode));
		query.addCriteria(new Criteria("weightNo").is(weightNo));
		query.addCriteria(new Criteria("no").is(no));
		query.addCriteria(new Criteria("operateType").is(operatorType));
		query.addCriteria(new Criteria("result").is("0"));
		query.with(Sort.by(Sort.Direction.DESC, "createTime"));
		// Page size one with descending createTime keeps only the most recent pending command when
		// several were sent for the same record.
		List<CmdRecord> cmdRecords = cmdRecordDao.find(query,PageRequest.of(0, 1)).getContent();
        if(cmdRecords!=null && !cmdRecords.isEmpty()){
        	CmdRecord cmdRecord = cmdRecords.get(0);
        	cmdRecord.setResult(String.valueOf(result));
        	cmdRecord.setMsg(message);
        	cmdRecord.setResponseTime(System.currentTimeMillis());
        	cmdRecordDao.save(cmdRecord);
        }
	}

	/**
	 * 处理设备状态数据
	 * @param msg
	 */
	private void processStatus(IMsg msg) {
		// Builds one StatusData row per message from the DataContent fields; absent fields are
		// stored as the text "null".
		Map<String, Object> paramMap = msg2Map(msg);
        String deviceCode = msg.getSourceDeviceId();
        StatusData statusData = new StatusData();
		statusData.setTermId(deviceCode);
		statusData.setWeightNo(String.valueOf(paramMap.get("weightNo")));
		statusData.setDisposeUnitCode(String.valueOf(paramMap.get("disposeUnitCode")));
		statusData.setSystemCode(String.valueOf(paramMap.get("systemCode")));
		statusData.setDbType(String.valueOf(paramMap.get("dbType")));
		statusData.setGate(String.valueOf(paramMap.get("gate")));
		statusData.setGateLocation(String.valueOf(paramMap.get("gateLocation")));
		statusData.setState(String.valueOf(paramMap.get("state")));
		// Reads timeStamp from the message params, not from DataContent, so a message without it
		// fails to parse here and no row is saved.
		statusData.setOccurTime(Long.parseLong(String.valueOf(msg.getParams().get("timeStamp"))));
		statusDataService.save(statusData);
	}

	/**
	 * 处理告警数据
	 * @param msg
	 * @param alarmType
	 */
	private void processAlarm(IMsg msg,String alarmType){
		Map<String, Object> paramMap = msg2Map(msg);
		String deviceType = msg.getSourceDeviceType();
        String deviceCode = msg.getSourceDeviceId();
        AlarmData alarmData = new AlarmData();
		// The alarm's termId joins device type and device id, unlike status rows, which store only
		// the device id.
		alarmData.setTermId(deviceType+deviceCode);
		alarmData.setAlarmType(alarmType);
		alarmData.setWeightNo(String.valueOf(paramMap.get("weightNo")));
		alarmData.setDisposeUnitCode(String.valueOf(paramMap.get("disposeUnitCode")));
		alarmData.setSystemCode(String.valueOf(paramMap.get("systemCode")));
		alarmData.setAlarmCode(String.valueOf(paramMap.get("alarmCode")));
		alarmData.setAlarmMsg(String.valueOf(paramMap.get("alarmMsg")));
		alarmData.setAlarmId(String.valueOf(paramMap.get("alarmId")));
		// As in processStatus, the occur time comes from the params timeStamp and must be numeric.
		alarmData.setOccurTime(Long.parseLong(String.valueOf(msg.getParams().get("timeStamp"))));
		alarmDataService.save(alarmData);
	}

    /**
     * 发送到OPC
     * @param msg
     */
    private void onSend2Opc(IMsg msg) {
    	// Any failure in parsing or sending is only logged, so one bad message never stops the
    	// listener.
    	try{
    		Map<String, Object> paramMap = msg2Map(msg);
        	sendOpcService.sendOpcMsg(paramMap,"WEIGH");
    	}catch(Exception e){
    		LOG.error("send opc error:{}",e.getMessage());
    	}
    }

    /**
     * 保存称重照片
     * @param msg
     */
    private void onSaveWeighPhoto(IMsg msg) {
        Map<String, Object> paramMap = msg2Map(msg);

        // The reply is addressed back to the sending device's type and id and carries the
        // request's tag, so the device can pair it with its request.
        DeviceMsg res = DeviceMsg.newMsgFromCloud(String.valueOf(12), msg
                .getSourceDeviceType(), msg.getSourceDeviceId());
        String resJson = null;
        try {
            // 读取url的内容
            WeighMultimediaHttpDto multiMedia = mediaProcessService.getMultiMedia(msg.getSourceDeviceType(), msg
                    .getSourceDeviceId(), paramMap);
            // 拿到返回的JSON保存，并转换json中的路径 入照片表和日志表
            mediaProcessService.process(multiMedia);
            // A success body is built only after both fetch and process finish; any exception in
            // between switches to the failure body.
            resJson = mediaProcessService.buildPhotoResultContentString(paramMap, true);
        } catch (Exception e) {
            LOG.error("onSaveWeighPhoto error,", e);
            resJson = mediaProcessService.buildPhotoResultContentString(paramMap, false);
        } finally {
            // 回应
            res.put("DataContent", resJson);
            res.setTag(msg.getTag());
            // Sent in finally, so exactly one reply goes out for each photo message, success or
            // not.
            weighConfig.getDms().sendMsg(res);
        }

    }

    /**
     * 保存称重数据
     * @param msg
     */
    private WeighAttr onSaveWeighData(IMsg msg) {
        // attr stays null if parsing or building fails, which stops the publish and past-data
        // steps. If caching or saving fails after attr is built, attr is still returned and so
        // still published.
        WeighAttr attr = null;
        DeviceMsg res = DeviceMsg.newMsgFromCloud(String.valueOf(10), msg
                .getSourceDeviceType(), msg.getSourceDeviceId());
        String resJson = null;
        try {
            Map<String, Object> paramMap = msg2Map(msg);
            attr = buildWeighAttr(paramMap, msg.getSourceDeviceId());
            // Data source "0" and operate "0" mark a record that a device reported as new; the
            // delete path below uses operate "2".
            attr.setDataSource("0");
            attr.setDataOperate("0");

            // 存redis
            cacheWeighRealtimeData(attr, msg.getSourceDeviceId());

            add(attr);
            resJson = buildResultContentString(msg, true);
        } catch (Exception e) {
            LOG.warn("onSaveWeighData error:{}", e.getMessage());
            resJson = buildResultContentString(msg, false);
        } finally {
            // 回应
            res.put("DataContent", resJson);
            res.setTag(msg.getTag());
            weighConfig.getDms().sendMsg(res);
        }

        return attr;
    }

    /**
     * 远程删除称重数据
     * @param msg
     */
    private WeighAttr onDeleteWeightData(IMsg msg) {
        WeighAttr attr = null;
        DeviceMsg res = DeviceMsg.newMsgFromCloud(String.valueOf(14), msg
                .getSourceDeviceType(), msg.getSourceDeviceId());
        String resJson = null;
        try {
            Map<String, Object> paramMap = msg2Map(msg);
            attr = buildWeighAttr(paramMap, msg.getSourceDeviceId());
            attr.setDataSource("0");
            attr.setDataOperate("2");
            // 删除数据
            delete(attr);
            resJson = buildResultContentString(msg, true);
        } catch (Exception e) {
            LOG.warn("onDeleteWeightData error:{}", e.getMessage());
            resJson = buildResultContentString(msg, false);
        } finally {
            // 回应
            res.put("DataContent", resJson);
            res.setTag(msg.getTag());
            weighConfig.getDms().sendMsg(res);
        }

        return attr;
    }

    /**
     * 前台删除历史称重记录
     * @param id
     * @return
     */
    public Result deleteWeightData(String id) {
        // Deletes by id from a caller. When no record exists, a blank WeighAttr carrying only the
        // id, source and operate fields is saved, creating a row marked deleted.
        try {
            WeighAttr attr = getByWeighId(id);
            if (attr == null) {
                attr = new WeighAttr();
            }
            attr.setDataSource("0");
            attr.setDataOperate("2");
            attr.setId(id);
            delete(attr);
        } catch (Exception e) {
            LOG.error("deleteWeightData error:", e);
            // Exceptions become a failed Result carrying the message, not a thrown error.
            return Result.newFaild(e.getMessage());
        }
        LOG.info("deleteWeightData delete ok! id = {}", id);
        return Result.newSuccess();
    }

    /**
     * Parses the DataContent JSON string into a map and adds the message's occurTime under
     * "occurTime", so later steps see both the payload fields and the time.
     */
    public static Map<String, Object> msg2Map(IMsg msg) {
        String jsonData = (String) msg.get("DataContent");
        Map<String, Object> map = JSON.parseObject(jsonData);
        map.put("occurTime", msg.getOccurTime());
        return map;
    }

    // 构建 attr 对象，attr对象代表一次完整称重流程
    private WeighAttr buildWeighAttr(Map<String, Object> msgMap, String terminalId) throws Exception {
        // The id joins terminal id, system code, dispose-unit code, weight number and record
        // number with no separator; for example "T1", "S", "D", "W" and "5" give "T1SDW5". This id
        // is what save uses to find an earlier version.
        WeighAttr attr = WeighAttr.createFromMapData(msgMap);
        attr.setTerm_id(terminalId);
        String id = String.format("%s%s%s%s%s", terminalId, attr.getSystemCode(), attr.getDisposeUnitCode(), attr
                .getWeightNo(), attr.getNo());
        attr.setId(id);
        return attr;
    }

    // 实时数据放到缓存
    private void cacheWeighRealtimeData(WeighAttr attr, String deviceId) {
        // The key is the prefix plus the device id, for example "weigh:data:realtime:T1";
        // getWeighRealtimeData builds it the same way.
        String key = new String((CACHE_KEY + deviceId).getBytes(), Charset.forName("UTF-8"));
        try {
            // Each save overwrites the previous value, so the cache holds only the latest record
            // per device.
            ccs.putObject(key, attr);
        } catch (Exception e) {
            LOG.warn("onSaveWeighRealtimeData error:{}", e.getMessage());
        }
    }

    /**
     * 读取实时称重数据
     * @param deviceId
     */
    public WeighAttr getWeighRealtimeData(String deviceId) {
        WeighAttr attr = null;
        try {
            // Returns null both when nothing is cached and when the cache call throws, so callers
            // cannot tell the two cases apart.
            String key = new String((CACHE_KEY + deviceId).getBytes(), Charset.forName("UTF-8"));
            attr = ccs.getObject(key, WeighAttr.class);
        } catch (Exception e) {
            LOG.warn("getWeighRealtimeData error:{}", e.getMessage());
            return null;
        }
        return attr;
    }

    private Map<String, Object> reorginMap(Map<String, Object> map) {
        // Lifts the entries of any nested map value into the top-level map and removes the key
        // that held it.
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Map) {
                map.putAll((Map<? extends String, ? extends Object>) value);
                map.remove(entry.getKey());
            }
        }
        return map;
    }

    /**
     * Builds the reply body for record messages from the request's own payload: Result is 1 or 0,
     * SiteCode comes from disposeUnitCode, SystemCode from systemCode and recordNO from no. For
     * example, success with "D", "S" and "5" gives Result 1, SiteCode "D", SystemCode "S",
     * recordNO "5".
     */
    private String buildResultContentString(IMsg msg, boolean isSuccess) {
        String jsonData = (String) msg.get("DataContent");
        Map<String, Object> map = JSON.parseObject(jsonData);
        String resultFormat = "{\"ErrorInfo\":{},\"Result\":%s,\"SiteCode\":\"%s\",\"SystemCode\":\"%s\",\"recordNO\":\"%s\"}";
        String resJson = String.format(resultFormat, isSuccess ? 1 : 0, map.get("disposeUnitCode"), map
                .get("systemCode"), map.get("no"));
        return resJson;
    }

    private void publishMsg(IMsg iMsg, WeighAttr attr) {
        // The dispatcher already returns on a null attr; this check keeps the method from failing
        // when called another way.
        if (attr == null) {
            LOG.warn("publishMsg, attr is null , msg = {}", iMsg);
            return;
        }
        try {
            MyMsg myMsg = getMyMsg(iMsg, attr);
            // Queue errors are logged and swallowed, so the past-data step still runs after a
            // failed publish.
            weighConfig.getMps().putToQueue(myMsg);
        } catch (Exception e) {
            LOG.error(e.toString(), e);
        }
    }

    /**
     * Copies routing fields and the message code from the device message, tags the push with the
     * WEIGH business type and sends the record's properties as params.
     */
    private MyMsg getMyMsg(IMsg iMsg, WeighAttr attr) {
        MyMsg myMsg = new MyMsg();
        myMsg.setSourceDeviceType(iMsg.getSourceDeviceType());
        myMsg.setSourceDeviceId(iMsg.getSourceDeviceId());
        myMsg.setTargetDeviceType(iMsg.getTargetDeviceType());
        myMsg.setTargetDeviceId(iMsg.getTargetDeviceId());
        myMsg.setMsgCode(iMsg.getMsgCode());
        myMsg.setTag(BusinessDataEnum.WEIGH.name());

        myMsg.setParams(Utils.transBean2Map(attr));
        return myMsg;
    }

    private void processPastData(IMsg iMsg, WeighAttr weighAttr) {
        try {
            BusinessData data = new BusinessData();
            data.setDeviceType(iMsg.getSourceDeviceType());
            data.setDeviceCode(iMsg.getSourceDeviceId());
            data.setType(BusinessDataEnum.WEIGH.name());
            // The record's gross time becomes the history timestamp, not the message receive time.
            data.setTimestamp(weighAttr.getGrossTime());
            weighConfig.getPastDataService().process(data);
        } catch (Exception e) {
            LOG.error(e.toString(), e);
        }

    }

    /**
     * 添加
     * @param weighAttr
     */
    public void add(WeighAttr weighAttr) {
        // add, update and delete differ only in which timestamp they set before the shared save.
        weighAttr.setCreateTime(System.currentTimeMillis());
        save(weighAttr);
    }

    private void delete(WeighAttr weighAttr) {
        weighAttr.setDeleteTime(System.currentTimeMillis());
        save(weighAttr);
    }

    public void update(WeighAttr weighAttr) {
        weighAttr.setUpdateTime(System.currentTimeMillis());
        save(weighAttr);
    }

    /*
     * 存称重数据入库，修改了记录也会有修改的部分也会入库，原有的记录会转换到历史信息存入
     */
    private void save(WeighAttr attr) {
        // 先看看Mongo 中有没有，有的话先保存一份到 history
        WeighAttr attrInDb = getByWeighId(attr.getId());
        if (attrInDb != null) {
            WeighHistory weighHistory = null;
            try {
                weighHistory = (WeighHistory) Utils.copy(attrInDb, WeighHistory.class);
            } catch (Exception e) {
                LOG.error(e.toString(), e);
            }
            // The stored record's id moves to weighId and id is cleared, so each history row gets
            // its own id while still pointing at its record; for example, id "T1SDW5" becomes
            // weighId "T1SDW5".
            weighHistory.setWeighId(weighHistory.getId());
            weighHistory.setId(null);
            weighHistoryService.add(weighHistory);
        }

        WeighData data = new WeighData();
        // BeanUtils copies properties by matching name, so only fields present on both WeighAttr
        // and WeighData reach the database.
        BeanUtils.copyProperties(attr, data);
        weightDataDao.save(data);
    }

    /**
     * 根据id获取称重数据
     * @param id
     * @return
     */
    public WeighAttr getByWeighId(String id) {
        // Converts the stored WeighData back into a WeighAttr by matching property names; returns
        // null when no row has this id.
        WeighData data = weightDataDao.findOne(id);
        if (data != null) {
            WeighAttr attr = new WeighAttr();
            BeanUtils.copyProperties(data, attr);
            return attr;
        }
        return null;
    }

    /**
     * 获取历史称重数据
     * @return
     */
    public QueryResult<WeighAttr> getHistoryDataBath(WeighQueryCondition weighQueryCondition) {
        // 根据前台传过来的查询条件组装查询条件
        Query query = getQueryByCondition(weighQueryCondition.getFilterPropertyMap());
        // 排序信息转化为
        query = getQueryBySortInfo(weighQueryCondition.getSortValueMap(), query);
        // 查询分页数据
        List<WeighData> weighDatas = null;
        // 总数
        long count = 0;
        Page<WeighData> weighDataPage = null;
        // 判断是否分页
        if (weighQueryCondition.getStart() != -1 && weighQueryCondition.getLimit() != -1
                && weighQueryCondition.getLimit() != 0) {
            // The page number is start divided by limit, so start must be a multiple of limit to
            // line up; for example start 40 and limit 20 ask for page 2 of 20 rows.
            PageRequest pageRequest = PageRequest.of(weighQueryCondition.getStart() / weighQueryCondition.getLimit(),
                    weighQueryCondition.getLimit());
            LOG.info("getHistoryDataBath, start find, time = {}", new Date());
            weighDataPage = weightDataDao.find(query, pageRequest);
            LOG.info("getHistoryDataBath, end find, time = {}", new Date());
        } else {
            LOG.info("getHistoryDataBath else, start find, time = {}", new Date());
            // With start or limit at -1, or limit at 0, the whole filtered set is returned with no
            // paging.
            weighDataPage = weightDataDao.find(query);
            LOG.info("getHistoryDataBath else, start find, time = {}", new Date());
        }
        // In both branches the total comes from the page, so count always matches the filter and
        // ignores paging.
        count = weighDataPage.getTotalElements();
        weighDatas = weighDataPage.getContent();

        List<WeighAttr> weighAttrs = Lists.newArrayList();
        for (WeighData data : weighDatas) {
            WeighAttr attr = new WeighAttr();
            BeanUtils.copyProperties(data, attr);
            weighAttrs.add(attr);
        }
        return new QueryResult<WeighAttr>(weighAttrs, count);
    }

    /**
     * Adds a sort for each entry whose sort value is exactly "asc" or "desc", in list order; any
     * other value adds no sort.
     */
    private Query getQueryBySortInfo(List<SortInfo> sortInfos, Query query) {
        for (SortInfo sortInfo : sortInfos) {
            if (sortInfo.getSort().equals("asc")) {
                query.with(Sort.by(Sort.Direction.ASC, sortInfo.getCode()));
            }
            if (sortInfo.getSort().equals("desc")) {
                query.with(Sort.by(Sort.Direction.DESC, sortInfo.getCode()));
            }
        }
        return query;
    }

    /**
     * Conditions are grouped by field code so that several conditions on one field are chained
     * into a single Criteria, since a Spring Data Query holds one Criteria per key.
     */
    private Query getQueryByCondition(List<QueryConditionInfo> queryConditionInfos) {
        Query query = new Query();
        Map<String, Criteria> criteriaMap = Maps.newHashMap();
        for (QueryConditionInfo queryConditionInfo : queryConditionInfos) {
            Criteria criteria = null;
            if (criteriaMap.get(queryConditionInfo.getCode()) != null) {
                criteria = criteriaMap.get(queryConditionInfo.getCode());
            }
            // The condition receives the Criteria already built for its field, or null for the
            // first one, and returns the extended Criteria; a null result leaves that condition
            // out.
            criteria = queryConditionInfo.getConditionQuery(criteria);
            if (criteria == null) {
                continue;
            }
            criteriaMap.put(queryConditionInfo.getCode(), criteria);
        }
        for (Map.Entry<String, Criteria> entry : criteriaMap.entrySet()) {
            query.addCriteria(entry.getValue());
        }
        return query;
    }

    /**
     * 一级平台远程控制本底称重单接收
     */
    public void sendSyncCmd(WeighSyncCmdDto syncCmdDto) {
        // Sends code 133 to the target terminal with the DTO's JSON as content. termId is removed
        // from the body because it already addresses the message, and no command row is recorded.
        DeviceMsg res = DeviceMsg.newMsgFromCloud(String.valueOf(133), "WEIGH", syncCmdDto.getTermId());
        String jsonStr = JSON.toJSONString(syncCmdDto);
        JSONObject jsonObject = JSON.parseObject(jsonStr);
        jsonObject.remove("termId");
        jsonStr = jsonObject.toJSONString();
        res.put("DataContent", jsonStr);
        res.setTag(0);
        weighConfig.getDms().sendMsg(res);
    }
    
    public void sendAddCmd(CmdRecordDto cmdRecordDto){
		DeviceMsg res = DeviceMsg.newMsgFromCloud(String.valueOf(70), "WEIGH", cmdRecordDto.getTermId());
		String jsonStr = JSON.toJSONString(cmdRecordDto);
        JSONObject jsonObject = JSON.parseObject(jsonStr);
        jsonObject.remove("termId");
        jsonStr = jsonObject.toJSONString();
        res.put("DataContent", jsonStr);
        res.setTag(0);
    	// The command row is stored as pending (result "0", operateType "0") before the message
    	// goes out; an ack with code 71 later finds it and writes the result.
    	CmdRecord cmdRecord = new CmdRecord();
    	BeanUtils.copyProperties(cmdRecordDto, cmdRecord);
    	cmdRecord.setOperateType("0");
    	cmdRecord.setResult("0");
    	cmdRecord.setCreateTime(System.currentTimeMillis());
		cmdRecordDao.save(cmdRecord);
		
        weighConfig.getDms().sendMsg(res);
	}

	public void sendUpdataCmd(CmdRecordDto cmdRecordDto){
		DeviceMsg res = DeviceMsg.newMsgFromCloud(String.valueOf(72), "WEIGH", cmdRecordDto.getTermId());
		String jsonStr = JSON.toJSONString(cmdRecordDto);
        JSONObject jsonObject = JSON.parseObject(jsonStr);
        jsonObject.remove("termId");
        jsonStr = jsonObject.toJSONString();
        res.put("DataContent", jsonStr);
        res.setTag(0);
		
        CmdRecord cmdRecord = new CmdRecord();
    	BeanUtils.copyProperties(cmdRecordDto, cmdRecord);
    	// The same as the add command, with operateType "1" so that an ack with code 73 finds this
    	// row.
    	cmdRecord.setResult("0");
    	cmdRecord.setOperateType("1");
    	cmdRecord.setCreateTime(System.currentTimeMillis());
		cmdRecordDao.save(cmdRecord);
		
        weighConfig.getDms().sendMsg(res);
	}

	public void sendDeleteCmd(String termId,String systemCode,String disposeUnitCode,String weightNo,String no){
		// The body holds only the four record keys, and the row is stored with operateType "2" so
		// that an ack with code 81 finds it.
		DeviceMsg res = DeviceMsg.newMsgFromCloud(String.valueOf(80), "WEIGH", termId);
		String jsonStr = buildDeleteWeighStr(systemCode,disposeUnitCode,weightNo,no);
        res.put("DataContent", jsonStr);
        res.setTag(0);
		
    	CmdRecord cmdRecord = new CmdRecord();
    	cmdRecord.setTermId(termId);
    	cmdRecord.setSystemCode(systemCode);
    	cmdRecord.setDisposeUnitCode(disposeUnitCode);
    	cmdRecord.setWeightNo(weightNo);
    	cmdRecord.setNo(no);
    	cmdRecord.setOperateType("2");
		cmdRecord.setResult("0");
		cmdRecord.setCreateTime(System.currentTimeMillis());
		cmdRecordDao.save(cmdRecord);
		
        weighConfig.getDms().sendMsg(res);
	}
	
	/**
	 * The values are placed in the JSON text without escaping, so they must not contain quotes.
	 */
	public String buildDeleteWeighStr(String systemCode,String disposeUnitCode,String weightNo,String no){
		String cmdFormat = "{\"systemCode\":\"%s\",\"disposeUnitCode\":\"%s\",\"weightNo\":\"%s\",\"no\":\"%s\"}";
		String cmdJson = String.format(cmdFormat, systemCode, disposeUnitCode, weightNo, no);
		return cmdJson;
	}

	public Page<CmdRecord> findCmdRecord(String termId, String no,
			String result, String operateType, Long beginTime, Long endTime,
			Integer pageIndex, Integer pageSize) {
		// termId is always a filter, even when null. no, result and operateType are added only
		// when given.
		Query query = new Query(new Criteria("termId").is(termId));
            if (no!=null) {
            query.addCriteria(new Criteria("no").is(no));
		}
		if(result!=null){
			query.addCriteria(new Criteria("result").is(result));
		}
		if(operateType!=null){
			query.addCriteria(new Criteria("operateType").is(operateType));
		}
		if(beginTime!=null){
			// With only beginTime the range is open-ended. With both, Utils checks the span and
			// adjusts endTime before the half-open range from beginTime up to endTime is applied.
			if(endTime==null){
				query = query.addCriteria(Criteria.where("createTime").gte(beginTime));
			}else{
				Utils.checkDateSpanParams(beginTime, endTime);
				endTime = Utils.adjustTimeLessThanNow(endTime);
				query = query.addCriteria(Criteria.where("createTime").gte(beginTime).lt(endTime));
			}
		}
		query.with(Sort.by(Sort.Direction.DESC, "createTime"));
		Page<CmdRecord> page = null;
		if (pageIndex!=null && pageSize!=null) {
			Utils.checkPageParam(pageIndex, pageSize);
			// pageIndex is one-based for callers and shifted to Spring's zero-based page here;
			// without both page values every matching row is returned, newest first.
			page = cmdRecordDao.find(query,PageRequest.of(pageIndex-1, pageSize));
		}else{
			page = cmdRecordDao.find(query);
		}
		return page;
	}
}
