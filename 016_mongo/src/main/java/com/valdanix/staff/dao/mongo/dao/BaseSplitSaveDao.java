/*
 * Adds first-write index creation to the monthly collections. Collection names known to exist are
 * kept in memory, so later writes to them skip the existence query.
 */
package com.valdanix.staff.dao.mongo.dao;

import com.google.common.collect.Sets;

import java.util.Set;

public abstract class BaseSplitSaveDao extends BaseSplitDao {

    // 已存在的集合
    private Set<String> existedColSet = Sets.newHashSet();

    /**
     * A name is cached only after MongoDB reports it exists, so a missing collection is rechecked
     * on every call.
     */
    private boolean isCollectionExisted(String colName) {
        if (existedColSet.contains(colName)) {
            return true;
        }
        boolean exists = mongoTemplate.collectionExists(colName);
        if (exists) {
            existedColSet.add(colName);
            return true;
        } else {
            return false;
        }
    }

    protected String getAndEnsureIndex(Long time) {
        String colName = getColName(time);

        boolean existed = isCollectionExisted(colName);

        if (existed) {
            return colName;
        }

        createIndex(colName);

        return colName;
    }

    /**
     * 创建索引
     */
    protected abstract void createIndex(String colName);

}
