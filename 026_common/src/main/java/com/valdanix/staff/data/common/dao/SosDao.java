/*
 * Mongo repository for Sos documents keyed by String id, adding no queries.
 */
package com.valdanix.staff.data.common.dao;

import com.valdanix.staff.data.common.model.Sos;
import com.valdanix.util.mongo.BaseMongoRepository;

public interface SosDao extends BaseMongoRepository<Sos, String> {
}
