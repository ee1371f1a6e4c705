package com.valdanix.staff.dao.mongo.repository;

import com.valdanix.staff.dao.mongo.model.Steps;
import com.valdanix.util.mongo.BaseMongoRepository;

/**
 * 单张表-记录步数
 *
 */
public interface SingleTableStepsDao extends BaseMongoRepository<Steps, String> {

}
