/*
 * Republishes device records stored in MongoDB, and is created only when the db property is
 * 'mongo'. For each requested type it maps the enum to a model class. For each device it then
 * reads the records in the time range page by page, 500 at a time, in ascending time order, and
 * puts one MyMsg per record on the message queue. GPS records go through GpsDao with an inclusive
 * range; other types are queried with MongoTemplate on createTime, from start inclusive to end
 * exclusive. The isRuning flag, held on the service instance, blocks a second all-types run while
 * one is in progress.
 */
package com.valdanix.staff.publish.service.impl;

import com.google.common.collect.Lists;
import com.valdanix.das.common.BusinessDataEnum;
import com.valdanix.device.util.query.Condition;
import com.valdanix.device.util.query.QueryCondition;
import com.valdanix.mps.MyMsg;
import com.valdanix.mps.service.IMsgPubService;
import com.valdanix.staff.data.common.dao.GpsDao;
import com.valdanix.staff.data.common.model.BaseModel;
import com.valdanix.staff.data.common.model.Battery;
import com.valdanix.staff.data.common.model.Clock;
import com.valdanix.staff.data.common.model.GpsLog;
import com.valdanix.staff.data.common.model.HeartRate;
import com.valdanix.staff.data.common.model.MultimediaData;
import com.valdanix.staff.data.common.model.RfidData;
import com.valdanix.staff.data.common.model.Sos;
import com.valdanix.staff.data.common.model.Steps;
import com.valdanix.staff.publish.service.IPublishService;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

@Service
@ConditionalOnExpression("'${db}'.equals('mongo')")
public class PublishMongoService implements IPublishService {

    protected final Logger logger = LoggerFactory.getLogger(PublishMongoService.class);

    /**
     * Set only by the all-types publish and cleared in its finally; the single-type publish
     * neither checks nor sets it.
     */
    private Boolean isRuning = false;

    @Autowired
    protected MongoTemplate mongoTemplate;

    @Autowired
    private GpsDao gpsDao;

    protected static final int PAGE_SIZE = 500;
    

    @Autowired
    private IMsgPubService mpsApiService;
    
    /**
     * Order of types in an all-types run; each type is published for every device before the next
     * type starts.
     */
    private static List<BusinessDataEnum> PUBLISHED_DATA_TYPES = Lists.newArrayList();
    
    static {
    	PUBLISHED_DATA_TYPES.add(BusinessDataEnum.STAFF_BATTERY);
    	PUBLISHED_DATA_TYPES.add(BusinessDataEnum.STAFF_CLOCK);
    	PUBLISHED_DATA_TYPES.add(BusinessDataEnum.STAFF_GPS);
    	PUBLISHED_DATA_TYPES.add(BusinessDataEnum.STAFF_HEART_RATE);
    	PUBLISHED_DATA_TYPES.add(BusinessDataEnum.STAFF_MULTI_MEDIA_DATA);
    	PUBLISHED_DATA_TYPES.add(BusinessDataEnum.STAFF_RFID);
    	PUBLISHED_DATA_TYPES.add(BusinessDataEnum.STAFF_SOS);
    	PUBLISHED_DATA_TYPES.add(BusinessDataEnum.STAFF_STEPS);
    }
    
    @Override
    public void publish(List<String> deviceIdList, Long startTime, Long endTime) throws Exception {
    	
    	// Rejecting here leaves the flag untouched, so the run already in progress still clears it
    	// when it finishes.
    	if(isRuning) throw new RuntimeException("出错了,不要再次点击,请求已在运行中");
    	
    	isRuning = true;
    	try {
    	for(BusinessDataEnum dataEnum : PUBLISHED_DATA_TYPES) {
    		publish(deviceIdList, startTime, endTime, dataEnum);
    	}
    	} finally {
    	isRuning = false;
    	}
    }
    
    @Override
    public void publish(List<String> deviceIdList, Long startTime, Long endTime, BusinessDataEnum dataEnum) throws Exception {
    	
    	// 根据数据类型获取class
        Class<? extends BaseModel> clazz = this.getClassByBusinessDataType(dataEnum);
        if (clazz == null) {
            logger.warn("not support for data type[{}]", dataEnum);
            return;
        }
    	
    	// GPS data is read through GpsDao rather than MongoTemplate, so it takes its own paging
    	// path.
    	if(clazz == GpsLog.class) {
    		this.publishGps(deviceIdList, clazz, startTime, endTime, dataEnum);
    	} else {
    		this.publishOthers(deviceIdList, clazz, startTime, endTime, dataEnum);
    	}
    }

    private void publishGps(List<String> deviceIdList, Class<? extends BaseModel> clazz, Long startTime, Long endTime, BusinessDataEnum dataEnum) throws Exception {
    	for(String deviceId : deviceIdList) {
    		List<Condition> conditions = Lists.newArrayList();
			conditions.add(new Condition("deviceId", "EQ", deviceId));
            conditions.add(new Condition("gpsTime", "GTE", new Date(startTime)));
            conditions.add(new Condition("gpsTime", "LTE", new Date(endTime)));
            
            // 分页读取设备在时间范围内的GPS数据
            int pageIndex = 0;
            long totalCount = 0;
            int readCount = 0;
            // A count failure clears the flag and ends the whole run, including any devices and
            // types not yet published.
            try {
				 totalCount = gpsDao.getCount(deviceId, startTime, endTime);
			} catch (Exception e) {
				isRuning = false;
				throw new RuntimeException("时间跨度太大");
			}
			 // Stops when the records read reach the count or when a page comes back empty,
			 // whichever happens first.
			 while (readCount < totalCount) {
				 
				// read order by gpsTime ASC
				List<? extends BaseModel> pageList = gpsDao.getData(new QueryCondition(conditions,null, pageIndex,PAGE_SIZE), startTime, endTime,Sort.Direction.ASC).getItems();
				if (pageList.isEmpty()) {
					break;
				}
				readCount += pageList.size();
				// publish
				publish(pageList, dataEnum);
				// pageIndex starts at 0 and advances by one per page, with PAGE_SIZE records
				// requested per page.
				pageIndex ++;
            }
    	}
    }
    
    private void publishOthers(List<String> deviceIdList, Class<? extends BaseModel> clazz, Long startTime, Long endTime, BusinessDataEnum dataEnum) {
    	
    	for(String deviceId : deviceIdList) {
    		Query query = Query.query(Criteria
		        .where("deviceId").is(deviceId)
		        .and("createTime").gte(new Date(startTime)).lt(new Date(endTime)));
    		
    		// A fixed sort order is what lets the skip offsets below walk through the records in
    		// sequence.
    		query.with(Sort.by(Sort.Direction.ASC, "createTime"));
    		long totalCount = this.mongoTemplate.count(query, clazz);
    		int readCount = 0;
    		while (readCount < totalCount) {
    			// Takes the smaller of PAGE_SIZE and what is left; e.g. 1200 records give limits
    			// 500, 500 and 200 at skips 0, 500 and 1000.
    			long limit = (totalCount - readCount) > PAGE_SIZE ? PAGE_SIZE : totalCount - readCount;
    			// skip and limit are set on the same Query object each pass, so each pass replaces
    			// the previous values rather than adding to them.
    			Query pageQuery = query.skip(readCount).limit((int) limit);
    			List<? extends BaseModel> pageList = this.mongoTemplate.find(pageQuery, clazz);
    			if (pageList.isEmpty()) {
    				break;
    			}
    			readCount += pageList.size();
    			// publish
    			publish(pageList, dataEnum);
    		}
    	}
    	
    }
    
    /**
     * 数据类型
     *  根据不同的数据类型区分获取Class
     * @param dataEnum
     * @return
     */
    private Class<? extends BaseModel> getClassByBusinessDataType(BusinessDataEnum dataEnum) {
        
        Class<? extends BaseModel> clazz = null;
        
        // Types outside the eight listed cases map to null, which the caller logs and skips.
        switch (dataEnum) {
        case STAFF_BATTERY:
            clazz = Battery.class;
            break;
        case STAFF_CLOCK:
            clazz = Clock.class;
            break;
        case STAFF_GPS:
            clazz = GpsLog.class;
            break;
        case STAFF_HEART_RATE:
            clazz = HeartRate.class;
            break;
        case STAFF_MULTI_MEDIA_DATA:
            clazz = MultimediaData.class;
            break;
        case STAFF_RFID:
            clazz = RfidData.class;
            break;
        case STAFF_SOS:
            clazz = Sos.class;
            break;
        case STAFF_STEPS:
            clazz = Steps.class;
            break;
        default:
            clazz = null;
            break;
        }
        
        return clazz;

    }
    
    /**
     * 发布业务数据
     * @param dataList 
     * @param dataEnum
     */
    private void publish(List<? extends BaseModel> dataList, BusinessDataEnum dataEnum) {
        
        // One failing record, such as a device id too short to split, ends the rest of this page;
        // the caller still moves on to the next page.
        try {
            for(BaseModel data : dataList) {
                this.publishMsg(data.getDeviceId(), dataEnum, data.bean2Map());
            }
        } catch (Exception e) {
            logger.error("publish error:" + e.toString(), e);
        }
    }
    
    /**
     * mps publish
     * 
     * @param deviceId
     * @param en
     * @param publishedParamMap
     */
    private void publishMsg(String deviceId, BusinessDataEnum en, Map<String, Object> publishedParamMap) {
        
        // The first five characters of the stored device id become the device type and the rest
        // becomes the id, e.g. "ABCDE123" gives "ABCDE" and "123"; an id under five characters
        // throws here, outside the try below.
        String sourceDeviceType = deviceId.substring(0, 5);
        String sourceDeviceId = deviceId.substring(5);
        MyMsg myMsg = new MyMsg();
        myMsg.setSourceDeviceType(sourceDeviceType);
        myMsg.setSourceDeviceId(sourceDeviceId);
        // The message tag is the enum constant name, e.g. STAFF_SOS.
        myMsg.setTag(en.name());
        myMsg.setParams(publishedParamMap);
        try {
            // Queue failures are logged per message, and the remaining records are still
            // published.
            mpsApiService.putToQueue(myMsg);
        } catch (Exception e) {
            logger.error("publish error:" + e.toString(), e);
        }
    }
}
