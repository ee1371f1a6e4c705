/*
 * Stores and retrieves weight-change history records through WeighHistoryDao. A lookup by weigh id
 * returns that id's records ordered by createTime, oldest first.
 */
package com.valdanix.weigh.data.service.impl;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.valdanix.weigh.data.dao.WeighHistoryDao;
import com.valdanix.weigh.data.model.WeighHistory;
import com.valdanix.weigh.data.service.WeighHistoryService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

@Service(WeighHistoryServiceImpl.BEAN_NAME)
public class WeighHistoryServiceImpl implements WeighHistoryService {

    public static final String BEAN_NAME = "WeighHistoryServiceImpl";

    private static final Logger LOG = LoggerFactory.getLogger(WeighHistoryServiceImpl.class);

    @Autowired
    private WeighHistoryDao weighHistoryDao;

    @Override
    public void add(WeighHistory weighHistory) {
        weighHistoryDao.save(weighHistory);
    }

    @Override
    public List<WeighHistory> getByWeighId(String weighId) {
        // A null or empty weighId fails with an IllegalStateException carrying this message before
        // any query runs.
        Preconditions.checkState(!Strings.isNullOrEmpty(weighId), "称重Id不可为空");

        Criteria criteria = Criteria.where("weighId").is(weighId);
        Query query = Query.query(criteria);
        query.with(Sort.by(Sort.Direction.ASC, "createTime"));

        Page<WeighHistory> page = weighHistoryDao.find(query);
        // Returns null rather than an empty list when the DAO gives no page; otherwise it returns
        // the page's content list.
        return page == null ? null : page.getContent();
    }
}
