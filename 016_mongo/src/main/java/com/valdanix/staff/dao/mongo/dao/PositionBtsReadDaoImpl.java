/*
 * Fetches base-station position records that still have retries left, reading straight from
 * MongoTemplate into PositionBtsDto. The collection is picked by getColName for the current time.
 * Records held in any other collection are not returned.
 */
package com.valdanix.staff.dao.mongo.dao;

import com.valdanix.staff.dao.mongo.util.ColUtils;
import com.valdanix.staff.data.dao.IPositionBtsReadDao;
import com.valdanix.staff.data.dto.PositionBtsDto;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

public class PositionBtsReadDaoImpl implements IPositionBtsReadDao
{
	private static final Logger logger = LoggerFactory.getLogger(PositionBtsReadDaoImpl.class);
	@Autowired
	private MongoTemplate mongoTemplate;
	
	public String getColName(Long time)
	{
		return ColUtils.getLbsColName(time);
	}

	@Override
	public List<PositionBtsDto> getList()
	{
		// Only records with retryCount 0, 1 or 2 match; once a record reaches 3 it drops out of
		// this list. Ordering by lbsTime ascending returns the oldest first.
		Query query = Query.query(Criteria.where("retryCount").lt(3));
		query.with(Sort.by(Sort.Direction.ASC, "lbsTime"));
		
		return mongoTemplate.find(query, PositionBtsDto.class, getColName(System.currentTimeMillis()));
	}
}
