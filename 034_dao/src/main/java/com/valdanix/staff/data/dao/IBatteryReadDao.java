/*
 * Declares the BatteryDto read contract, inheriting the paged getList query from IReadDao without
 * adding anything.
 */
package com.valdanix.staff.data.dao;

import com.valdanix.staff.data.dto.BatteryDto;

public interface IBatteryReadDao extends IReadDao<BatteryDto> {
}
