/*
 * Mongo repository for Steps documents keyed by String id, adding no queries.
 */
package com.valdanix.staff.data.common.dao;

import com.valdanix.staff.data.common.model.Steps;
import com.valdanix.util.mongo.BaseMongoRepository;

public interface StepsDao extends BaseMongoRepository<Steps, String> {
}
