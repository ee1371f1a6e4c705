/*
 * Declares a write of one PressureDto at a time, with no batch form.
 */
package com.valdanix.staff.data.dao;

import com.valdanix.staff.data.dto.PressureDto;

public interface IPressureSaveDao {

    public void add(PressureDto dto);
}
