/*
 * Repository of DailySteps keyed by String ids, inheriting every operation from
 * BaseMongoRepository.
 */
package com.valdanix.staff.data.common.dao;

import com.valdanix.staff.data.common.model.DailySteps;
import com.valdanix.util.mongo.BaseMongoRepository;

public interface DailyStepsDao extends BaseMongoRepository<DailySteps, String> {
}
