/*
 * Mongo repository for MultimediaData documents keyed by String id, adding no queries.
 */
package com.valdanix.staff.data.common.dao;

import com.valdanix.staff.data.common.model.MultimediaData;
import com.valdanix.util.mongo.BaseMongoRepository;

public interface MultimediaDataDao extends BaseMongoRepository<MultimediaData, String> {
}
