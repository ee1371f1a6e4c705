/*
 * Maps the weigh-record endpoints under /device/data/weigh onto WeighDataService. They cover
 * realtime readings, batch history queries, local add, update and delete, a sync command, remote
 * add, update and delete commands, and a paged list of command records. Most handlers catch
 * exceptions and return a failed Result carrying the message. getHistoryDataById and delete have
 * no catch, so their exceptions go to Spring's own error handling. delete also returns the
 * service's Result object as is.
 */
package com.valdanix.weigh.data.controller;

import com.valdanix.dto.QueryResult;
import com.valdanix.dto.Result;
import com.valdanix.weigh.data.dto.CmdRecordDto;
import com.valdanix.weigh.data.dto.WeighAttr;
import com.valdanix.weigh.data.dto.WeighQueryCondition;
import com.valdanix.weigh.data.dto.WeighSyncCmdDto;
import com.valdanix.weigh.data.model.CmdRecord;
import com.valdanix.weigh.data.service.impl.WeighDataService;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/device/data/weigh")
public class WeighDataController {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(WeighDataController.class);
	
	@Autowired
	private WeighDataService weighDataService;

	  
	@RequestMapping(value="/getRealtimeData",method=RequestMethod.GET)
	@ResponseBody
	public Result<?> getRealtimeWeighData(String weighId) {
		Result<?> result;
		try {
			WeighAttr weighAttr = weighDataService.getWeighRealtimeData(weighId);
			if(weighAttr == null) {
				result = Result.newSuccess();
			}else {
				result = Result.newSuccess(weighAttr);
			}
		}catch(Exception e) {
			LOGGER.error(e.toString(), e);
			result = Result.newFaild(e.getMessage());
		}
		return result;
	}
	
    /**
     * Timestamps are logged before and after the service call, so the query's duration can be read
     * from the log.
     */
    @RequestMapping(value="/getHistoryDataBath",method=RequestMethod.POST)
    public Result<?> getHistoryDataBath(@RequestBody WeighQueryCondition weighQueryCondition) {
        try {
        	LOGGER.info("getHistoryDataBath, controller, start find, time = {}",new Date());
        	QueryResult<WeighAttr> result =  weighDataService.getHistoryDataBath(weighQueryCondition);
        	LOGGER.info("getHistoryDataBath, controller, end find, time = {}",new Date());
            return Result.newSuccess(result);
        } catch (Exception e) {
            e.printStackTrace();
            return Result.newFaild(e.getMessage());
        }
    }
    
    /**
     * Not wrapped in try/catch: an exception from getByWeighId escapes to the framework instead of
     * becoming a failed Result.
     */
    @RequestMapping(value="/getHistoryDataById",method=RequestMethod.GET)
    public Result<?> getHistoryDataById(String id) {
    	WeighAttr weighAttr =  weighDataService.getByWeighId(id);
        return Result.newSuccess(weighAttr);
    }
    
    @RequestMapping(value = "/add", method = RequestMethod.POST)
    public Result<?> add(@RequestBody WeighAttr weighAttr) {
    	// Both flags are overwritten before saving, whatever the client sent. add sets dataSource
    	// "1" and dataOperate "0", while update below sets dataOperate "1", so the two paths
    	// differ only in that flag.
    	weighAttr.setDataSource("1");
    	weighAttr.setDataOperate("0");
        try {
        	 weighDataService.add(weighAttr);
             return Result.newSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            return Result.newFaild(e.getMessage());
        }
    }
    
    @RequestMapping(value = "/update", method = RequestMethod.POST)
    public Result<?> update(@RequestBody WeighAttr weighAttr) {
    	// Same source flag as add. dataOperate "1" marks the record as coming through update
    	// rather than add.
    	weighAttr.setDataSource("1");
    	weighAttr.setDataOperate("1");
        try {
        	weighDataService.update(weighAttr);
            return Result.newSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            return Result.newFaild(e.getMessage());
        }
    }
    
    /**
     * Returns the service's Result directly, so its success or failure content is decided by
     * deleteWeightData. Exceptions are not caught here.
     */
    @RequestMapping(value = "/delete", method = RequestMethod.GET)
    public Result<?> delete(String id) {
        return weighDataService.deleteWeightData(id);
    }
    
    
    @RequestMapping(value = "/syncData", method = RequestMethod.POST)
    public Result<?> syncData(@RequestBody WeighSyncCmdDto syncCmdDto) {
    	// The command is logged before it is sent, so it is recorded even if sendSyncCmd throws.
    	LOGGER.info("sync: {}", syncCmdDto);
        try {
        	weighDataService.sendSyncCmd(syncCmdDto);
            return Result.newSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            return Result.newFaild(e.getMessage());
        }
    }
    
    @RequestMapping(value = "/remote/add", method = RequestMethod.POST)
    public Result<?> remoteAdd(@RequestBody CmdRecordDto cmdRecordDto) {
       
        try {
        	weighDataService.sendAddCmd(cmdRecordDto);
            return Result.newSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            return Result.newFaild(e.getMessage());
        }
    }
    
    @RequestMapping(value = "/remote/update", method = RequestMethod.POST)
    public Result<?> remoteUpdate(@RequestBody CmdRecordDto cmdRecordDto) {
        try {
        	weighDataService.sendUpdataCmd(cmdRecordDto);
            return Result.newSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            return Result.newFaild(e.getMessage());
        }
    }
    
    @RequestMapping(value = "/remote/delete", method = RequestMethod.GET)
    public Result<?> remoteDelete(@RequestParam String termId, @RequestParam String systemCode, @RequestParam String disposeUnitCode,
    		@RequestParam String weightNo, @RequestParam String no) {
        try {
        	weighDataService.sendDeleteCmd(termId, systemCode,  disposeUnitCode,weightNo, no);
            return Result.newSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            return Result.newFaild(e.getMessage());
        }
    }
    
    @RequestMapping(value = "/remote/getOperatorRecords", method = RequestMethod.GET)
    public Result<?> getOperatorRecords(@RequestParam String termId, String no,String result,
    		String operateType,Long beginTime, Long endTime, Integer pageIndex,
    		Integer pageSize) {
        try {
        	Page<CmdRecord> page = weighDataService.findCmdRecord(termId, no, result, operateType, beginTime, 
    				endTime ,pageIndex, pageSize);
            // The Spring Data Page is reduced to its current content and its total element count
            // across all pages, so the client gets the total without other page metadata.
            return Result.newSuccess(new QueryResult<>(page.getContent(), page.getTotalElements()));
        } catch (Exception e) {
            return Result.newFaild(e.getMessage());
        }
    }
    
    
    
   
}
