/*
 * Declares a write of one RfidDataDto at a time, with no batch form.
 */
package com.valdanix.staff.data.dao;

import com.valdanix.staff.data.dto.RfidDataDto;

public interface IRfidSaveDao {
    void add(RfidDataDto dto);
}
