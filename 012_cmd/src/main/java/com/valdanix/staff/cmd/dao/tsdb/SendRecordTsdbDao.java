/*
 * Repository for time-series send records, created only when the db property equals tsdb. It
 * supplies the injected TsdbClient to the base class through getTsdbClient.
 */
package com.valdanix.staff.cmd.dao.tsdb;

import com.baidubce.services.tsdb.TsdbClient;
import com.valdanix.staff.cmd.model.tsdb.SendRecord;
import com.valdanix.tool.tsdb.orm.AbstractTsdbRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.stereotype.Repository;

/**
 * 发送记录 dao
 */
@Repository
@ConditionalOnExpression("'${db}'.equals('tsdb')")
public class SendRecordTsdbDao extends AbstractTsdbRepository<SendRecord> {

    @Autowired
    private TsdbClient tsdbClient;

    @Override
    public TsdbClient getTsdbClient() {
        return tsdbClient;
    }
}
