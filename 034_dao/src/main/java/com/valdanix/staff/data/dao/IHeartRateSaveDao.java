/*
 * Declares a write of one HeartRateDto at a time, with no batch form.
 */
package com.valdanix.staff.data.dao;

import com.valdanix.staff.data.dto.HeartRateDto;

public interface IHeartRateSaveDao {

    public void add(HeartRateDto dto);
}
