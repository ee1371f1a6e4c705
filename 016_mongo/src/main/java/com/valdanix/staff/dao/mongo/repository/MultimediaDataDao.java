package com.valdanix.staff.dao.mongo.repository;

import com.valdanix.staff.dao.mongo.model.MultimediaData;
import com.valdanix.util.mongo.BaseMongoRepository;

/**
 * 多媒体数据包表
 *
 */
public interface MultimediaDataDao extends BaseMongoRepository<MultimediaData, String> {

}
