/*
 * Mongo repository for MultimediaData documents with String ids, used by MultimediaService.
 */
package com.valdanix.staff.data.dao;

import com.valdanix.staff.data.model.MultimediaData;
import com.valdanix.util.mongo.BaseMongoRepository;

public interface MultimediaDataDao extends BaseMongoRepository<MultimediaData, String> {
}
