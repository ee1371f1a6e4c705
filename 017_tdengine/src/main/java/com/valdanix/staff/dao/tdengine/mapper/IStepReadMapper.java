/*
 * Paged super-table reads typed to Step rows; it adds no queries of its own.
 */
package com.valdanix.staff.dao.tdengine.mapper;

import com.valdanix.staff.dao.tdengine.model.Step;

public interface IStepReadMapper extends IReadMapper<Step> {
}
