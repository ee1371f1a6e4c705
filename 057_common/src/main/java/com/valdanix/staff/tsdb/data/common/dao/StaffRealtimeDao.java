/*
 * Repository for StaffRealtime records whose only own logic is handing the injected TsdbClient to
 * the generic base class through getTsdbClient.
 */
package com.valdanix.staff.tsdb.data.common.dao;

import com.baidubce.services.tsdb.TsdbClient;
import com.valdanix.staff.tsdb.data.common.model.StaffRealtime;
import com.valdanix.tool.tsdb.orm.AbstractTsdbRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.stereotype.Repository;

/**
 * Spring registers this bean only when the db property equals tsdb, so code that injects it needs
 * that setting.
 */
@Repository
@ConditionalOnExpression("'${db}'.equals('tsdb')")
public class StaffRealtimeDao extends AbstractTsdbRepository<StaffRealtime> {

    @Autowired
    private TsdbClient tsdbClient;

    @Override
    public TsdbClient getTsdbClient() {
        return tsdbClient;
    }

}
