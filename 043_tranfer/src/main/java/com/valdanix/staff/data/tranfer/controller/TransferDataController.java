/*
 * Exposes three GET endpoints under data/staff/transfer that hand a GPS copy task to
 * TransferDataService and let callers poll its progress. Both start endpoints return as soon as
 * the task is queued, so success means only that it was accepted, not that copying finished. A
 * start refused because another task is running comes back as a failed Result carrying the
 * exception message.
 */
package com.valdanix.staff.data.tranfer.controller;

import com.valdanix.dto.Result;
import com.valdanix.staff.data.tranfer.service.TransferDataService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("data/staff/transfer")
public class TransferDataController {

	@Autowired
	private TransferDataService transferDataService;
	
	private static final Logger LOGGER = LoggerFactory.getLogger(TransferDataController.class);
	
	
	@GetMapping("startTask")
	public Result startTask(@RequestParam String taskId, @RequestParam long startTime,@RequestParam long endTime) {
		LOGGER.info("startTask: taskId[{}] startTime[{}] endTime[{}]",taskId,startTime,endTime);
		try {
			transferDataService.startTask(taskId,startTime,endTime);
		} catch (Exception e) {
			// Only errors raised while accepting the task arrive here, because the copy itself
			// runs on a background thread and logs its own failures.
			LOGGER.error(e.getMessage(), e);
			return Result.newFaild(e.getMessage());
		}
		return Result.newSuccess();
	}
	
	@GetMapping("startTaskById")
	public Result startTask(@RequestParam String taskId, @RequestParam String startId,@RequestParam String endId) {
		LOGGER.info("startTaskById: taskId[{}] startId[{}] endId[{}]",taskId,startId,endId);
		try {
			transferDataService.startTaskById(taskId,startId,endId);
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			return Result.newFaild(e.getMessage());
		}
		return Result.newSuccess();
	}
	@GetMapping("getTaskProgress")
	public Result getTaskProgress(@RequestParam String taskId) {
		// Returns either an epoch-millisecond gpsTime or a GpsLog id as a string, depending on
		// which start endpoint launched the task.
		return Result.newSuccess(transferDataService.getTaskProgress(taskId));
	}
	
}
