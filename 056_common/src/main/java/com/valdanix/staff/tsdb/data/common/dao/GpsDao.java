/*
 * Reads GPS log records from the time-series database and answers which devices reported
 * coordinates. find builds a full query from the inherited beanDescriber and parses the rows into
 * GpsLog objects. hasGps reuses the same metric but fetches only the wgsCoor field under a
 * caller-given aggregator and grouping. It reads the deviceId tag of each returned group, so it
 * returns device ids rather than records.
 */
package com.valdanix.staff.tsdb.data.common.dao;

import com.baidubce.services.tsdb.TsdbClient;
import com.baidubce.services.tsdb.model.Aggregator;
import com.baidubce.services.tsdb.model.Filters;
import com.baidubce.services.tsdb.model.Group;
import com.baidubce.services.tsdb.model.GroupBy;
import com.baidubce.services.tsdb.model.GroupInfo;
import com.baidubce.services.tsdb.model.Query;
import com.baidubce.services.tsdb.model.QueryDatapointsResponse;
import com.baidubce.services.tsdb.model.Result;
import com.google.common.collect.Maps;
import com.valdanix.staff.tsdb.data.common.model.GpsLog;
import com.valdanix.tool.tsdb.orm.AbstractTsdbRepository;
import com.valdanix.tool.tsdb.orm.constant.Sort;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.stereotype.Repository;

/**
 * No bean name is given here, unlike the sibling repositories, so Spring derives a default one
 * from the class name. The bean is still created only when db equals tsdb.
 */
@Repository
@ConditionalOnExpression("'${db}'.equals('tsdb')")
public class GpsDao extends AbstractTsdbRepository<GpsLog> {
	
	@Autowired
	private TsdbClient tsdbClient;
	
	@Override
	public TsdbClient getTsdbClient() {
		return tsdbClient;
	}
	
	@Override
	public List<GpsLog> find(Filters filters, String order) {
		
		Query query = new Query();
		
		// This query is the same as in the other repositories: the describer's metric, value names
		// and tag names, with the caller's filters and an order converted by Sort.getOrder.
		query.withMetric(beanDescriber.getMetric())
		.withFields(beanDescriber.getValueNames())
		.withTags(beanDescriber.getTagNames())
		.withFilters(filters)
		.withOrder(Sort.getOrder(order));
		
		QueryDatapointsResponse response = getTsdbClient().queryDatapoints(Arrays.asList(query));
		
		return parseSingleQueryAndSingleGroupResponse(response, beanDescriber.getBeanFieldDescribers());
	}
	
	/**
	 * 根据条件查询哪些设备上报过gps
	 *
	 * @param filters    查询过滤条件
	 * @param aggregator 聚合方式
	 * @param groupBy    分组方式
	 * @return 以设备id为键, 有gps数据的设备值为true
	 */
	public	Map<String,Boolean>	hasGps(Filters filters,Aggregator aggregator,GroupBy groupBy){
		
		
		// Devices without wgsCoor data are simply absent from the map and are never mapped to
		// false. An empty response yields an empty map.
		Map<String,Boolean> resultMap = Maps.newHashMap();
		Query query = new Query();
		// Only the wgsCoor field is requested, with one aggregator and one groupBy. Tags and order
		// are not set, unlike in find.
		query.withMetric(this.beanDescriber.getMetric()).withFilters(filters).withFields(Arrays.asList(new String[]{"wgsCoor"}))
				.addAggregator(aggregator).addGroupBy(groupBy);
		QueryDatapointsResponse response = this.getTsdbClient().queryDatapoints(Arrays.asList(query));
		List<Result> results = response.getResults();
		
		// Each group must carry at least one GroupInfo, since get(0) throws
		// IndexOutOfBoundsException on an empty list. A group without a deviceId tag puts a null
		// key, which HashMap accepts. A repeated device id just overwrites true with true.
		for(Result result:results){
			List<Group> groups =result.getGroups();
			for(Group group:groups){
				List<GroupInfo> groupInfos=group.getGroupInfos();
				GroupInfo groupInfo=groupInfos.get(0);
				Map<String,String> tags=groupInfo.getTags();
				String deviceId=tags.get("deviceId");
				resultMap.put(deviceId,true);
			}
		}
		return	resultMap;
	}
}
