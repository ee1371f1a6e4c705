/*
 * Supplies the IGpsReadService bean when the db property is tsdb, in place of the Mongo-backed
 * reader, since the two conditions never both match.
 */
package com.valdanix.staff.data.service;

import com.valdanix.staff.data.dto.StaffGpsDto;

import java.util.List;
import java.util.Map;

import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.stereotype.Service;

@Service
@ConditionalOnExpression("'${db}'.equals('tsdb')")
public class GpsTsdbReadService implements IGpsReadService {
	@Override
	public Map<String, StaffGpsDto> getLatestGps(List<String> deviceIdList,
			Long time) {
		return null;
	}
}
