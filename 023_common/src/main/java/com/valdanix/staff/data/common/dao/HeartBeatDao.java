/*
 * Mongo repository for HeartBeat documents with String ids, adding no methods of its own.
 */
package com.valdanix.staff.data.common.dao;

import com.valdanix.staff.data.common.model.HeartBeat;
import com.valdanix.util.mongo.BaseMongoRepository;

public interface HeartBeatDao extends BaseMongoRepository<HeartBeat, String> {


}
