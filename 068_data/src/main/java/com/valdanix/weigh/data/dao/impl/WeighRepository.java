/*
 * Stores and reads weigh records in the weigh_data table, using two access paths side by side.
 * Batch insert and update go through Spring's JdbcTemplate with positional parameters. Delete,
 * single lookup and filtered history queries run native SQL through the JPA EntityManager bound to
 * the myCatPersistenceUnit unit. Read rows come back as untyped Object arrays and are turned into
 * WeighAttr objects by createWeighAttr. That mapping relies on the table's column order matching
 * the 37-column sequence also used for inserts.
 */
package com.valdanix.weigh.data.dao.impl;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.valdanix.device.data.util.SqlUtil;
import com.valdanix.dto.QueryResult;
import com.valdanix.weigh.data.dao.IWeighRepository;
import com.valdanix.weigh.data.dto.WeighAttr;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Repository
public class WeighRepository implements IWeighRepository {

	/**
	 * Table name shared by the generated insert and update statements; the hand-written queries
	 * below repeat it literally.
	 */
	private static final String TABLE_NAME = "weigh_data";
	
	/**
	 * Defines the 37 insert columns, id first and dataOperate last, in the exact order
	 * insertRawData binds them. Reordering this list without reordering the setters would silently
	 * put values into the wrong columns.
	 */
	private static final String INSERT_DATA_COLUMNS = " id,systemCode,tareTime,sourceUnit, "
			                                          +" handleUnitInnerCode,memo,no,sourceUnitInnerCode,"
			                                          +"transportUnitInnerCode,term_id, areaInnerCode,area,"
			                                          +"weightNo,icCodeInnerCode,driver,icCode,url1,url2,url3,url4,"
			                                          +"disposeUnitCode, "
			                                          +" weighMan,carInnerCode,tareWeight,grossTime,handleUnit, "
			                                          +" grossWeight,netWeight,carNo,productNameInnerCode,transportUnit,"
			                                          +"productName, createTime,updateTime,deleteTime,dataSource,dataOperate ";
	
	/**
	 * Built once at class load from the comma-split column list, so the statement text is fixed
	 * for the life of the class.
	 */
	private static final String INSERT_DATA_SQL = SqlUtil.getInsertSql(TABLE_NAME, INSERT_DATA_COLUMNS.split(","));
	
	/**
	 * Has the same 36 data columns as the insert list but without id, because id is used only as
	 * the row key of the update.
	 */
	private static final String UPDATE_DATA_COLUMNS = " systemCode,tareTime,sourceUnit, "
                                                      +" handleUnitInnerCode,memo, no,sourceUnitInnerCode,"
                                                      +"transportUnitInnerCode,term_id,  areaInnerCode,area,"
                                                      +"weightNo,icCodeInnerCode,driver,icCode,url1,url2,url3,url4,"
                                                      +"disposeUnitCode, "
                                                      +"weighMan,carInnerCode,tareWeight,grossTime,handleUnit, "
                                                      +"grossWeight,netWeight,carNo,productNameInnerCode,"
                                                      +"transportUnit,productName, createTime,updateTime,deleteTime,"
                                                      +"dataSource,dataOperate";
	
	/**
	 * The key column id comes after the 36 SET columns, so its placeholder is the 37th parameter.
	 */
	private static final String UPDATE_DATA_SQL = SqlUtil.getUpdateSql(TABLE_NAME, UPDATE_DATA_COLUMNS.split(","), new String[]{"id"});
	
	/**
	 * JPA context used for the native delete and select queries; it is separate from the
	 * JdbcTemplate used for the batch writes.
	 */
	@PersistenceContext(unitName = "myCatPersistenceUnit")  
	private EntityManager entityManager; 
	
	/**
	 * Used only for the two batch writes.
	 */
	@Autowired
	private JdbcTemplate jdbcTemplate;
	

	/**
	 * The parameter is matched against the id column of weigh_data and the method returns the
	 * number of rows deleted, 0 if none match. It runs in the named transaction manager because a
	 * JPA executeUpdate needs an active transaction.
	 */
	@Override
	@Transactional("myCatTransactionManager")
	public int deleteByWeighId(String deviceId) {
		String sql = "delete from weigh_data where id=?1";
		return entityManager.createNativeQuery(sql).setParameter(1, deviceId).executeUpdate();
	}

	/**
	 * Rewrites every column of existing rows by id in one JDBC batch. A row whose id does not
	 * exist is not inserted.
	 */
	@Override
	public void updateRawData(List<WeighAttr> weighAttrs) {
		jdbcTemplate.batchUpdate(UPDATE_DATA_SQL, new BatchPreparedStatementSetter() {
			// Called once per list index. Parameters follow UPDATE_DATA_COLUMNS in order, and the
			// id is bound last for the WHERE clause.
			public void setValues(PreparedStatement ps, int i) throws SQLException {
				WeighAttr weighAttr = weighAttrs.get(i); 
				int index = 1; 
			    ps.setString(index++, weighAttr.getSystemCode()); 
			    ps.setLong(index++, weighAttr.getTareTime());
			    ps.setString(index++, weighAttr.getSourceUnit());
			    ps.setString(index++, weighAttr.getHandleUnitInnerCode());
			    ps.setString(index++, weighAttr.getMemo());
			    ps.setString(index++, weighAttr.getNo());
			    ps.setString(index++, weighAttr.getSourceUnitInnerCode());
			    ps.setString(index++, weighAttr.getTransportUnitInnerCode());
			    ps.setString(index++, weighAttr.getTerm_id());
			    ps.setString(index++, weighAttr.getAreaInnerCode());
			    ps.setString(index++, weighAttr.getArea());
			    ps.setString(index++, weighAttr.getWeightNo());
			    ps.setString(index++, weighAttr.getIcCodeInnerCode());
			    ps.setString(index++, weighAttr.getDriver());
			    ps.setString(index++, weighAttr.getIcCode());
			    ps.setString(index++, weighAttr.getUrl1());
			    ps.setString(index++, weighAttr.getUrl2());
			    ps.setString(index++, weighAttr.getUrl3());
			    ps.setString(index++, weighAttr.getUrl4());
			    ps.setString(index++, weighAttr.getDisposeUnitCode());
			    ps.setString(index++, weighAttr.getWeighMan());
			    ps.setString(index++, weighAttr.getCarInnerCode());
			    ps.setString(index++, weighAttr.getTareWeight());
			    ps.setLong(index++, weighAttr.getGrossTime());
			    ps.setString(index++, weighAttr.getHandleUnit());
			    ps.setString(index++, weighAttr.getGrossWeight());
			    ps.setString(index++, weighAttr.getNetWeight());
			    ps.setString(index++, weighAttr.getCarNo());
			    ps.setString(index++, weighAttr.getProductNameInnerCode());
			    ps.setString(index++, weighAttr.getTransportUnit());
			    ps.setString(index++, weighAttr.getProductName());
			    ps.setLong(index++, weighAttr.getCreateTime());
			    ps.setLong(index++, weighAttr.getUpdateTime());
			    ps.setLong(index++, weighAttr.getDeleteTime());
			    ps.setString(index++, weighAttr.getDataSource());
			    ps.setString(index++, weighAttr.getDataOperate());
			    // Parameter 37 is the key. For example, an element with id "A1" updates only the
			    // row whose id is "A1".
			    ps.setString(index++, weighAttr.getId());
			}
			// The whole list goes in a single batch, so an empty list sends no statements.
			public int getBatchSize() {
				return weighAttrs.size();
			}
		});
	}

	/**
	 * Adds all records in one JDBC batch. Ids are taken from the objects, so a duplicate id is
	 * handled by whatever key constraint the table has.
	 */
	@Override
	public void insertRawData(List<WeighAttr> weighAttrs) {
		jdbcTemplate.batchUpdate(INSERT_DATA_SQL, new BatchPreparedStatementSetter() {
			public void setValues(PreparedStatement ps, int i) throws SQLException {
				WeighAttr weighAttr = weighAttrs.get(i); 
				int index = 1; 
			    // The binding order matches INSERT_DATA_COLUMNS, with id at parameter 1 and
			    // dataOperate at 37.
			    ps.setString(index++, weighAttr.getId()); 
			    ps.setString(index++, weighAttr.getSystemCode()); 
			    ps.setLong(index++, weighAttr.getTareTime());
			    ps.setString(index++, weighAttr.getSourceUnit());
			    ps.setString(index++, weighAttr.getHandleUnitInnerCode());
			    ps.setString(index++, weighAttr.getMemo());
			    ps.setString(index++, weighAttr.getNo());
			    ps.setString(index++, weighAttr.getSourceUnitInnerCode());
			    ps.setString(index++, weighAttr.getTransportUnitInnerCode());
			    ps.setString(index++, weighAttr.getTerm_id());
			    ps.setString(index++, weighAttr.getAreaInnerCode());
			    ps.setString(index++, weighAttr.getArea());
			    ps.setString(index++, weighAttr.getWeightNo());
			    ps.setString(index++, weighAttr.getIcCodeInnerCode());
			    ps.setString(index++, weighAttr.getDriver());
			    ps.setString(index++, weighAttr.getIcCode());
			    ps.setString(index++, weighAttr.getUrl1());
			    ps.setString(index++, weighAttr.getUrl2());
			    ps.setString(index++, weighAttr.getUrl3());
			    ps.setString(index++, weighAttr.getUrl4());
			    ps.setString(index++, weighAttr.getDisposeUnitCode());
			    ps.setString(index++, weighAttr.getWeighMan());
			    ps.setString(index++, weighAttr.getCarInnerCode());
			    ps.setString(index++, weighAttr.getTareWeight());
			    ps.setLong(index++, weighAttr.getGrossTime());
			    ps.setString(index++, weighAttr.getHandleUnit());
			    ps.setString(index++, weighAttr.getGrossWeight());
			    ps.setString(index++, weighAttr.getNetWeight());
			    ps.setString(index++, weighAttr.getCarNo());
			    ps.setString(index++, weighAttr.getProductNameInnerCode());
			    ps.setString(index++, weighAttr.getTransportUnit());
			    ps.setString(index++, weighAttr.getProductName());
			    ps.setLong(index++, weighAttr.getCreateTime());
			    ps.setLong(index++, weighAttr.getUpdateTime());
			    ps.setLong(index++, weighAttr.getDeleteTime());
			    ps.setString(index++, weighAttr.getDataSource());
			    ps.setString(index++, weighAttr.getDataOperate());
			}
			
			public int getBatchSize() {
				return weighAttrs.size();
			}
		});
	}

	/**
	 * Returns the first matching row as a WeighAttr, or null when no row matches or the mapping
	 * throws ParseException.
	 */
	@Override
	public WeighAttr getByWeighId(String weightId) {
		String sql = "select * from weigh_data where id=?1";
		Query querySelect = entityManager.createNativeQuery(sql);
		querySelect.setParameter(1, weightId);
		List<Object[]> datas = querySelect.getResultList();
		// An empty result returns null before datas.get(0) could fail on a missing element.
		if(CollectionUtils.isEmpty(datas)){
			return null;
		}
		// A non-numeric value in a time column makes Long.parseLong throw NumberFormatException,
		// which this ParseException catch does not cover, so it reaches the caller.
		try {
			return createWeighAttr(datas.get(0));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}

	
	/**
	 * Pages through the rows matching a raw SQL WHERE fragment and pairs them with the total match
	 * count. The condition and sort strings are inserted into the SQL text as given, so the
	 * condition must not be empty.
	 */
	@Override
	public QueryResult<WeighAttr> getHistoryDataBath(String condition,String sort,int start,int limit) {
		// 拼接sql
		StringBuffer sqlCount = new StringBuffer("select count(*) from weigh_data where " + condition);
		// The count runs as a separate query before the page query, so the total reflects every
		// matching row regardless of start and limit.
		Query queryCount = entityManager.createNativeQuery(sqlCount.toString());
		// The count result can come back as different numeric types, so it is parsed from its
		// string form.
		long count = Long.parseLong(queryCount.getResultList().get(0).toString());
		//查询数据
		StringBuffer sqlQuery = new StringBuffer("select * from weigh_data where " + condition);
		// Without a sort string, no ORDER BY is added and the row order is up to the database.
		if(!Strings.isNullOrEmpty(sort)){
			sqlQuery.append(" order by ").append(sort);
		}
		Query querySelect = entityManager.createNativeQuery(sqlQuery.toString());
		// Paging applies only when both values differ from -1. For example, start 20 and limit 10
		// return the 21st to 30th matching rows, while start -1 returns all rows.
		if(start != -1 && limit != -1) {
			querySelect.setFirstResult(start);
			querySelect.setMaxResults(limit);
		}
		@SuppressWarnings("unchecked")
		List<Object[]> datas = querySelect.getResultList();
		// Any exception while building the result, such as a NumberFormatException from a time
		// column, discards the whole page and returns an empty list with count 0.
		QueryResult<WeighAttr> queryResult = null;
		try {
			queryResult = buildQueryResult(datas,count);
		} catch (Exception e) {
			e.printStackTrace();
			queryResult = new QueryResult<>(
					new ArrayList<WeighAttr>(), 0L);
		}
		return queryResult;
	}
	
	/**
	 * Maps each raw row and keeps rowCount unchanged, so the list may be shorter than the count.
	 */
	private QueryResult<WeighAttr> buildQueryResult(List<Object[]> datas, long rowCount) {
		List<WeighAttr> weighAttrs = Lists.newArrayList();
		// A row that throws ParseException is skipped and the remaining rows are still mapped.
		for (Object[] arrayData : datas) {
			try {
				weighAttrs.add(createWeighAttr(arrayData));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return new QueryResult<WeighAttr>(weighAttrs, rowCount);
	}
	
	/**
	 * Reads positions 0 to 36 of the row in the same order as INSERT_DATA_COLUMNS. A row with
	 * fewer than 37 values throws ArrayIndexOutOfBoundsException.
	 */
	private WeighAttr createWeighAttr(Object[] datas) throws ParseException {
		WeighAttr weighAttr = new WeighAttr();
		weighAttr.setId(toStr(datas[0]));
		weighAttr.setSystemCode(toStr(datas[1]));
		weighAttr.setTareTime(toLong(datas[2]));
		weighAttr.setSourceUnit(toStr(datas[3]));
		weighAttr.setHandleUnitInnerCode(toStr(datas[4]));
		weighAttr.setMemo(toStr(datas[5]));
		weighAttr.setNo(toStr(datas[6]));
		weighAttr.setSourceUnitInnerCode(toStr(datas[7]));
		weighAttr.setTransportUnitInnerCode(toStr(datas[8]));
		weighAttr.setTerm_id(toStr(datas[9]));
		weighAttr.setAreaInnerCode(toStr(datas[10]));
		weighAttr.setArea(toStr(datas[11]));
		weighAttr.setWeightNo(toStr(datas[12]));
		weighAttr.setIcCodeInnerCode(toStr(datas[13]));
		weighAttr.setDriver(toStr(datas[14]));
		weighAttr.setIcCode(toStr(datas[15]));
		weighAttr.setUrl1(toStr(datas[16]));
		weighAttr.setUrl2(toStr(datas[17]));
		weighAttr.setUrl3(toStr(datas[18]));
		weighAttr.setUrl4(toStr(datas[19]));
		weighAttr.setDisposeUnitCode(toStr(datas[20]));
		weighAttr.setWeighMan(toStr(datas[21]));
		weighAttr.setCarInnerCode(toStr(datas[22]));
		weighAttr.setTareWeight(toStr(datas[23]));
		weighAttr.setGrossTime(toLong(datas[24]));
		weighAttr.setHandleUnit(toStr(datas[25]));
		weighAttr.setGrossWeight(toStr(datas[26]));
		weighAttr.setNetWeight(toStr(datas[27]));
		weighAttr.setCarNo(toStr(datas[28]));
		weighAttr.setProductNameInnerCode(toStr(datas[29]));
		weighAttr.setTransportUnit(toStr(datas[30]));
		weighAttr.setProductName(toStr(datas[31]));
		weighAttr.setCreateTime(toLong(datas[32]));
		weighAttr.setUpdateTime(toLong(datas[33]));
		weighAttr.setDeleteTime(toLong(datas[34]));
		weighAttr.setDataSource(toStr(datas[35]));
		weighAttr.setDataOperate(toStr(datas[36]));
		return weighAttr;
	}
	
	/**
	 * Keeps null as null, so empty database columns stay null on the object.
	 */
	private static String toStr(Object o) {
		if (o == null) {
			return null;
		}
		return o.toString();
	}
	
	/**
	 * A null time column becomes 0 rather than null. Any other value is parsed from its string
	 * form, so "1700" becomes 1700.
	 */
	private static Long toLong(Object o) {
		if (o == null) return 0L;
		return Long.parseLong(o.toString());
	}
}
