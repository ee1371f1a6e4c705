/*
 * Mongo repository for Steps documents, keyed by a String id.
 */
package com.valdanix.staff.data.dao;

import com.valdanix.staff.data.model.Steps;
import com.valdanix.util.mongo.BaseMongoRepository;

public interface StepsDao extends BaseMongoRepository<Steps, String> {
}
