/*
 * Republishes device records stored in the time-series database, and is created only when the db
 * property is 'tsdb'. Each data type maps to its injected DAO, which is used through
 * ITsdbRepository. For each device it counts the records whose createTime is at or after the start
 * and before the end. It then reads and publishes those records page by page, 500 at a time, in
 * ascending order, putting one MyMsg per record on the message queue. The isRuning flag, held on
 * the service instance, blocks a second all-types run while one is in progress.
 */
package com.valdanix.staff.publish.service.impl;

import com.baidubce.services.tsdb.model.FieldFilter;
import com.baidubce.services.tsdb.model.Filters;
import com.baidubce.services.tsdb.model.ValueFilter;
import com.google.common.collect.Lists;
import com.valdanix.das.common.BusinessDataEnum;
import com.valdanix.mps.MyMsg;
import com.valdanix.mps.service.IMsgPubService;
import com.valdanix.staff.publish.service.IPublishService;
import com.valdanix.staff.tsdb.data.common.dao.BatteryDao;
import com.valdanix.staff.tsdb.data.common.dao.ClockDao;
import com.valdanix.staff.tsdb.data.common.dao.GpsDao;
import com.valdanix.staff.tsdb.data.common.dao.HeartRateDao;
import com.valdanix.staff.tsdb.data.common.dao.MultimediaDataDao;
import com.valdanix.staff.tsdb.data.common.dao.RfidDataDao;
import com.valdanix.staff.tsdb.data.common.dao.SosDao;
import com.valdanix.staff.tsdb.data.common.dao.StepsDao;
import com.valdanix.staff.tsdb.data.common.model.BaseModel;
import com.valdanix.tool.tsdb.orm.ITsdbRepository;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

@Service
@ConditionalOnExpression("'${db}'.equals('tsdb')")
public class PublishTsdbService implements IPublishService {

    protected final Logger logger = LoggerFactory.getLogger(PublishTsdbService.class);

    /**
     * Only the all-types publish checks and sets this flag; its finally clears it even when a type
     * fails.
     */
    private Boolean isRuning = false;

    protected static final int PAGE_SIZE = 500;

    @Autowired
    private BatteryDao batteryDao;

    @Autowired
    private ClockDao clockDao;

    @Autowired
    private GpsDao gpsDao;

    @Autowired
    private HeartRateDao heartRateDao;

    @Autowired
    private MultimediaDataDao multimediaDataDao;

    @Autowired
    private RfidDataDao rfidDataDao;

    @Autowired
    private SosDao sosDao;
    
    @Autowired
    private StepsDao stepsDao;
    

    @Autowired
    private IMsgPubService mpsApiService;
    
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
    public void publish(List<String> deviceIdList, Long startTime, Long endTime)  {
    	
    	// The exception has no message, so the controller's failure Result carries only the
    	// exception class name.
    	if(isRuning) throw new RuntimeException();
    	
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
    public void publish(List<String> deviceIdList, Long startTime, Long endTime, BusinessDataEnum dataEnum) {
    	
    	// 根据数据类型获取对应的DAO
    	ITsdbRepository tsdbRepository = this.getClassByBusinessDataType(dataEnum);
        if (tsdbRepository == null) {
            logger.warn("not support for data type[{}]", dataEnum);
            return;
        }
    	
    	for(String deviceId : deviceIdList) {
    		Filters filters = new Filters();
    		// 可以查询的起始时间
    		filters.withAbsoluteStart(946656000000L); // 2000.01.01 00:00:00
    		filters.addTag("deviceId", deviceId);
            // Start is inclusive and end exclusive, so back-to-back ranges do not pick up a
            // boundary record twice.
            FieldFilter startFilter = new FieldFilter("createTime", ValueFilter.createValueFilter(">=",startTime));
            FieldFilter endFilter = new FieldFilter("createTime", ValueFilter.createValueFilter("<",endTime));
            filters.withFields(Arrays.asList(startFilter, endFilter));
            String sort = Sort.Direction.ASC.name();
            
            // 分页发布TSDB中的数据
            long totalCount = tsdbRepository.count(filters);
            // Integer division plus one: 1200 records give 3 pages (0, 1, 2), and 0 records still
            // give one page, whose result is published as is.
            int page = ((int)totalCount / PAGE_SIZE) + 1;
            for(int readIndex = 0; readIndex < page; readIndex ++) {
            	// readIndex is passed as the page number and PAGE_SIZE as the page size; the sort
            	// string is the enum name "ASC".
            	List<? extends BaseModel> pageList = tsdbRepository.find(filters,readIndex,PAGE_SIZE,sort).getData();
                
            	// publish
            	publish(pageList, dataEnum);
            }
    	}
    }
    
    /**
     * 数据类型
     * @param dataEnum
     * @return
     */
    private ITsdbRepository getClassByBusinessDataType(BusinessDataEnum dataEnum) {
        
        Object repository = null;
        
        // Each case hands back the matching DAO; any other type leaves null, which the caller logs
        // and skips.
        switch (dataEnum) {
        case STAFF_BATTERY:
        	repository = batteryDao;
            break;
        case STAFF_CLOCK:
        	repository = clockDao;
            break;
        case STAFF_GPS:
        	repository = gpsDao;
            break;
        case STAFF_HEART_RATE:
        	repository = heartRateDao;
            break;
        case STAFF_MULTI_MEDIA_DATA:
        	repository = multimediaDataDao;
            break;
        case STAFF_RFID:
        	repository = rfidDataDao;
            break;
        case STAFF_SOS:
        	repository = sosDao;
            break;
        case STAFF_STEPS:
        	repository = stepsDao;
            break;
        default:
            break;
        }
        
        return (ITsdbRepository) repository;

    }
    
    /**
     * 发布业务数据
     * @param dataList
     */
    private void publish(List<? extends BaseModel> dataList, BusinessDataEnum dataEnum) {
        
        // A failure on one record ends the rest of this page, but the caller's loop still reads
        // the next page.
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
        
        // Splits the device id at five characters into type and id; an id under five characters
        // throws StringIndexOutOfBoundsException, which the caller's catch handles.
        String sourceDeviceType = deviceId.substring(0, 5);
        String sourceDeviceId = deviceId.substring(5);
        MyMsg myMsg = new MyMsg();
        myMsg.setSourceDeviceType(sourceDeviceType);
        myMsg.setSourceDeviceId(sourceDeviceId);
        myMsg.setTag(en.name());
        myMsg.setParams(publishedParamMap);
        try {
            // Queue failures are only logged, so the loop goes on with the next record.
            mpsApiService.putToQueue(myMsg);
        } catch (Exception e) {
            logger.error("publish error:" + e.toString(), e);
        }
    }
}
