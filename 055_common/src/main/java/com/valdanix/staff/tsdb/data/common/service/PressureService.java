/*
 * Fills the pressure service contract for the tsdb setup without storing anything: add ignores its
 * argument and getList returns null.
 */
package com.valdanix.staff.tsdb.data.common.service;

import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.common.service.IPressureService;
import com.valdanix.staff.data.dto.PressureDto;

import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.stereotype.Service;

@Service
@ConditionalOnExpression("'${db}'.equals('tsdb')")
public class PressureService implements IPressureService {

    @Override
    public void add(PressureDto pressure) {
    }

    @Override
    public QueryResult<PressureDto> getList(String deviceId, Long startTime, Long endTime, Integer pageIndex,
            Integer pageSize) {
    	// Callers receive null, not an empty QueryResult, and must check for it.
    	return null;
    }
    
}
