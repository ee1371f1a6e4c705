package com.valdanix.staff.dao.mongo.repository;

import com.valdanix.staff.dao.mongo.model.Sos;
import com.valdanix.util.mongo.BaseMongoRepository;

/**
 * sos求救报警表
 *
 */
public interface SosDao extends BaseMongoRepository<Sos, String> {

}
