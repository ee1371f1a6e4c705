/*
 * Turns a generic QueryCondition into a SearchCondition that holds a device id, a gpsTime range, a
 * sort direction and paging values. These are the kinds of values that ColUtils.splitBetweenMonth
 * and PageUtil.calPageParams take.
 */
package com.valdanix.staff.data.common.util;

import com.valdanix.device.util.query.Condition;
import com.valdanix.device.util.query.QueryCondition;
import com.valdanix.device.util.query.SortInfo;

import java.util.List;

import org.springframework.data.domain.Sort;

public class QueryUtils {
	public static SearchCondition get(QueryCondition qc) {
		String deviceId = null;
		Long startTime = null;
		Long endTime = null;
		List<Condition> conditionList = qc.getFilterPropertyMap();
		// Only gpsTime and deviceId conditions are read, and if one repeats, the last one wins. GT
		// and GTE are treated alike, as are LT and LTE. A gpsTime value that is not a Long throws
		// ClassCastException.
		for (Condition condition : conditionList) {
			if ("gpsTime".equals(condition.getCode())) {
				if ("GT".equals(condition.getOperate())
						|| "GTE".equals(condition.getOperate())) {
					startTime = (Long) (condition.getValue());
				} else if ("LT".equals(condition.getOperate())
						|| "LTE".equals(condition.getOperate())) {
					endTime = (Long) (condition.getValue());
				}
			} else if ("deviceId".equals(condition.getCode())) {
				// String.valueOf turns a null value into the text "null".
				deviceId = String.valueOf(condition.getValue());
			}
		}

		// Only a gpsTime sort whose order is asc, in any letter case, switches to ascending. Other
		// sort codes are ignored.
		Sort.Direction direction = Sort.Direction.DESC; // 默认按时间降序
		List<SortInfo> sortInfoList = qc.getSortValueMap();
		for (SortInfo sortInfo : sortInfoList) {
			if ("gpsTime".equals(sortInfo.getCode())
					&& "asc".equalsIgnoreCase(sortInfo.getSort())) {
				direction = Sort.Direction.ASC;
			}
		}

		SearchCondition sc = new SearchCondition();
		sc.setDeviceId(deviceId);
		sc.setStartTime(startTime);
		sc.setEndTime(endTime);
		sc.setDirection(direction);
		// Page values are copied without checks. If either one is null, PageUtil.calPageParams
		// reads every month in full.
		sc.setPageIndex(qc.getPageIndex());
		sc.setPageSize(qc.getPageSize());
		return sc;
	}

	/**
	 * Fields that get does not set stay null, except direction, which get always sets.
	 */
	public static class SearchCondition {

		private String deviceId;
		private Long startTime;
		private Long endTime;
		private Sort.Direction direction;
		private Integer pageIndex;
		private Integer pageSize;

		public String getDeviceId() {
			return deviceId;
		}

		public void setDeviceId(String deviceId) {
			this.deviceId = deviceId;
		}

		public Long getStartTime() {
			return startTime;
		}

		public void setStartTime(Long startTime) {
			this.startTime = startTime;
		}

		public Long getEndTime() {
			return endTime;
		}

		public void setEndTime(Long endTime) {
			this.endTime = endTime;
		}

		public Sort.Direction getDirection() {
			return direction;
		}

		public void setDirection(Sort.Direction direction) {
			this.direction = direction;
		}

		public Integer getPageIndex() {
			return pageIndex;
		}

		public void setPageIndex(Integer pageIndex) {
			this.pageIndex = pageIndex;
		}

		public Integer getPageSize() {
			return pageSize;
		}

		public void setPageSize(Integer pageSize) {
			this.pageSize = pageSize;
		}
	}
}
