/*
 * Copies GpsLog documents page by page through MongoTemplate into the new GPS DAO, selecting them
 * either by a gpsTime range or by an id range. Each start method checks and sets a shared static
 * flag, then runs its loop on a single background thread. After every page it records progress in
 * the central cache under TASK_PREFIX plus taskId, which getTaskProgress reads back. The flag is
 * cleared in a finally block, so a new task can start only after the running one ends or fails.
 */
package com.valdanix.staff.data.tranfer.service;

import com.valdanix.staff.data.common.dao.GpsDao;
import com.valdanix.staff.data.common.dao.GpsOldDao;
import com.valdanix.staff.data.common.model.GpsLog;
import com.valdanix.common.service.ICentralCacheService;

import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.collections.CollectionUtils;
import org.bson.types.ObjectId;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

@Service
public class TransferDataService {

	private static final Logger LOGGER = LoggerFactory.getLogger(TransferDataService.class);

	private static final String TASK_PREFIX = "staff:gps:task:";

	@Autowired
	private ICentralCacheService ccs;

	@Autowired
	private MongoTemplate mongoTemplate;

	@Autowired
	private GpsDao gpsNewDao;
	@Autowired
	private GpsOldDao gpsOldDao;

	/**
	 * Static, so one running task blocks starts on every instance of this class; it is cleared
	 * only by the task's finally block.
	 */
	private static AtomicBoolean flag = new AtomicBoolean(false);

	/**
	 * A single worker thread, so submitted tasks run one after another.
	 */
	private ExecutorService executorService = Executors.newSingleThreadExecutor();

	// 每页大小
	@Value("${pageSize:500}")
	private Integer pageSize;

	/**
	 * 根据时间传输数据
	 * 
	 * @param taskId
	 * @param startTime
	 * @param endTime
	 * @throws Exception
	 */
	public void startTask(String taskId, long startTime, long endTime) throws Exception {
		// Rejects the request while a task runs; the controller turns this exception into a failed
		// Result.
		if (flag.get()) {
			throw new Exception("已有任务在执行 task " + taskId + "拒绝执行");
		}
		flag.set(true);
		executorService.submit(() -> {
			int pageNumber = 0;
			int transCnt = 0;
			try {
				while (true) {
					// Offset paging over an inclusive, ascending gpsTime range: each pass skips
					// pageNumber times pageSize records, so with pageSize 500 the third pass
					// (pageNumber 2) reads records 1001 to 1500.
					Query query = new Query(
							Criteria.where("gpsTime").gte(new Date(startTime)).lte(new Date(endTime)));
					query.with(Sort.by(Sort.Direction.ASC, "gpsTime"));
					List<GpsLog> list = mongoTemplate.find(query.with(PageRequest.of(pageNumber, pageSize)),
							GpsLog.class);
					if (CollectionUtils.isEmpty(list)) {
						LOGGER.info("taskId[{}], loop end, page list is empty", taskId);
						break;
					}
					gpsNewDao.save(list);
					transCnt = transCnt + list.size();

					Date latestGpsTime = list.get(list.size() - 1).getGpsTime();
					LOGGER.info("taskId[{}] transCnt[{}] gpsTime[{}]", taskId, transCnt, latestGpsTime);
					// Progress is the gpsTime of the page's last record, in epoch milliseconds.
					ccs.putObject(TASK_PREFIX + taskId, String.valueOf(latestGpsTime.getTime()));
					
					// A short page means the range is used up and saves one empty query; a full
					// final page still needs the next, empty page to stop.
					if (list.size() < pageSize) {
						LOGGER.info(taskId + "task任务结束");
						break;
					}
					pageNumber++;
				}
			} catch (Exception e) {
				LOGGER.error(taskId + "task发生异常 -> 结束");
				LOGGER.error(e.getMessage(), e);
			} finally {
				// Runs on every exit, including exceptions, so a failed task does not block later
				// starts.
				flag.set(false);
			}
		});
	}
	/**
	 * 根据id传输数据
	 * @param taskId
	 * @param fromId
	 * @param toId
	 * @throws Exception
	 */
	public void startTaskById(String taskId, String fromId, String toId) throws Exception {
		if (flag.get()) {
			throw new Exception("已有任务在执行 task " + taskId + "拒绝执行");
		}
		// Holds the moving lower bound; the lambda changes it through this object because captured
		// locals must be effectively final.
		Condition c = new Condition(fromId, toId);
		flag.set(true);
		executorService.submit(() -> {
			int savedCnt = 0;
			try {
				while (true) {
					LOGGER.info("taskId[{}], loop start", taskId);
					// Keyset paging: always page 0, with ids strictly above the last saved one and
					// up to toId inclusive, so the starting fromId itself is never copied. A
					// malformed id string makes ObjectId throw inside the task, which is then
					// logged and the flag reset.
					Query query = new Query(Criteria.where("id").gt(new ObjectId(c.getFromId())).lte(new ObjectId(c.getToId())));
					query.with(Sort.by(Sort.Direction.ASC, "id"));
					// 分页查询
					List<GpsLog> list = mongoTemplate.find(query.with(PageRequest.of(0, pageSize)), GpsLog.class);
					if (CollectionUtils.isEmpty(list)) {
						LOGGER.info("taskId[{}], loop end, page list is empty", taskId);
						break;
					}
					LOGGER.info("taskId[{}], list size[{}]", taskId, list.size());
					gpsNewDao.save(list);
					// 已保存的数量
					savedCnt += list.size();
					// 最新已保存的GPS id
					String savedId = list.get(list.size() - 1).getId();

					LOGGER.info("taskId[{}], savedCnt[{}] savedId[{}]", taskId, savedCnt, savedId);
					// Unlike the time loop, this one stops only on an empty page, so it always
					// ends with one extra query.
					ccs.putObject(TASK_PREFIX + taskId, savedId);
					// 下一页从最后保存的id之后开始
					c.setFromId(savedId);
				}
			} catch (Exception e) {
				LOGGER.error(taskId + "task发生异常 -> 结束");
				LOGGER.error(e.getMessage(), e);
			} finally {
				flag.set(false);
			}
		});
	}

	public String getTaskProgress(String taskId) {
		// Returns whatever was last written for the key, whose format depends on which start
		// method ran that task.
		return ccs.getObject(TASK_PREFIX + taskId, String.class);
	}

	/**
	 * Mutable pair of id bounds; only fromId moves during a run, advancing to each page's last
	 * saved id.
	 */
	private class Condition {
		private String fromId;
		private String toId;

		public Condition(String fromId, String toId) {
			this.fromId = fromId;
			this.toId = toId;
		}

		public String getFromId() {
			return fromId;
		}

		public void setFromId(String fromId) {
			this.fromId = fromId;
		}

		public String getToId() {
			return toId;
		}

		public void setToId(String toId) {
			this.toId = toId;
		}

	}
}
