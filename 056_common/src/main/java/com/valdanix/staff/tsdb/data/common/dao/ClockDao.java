/*
 * Reads Clock records from the time-series database. find assembles one query from the inherited
 * beanDescriber's metric, value names and tag names plus the caller's filters and order, runs it
 * on the injected TsdbClient, and turns the response into Clock objects with the inherited parser.
 */
package com.valdanix.staff.tsdb.data.common.dao;

import com.baidubce.services.tsdb.TsdbClient;
import com.baidubce.services.tsdb.model.Filters;
import com.baidubce.services.tsdb.model.Query;
import com.baidubce.services.tsdb.model.QueryDatapointsResponse;
import com.valdanix.staff.tsdb.data.common.model.Clock;
import com.valdanix.tool.tsdb.orm.AbstractTsdbRepository;
import com.valdanix.tool.tsdb.orm.constant.Sort;

import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.stereotype.Repository;

/**
 * The explicit bean name and the db equals tsdb condition mean this repository is absent from the
 * context for any other db value.
 */
@Repository("tsdbClockDao")
@ConditionalOnExpression("'${db}'.equals('tsdb')")
public class ClockDao extends AbstractTsdbRepository<Clock> {
	
	@Autowired
	private TsdbClient tsdbClient;
	
	@Override
	public TsdbClient getTsdbClient() {
		return tsdbClient;
	}
	
	@Override
	public List<Clock> find(Filters filters, String order) {
		Query query = new Query();
		
		// Fields and tags are not chosen by the caller. Every query asks for all value and tag
		// names that the describer lists for Clock.
		query.withMetric(beanDescriber.getMetric())
		.withFields(beanDescriber.getValueNames())
		.withTags(beanDescriber.getTagNames())
		.withFilters(filters)
		.withOrder(Sort.getOrder(order));
		
		QueryDatapointsResponse response = getTsdbClient().queryDatapoints(Arrays.asList(query));
		
		return parseSingleQueryAndSingleGroupResponse(response, beanDescriber.getBeanFieldDescribers());
	}
	
}
