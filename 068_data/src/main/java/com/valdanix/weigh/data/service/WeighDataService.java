/*
 * Receives weighing-device messages from a subscribed topic, saves or deletes weighing records
 * built from their JSON content, and sends each sender a reply. It also answers history queries
 * through the repository. Messages flow from handleMessage, which unwraps a CacheMsgWrap, to
 * onReceivedPublishedMsg, which dispatches on the message code to the save or delete handler. Each
 * handler builds a WeighAttr, calls the repository and replies with Result 1 or 0 through dms.
 * init must assign dms before messages can be handled, so it does so before subscribing.
 */
package com.valdanix.weigh.data.service;

import com.alibaba.fastjson.JSON;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.valdanix.common.service.AbstractMessageListener;
import com.valdanix.common.service.ISubscribePublishService;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.pojo.CacheMsgWrap;
import com.valdanix.dms.DmsTopics;
import com.valdanix.dms.IDeviceManageService;
import com.valdanix.dto.QueryResult;
import com.valdanix.weigh.data.IWeighDataService;
import com.valdanix.weigh.data.config.WeighConfig;
import com.valdanix.weigh.data.dao.IWeighRepository;
import com.valdanix.weigh.data.dto.QueryConditionInfo;
import com.valdanix.weigh.data.dto.SortInfo;
import com.valdanix.weigh.data.dto.WeighAttr;
import com.valdanix.weigh.data.dto.WeighQueryCondition;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("weighData")
public class WeighDataService extends AbstractMessageListener implements IWeighDataService {

	/**
	 * Keys read from the incoming DataContent JSON so the reply can echo the site code, system
	 * code and record number.
	 */
	private static final String Key_SiteCode = "disposeUnitCode";
	private static final String Key_SystemCode = "systemCode";
	private static final String Key_RecordNO = "no";
	
	private static final Logger LOG = LoggerFactory.getLogger(WeighDataService.class);

	@Autowired
	WeighConfig weighConfig;

	@Autowired
	ISubscribePublishService sps;

	/**
	 * Not injected: it is taken from WeighConfig in init, and every reply is sent through it.
	 */
	IDeviceManageService dms;

	@Autowired
	private IWeighRepository weighRepository;

	@PostConstruct
	private void init() {
		// Assigned before subscribing so that no handler can run while dms is still null.
		dms = weighConfig.getDms();
		
		List<String> topics = Collections
				.singletonList(DmsTopics.getTopicByDeviceType("WEIGH"));
		sps.subscribeMessage(this, topics);
		LOG.info("subscribe DeviceMessage.  topics: {}", topics);
	}

	@PreDestroy
	private void onDestroy() {
		sps.unsubscribeMessage(this, null);
	}

	@Override
	public WeighAttr getHistoryDataById(String id) {
		return this.weighRepository.getById(id);
	}

	@Override
	public void update(WeighAttr weighAttr) {
		// The repository's update takes a list, so the single record is wrapped in a one-element
		// list.
		this.weighRepository.updateRawData(ImmutableList.of(weighAttr));
	}

	@Override
	public QueryResult<WeighAttr> getHistoryDataBath(
			WeighQueryCondition weighQueryCondition) {
		String queryCondition = getQueryCondition(weighQueryCondition
				.getFilterPropertyMap());
		// An empty filter list joins to "", so the method returns null without querying the
		// repository.
		if (Strings.isNullOrEmpty(queryCondition)) {
			return null;
		}

		QueryResult<WeighAttr> result = weighRepository.getHistoryDataBath(
				queryCondition,
				getQuerySortInfo(weighQueryCondition.getSortValueMap()),
				weighQueryCondition.getStart(), weighQueryCondition.getLimit());
		return result;
	}

	/**
	 * Joins each sort string with commas: inputs A and B give "A,B", and an empty list gives "".
	 */
	private String getQuerySortInfo(List<SortInfo> sortInfos) {
		StringBuffer sbSortInfo = new StringBuffer("");
		for (SortInfo sortInfo : sortInfos) {
			if (sbSortInfo.length() > 0) {
				sbSortInfo.append(",").append(sortInfo.getSortInfoStr());
			} else {
				sbSortInfo.append(sortInfo.getSortInfoStr());
			}
		}
		return sbSortInfo.toString();
	}

	/**
	 * Null condition strings are skipped and the rest are joined with " and ": A, null, B gives "A
	 * and B".
	 */
	private String getQueryCondition(List<QueryConditionInfo> queryConditionInfos) {
		StringBuffer sbCondition = new StringBuffer("");
		String strCondition = null;
		for (QueryConditionInfo queryConditionInfo : queryConditionInfos) {
			strCondition = queryConditionInfo.getConditionString();
			if (strCondition == null) {
				continue;
			}
			if (sbCondition.length() > 0) {
				sbCondition.append(" and ").append(strCondition);
			} else {
				sbCondition.append(strCondition);
			}
		}
		return sbCondition.toString();
	}

	/**
	 * The reply is created before the try so that the finally block sends it whether or not the
	 * insert worked. On failure the error is logged and the reply carries Result 0.
	 */
	void onSaveWeighData(IMsg msg) {
		// msgCode
		DeviceMsg res = DeviceMsg.newMsgFromCloud(String.valueOf(10),
				msg.getSourceDeviceType(), msg.getSourceDeviceId());
		String resJson = null;
		try {
			// save
			WeighAttr attr = buildWeighAttr(msg);
			weighRepository.insertRawData(Lists.newArrayList(attr));
			resJson = buildResultContentString(msg, true);
		} catch (Exception e) {
			LOG.warn("onSaveWeighData error:"+e.getMessage());
			resJson = buildResultContentString(msg, false);
		} finally {
			res.put("DataContent", resJson);
			res.setTag(msg.getTag());
			dms.sendMsg(res);
		}
	}
	
	/**
	 * The id is rebuilt from the message content with the same rule used on insert, so the delete
	 * targets the record saved from the same fields. The reply is sent in finally, with Result 1
	 * or 0.
	 */
	void onDeleteWeightData(IMsg msg) {
		// msgCode
		DeviceMsg res = DeviceMsg
				.newMsgFromCloud(String.valueOf(14),
						msg.getSourceDeviceType(), msg.getSourceDeviceId());
		String resJson = null;
		try {
			// delete
			WeighAttr attr = buildWeighAttr(msg);
			String id = attr.getId();
			weighRepository.deleteById(id);
			resJson = buildResultContentString(msg, true);
		} catch (Exception e) {
			LOG.warn("onDeleteWeightData error:"+e.getMessage());
			resJson = buildResultContentString(msg,false);
		} finally {
			res.put("DataContent", resJson);
			res.setTag(msg.getTag());
			dms.sendMsg(res);
		}
	}
	
	/**
	 * Sets the terminal id to the sender's device id. It then builds the record id by joining
	 * terminal, system code, dispose unit code, weight number and record number with no separator.
	 * For example, T1, 56, 1244, 3 and 0 give "T156124430", and a null field appears as "null".
	 */
	WeighAttr buildWeighAttr(IMsg msg) throws Exception{
		String jsonData = (String) msg.get("DataContent");
		Map<String, Object> map = JSON.parseObject(jsonData);
		WeighAttr attr = WeighAttr.createFromMapData(map);
		
		String terminalId = msg.getSourceDeviceId();
		attr.setTerm_id(terminalId);
		String attrId=String.format("%s%s%s%s%s",terminalId, attr.getSystemCode(),attr.getDisposeUnitCode(),attr.getWeightNo(),attr.getNo());
		attr.setId(attrId);
		
		return attr;
	}
	
	/**
	 * Result is 1 on success and 0 otherwise. A key missing from DataContent is formatted as the
	 * text null.
	 */
	String buildResultContentString(IMsg msg, boolean isSuccess) {
		   // {"ErrorInfo":{},"Result":1,"SiteCode":"1244","SystemCode":"56","recordNO":"0"}
		   String jsonData = (String) msg.get("DataContent");
		   Map<String, Object> map = JSON.parseObject(jsonData);
		   String resultFormat = "{\"ErrorInfo\":{},\"Result\":%s,\"SiteCode\":\"%s\",\"SystemCode\":\"%s\",\"recordNO\":\"%s\"}";
		   String resJson = String.format(resultFormat,  isSuccess ? 1 : 0,map.get(Key_SiteCode),map.get(Key_SystemCode),map.get(Key_RecordNO));
		   return resJson;
	}
	
	@Override
	protected void handleMessage(String topic, String jsonMsg) {
		LOG.info("received published msg.  topic:{}\n{}", topic, jsonMsg);
		// A payload that parses to null is logged and dropped, as is a wrapper without a message.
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

	private void onReceivedPublishedMsg(IMsg msg) {
		// A code that is not a valid short throws NumberFormatException out of this method. Codes
		// other than 9 and 13 are ignored.
		short msgCode = Short.parseShort(msg.getMsgCode());
		switch (msgCode) {
		case 9:
			onSaveWeighData(msg);
			break;
			
		case 13:
			onDeleteWeightData(msg);
			break;

		default:

			break;
		}
	}

}
