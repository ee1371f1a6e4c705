/*
 * Reads GPS position logs from the time-series store when the db placeholder resolves to tsdb.
 * getList filters one device's logs by tag and absolute time range in ascending order, then
 * converts each GpsLog into a StaffGpsDto. getDevicesList calls getList once per device and
 * returns null as soon as the running row count reaches 200000. hasPosition runs one grouped query
 * over all the requested devices and fills in false for any device missing from the answer.
 */
package com.valdanix.staff.tsdb.data.common.service;

import com.baidubce.services.tsdb.model.Aggregator;
import com.baidubce.services.tsdb.model.Filters;
import com.baidubce.services.tsdb.model.GroupBy;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.common.service.IPositionReadDao;
import com.valdanix.staff.data.dto.StaffGpsDto;
import com.valdanix.staff.tsdb.data.common.dao.GpsDao;
import com.valdanix.staff.tsdb.data.common.model.GpsLog;
import com.valdanix.tool.tsdb.orm.constant.Sort;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.stereotype.Service;

@Service
@ConditionalOnExpression("'${db}'.equals('tsdb')")
public class TsdbPositionReadDaoImpl implements IPositionReadDao {
    private static Logger logger = LoggerFactory.getLogger(TsdbPositionReadDaoImpl.class);

    @Autowired
    private GpsDao dao;

    @Override
    public Map<String, StaffGpsDto> getLatestGps(Set<String> deviceIdSet, long endTime) {
        return null;
    }

    @Override
    public QueryResult<StaffGpsDto> getList(String deviceId, Long startTime, Long endTime) {
        Filters filters = new Filters();
        filters.addTag("deviceId", deviceId);
        filters.withAbsoluteStart(startTime).withAbsoluteEnd(endTime);
        String sort = Sort.ASC.name();
        List<GpsLog> gpsLogs = dao.find(filters,sort);
        List<StaffGpsDto> dtoList = Lists.newArrayList();
        StaffGpsDto dto = null;
        String[] lonLat = null;
        for(GpsLog gps : gpsLogs){
            dto = new StaffGpsDto();
            dto.setDeviceId(gps.getDeviceId());
            // Joda DateTime formats in the JVM default time zone.
            dto.setCreateTime(new DateTime(gps.getCreateTime()).toString("yyyy-MM-dd HH:mm:ss"));
            dto.setGpsTime(new DateTime(gps.getGpsTime()).toString("yyyy-MM-dd HH:mm:ss"));
            // The coordinate string is read as "lng,lat", so "116.40,39.91" gives lng 116.40 and
            // lat 39.91. A string without a comma throws ArrayIndexOutOfBoundsException, and a
            // non-numeric part throws NumberFormatException.
            lonLat = gps.getWgsCoor().split(",");
            dto.setLng(Double.parseDouble(lonLat[0]));
            dto.setLat(Double.parseDouble(lonLat[1]));
            dto.setLocationMode(gps.getLocationMode());
            dto.setGpsNum(gps.getGpsNum());
            dto.setGpsSpeed(gps.getGpsSpeed());
            dto.setBattery(gps.getBattery());
            dtoList.add(dto);
        }
        // No paging is done here, so the row count always equals the list size.
        return new QueryResult(dtoList,dtoList.size());
    }

    @Override
    public Map<String, List<StaffGpsDto>> getDevicesList(List<String> deviceIds, Long startTime, Long endTime) throws Exception{
        Preconditions.checkNotNull(startTime,"startTime cannot be null");
        Preconditions.checkNotNull(startTime,"endTime cannot be null");
        // A null or empty device list yields null rather than an empty map.
        if(CollectionUtils.isEmpty(deviceIds))
            return null;
        // A linked map keeps the result in the same order as the input device list.
        Map<String, List<StaffGpsDto>> resultMap = Maps.newLinkedHashMap();
        Long limitNum = 0L;
        for (String deviceId : deviceIds) {
            QueryResult<StaffGpsDto> staffGpsDtoQueryResult = getList(deviceId, startTime, endTime);
            // The count accumulates across devices: 150000 rows and then 60000 rows reach 210000
            // on the second device, so the whole call returns null and earlier results are
            // discarded.
            limitNum += staffGpsDtoQueryResult.getRowCount();
            //最大数量校验
            if (limitNum >= 200000L) {
                return null;
            }
            // A repeated deviceId overwrites its earlier entry, but its rows are still counted
            // twice toward the limit.
            resultMap.put(deviceId, staffGpsDtoQueryResult.getItems());
        }
        return resultMap;
    }

    @Override
    public QueryResult<StaffGpsDto> getList(String deviceId, Long startTime, Long endTime, String direction, Integer pageIndex, Integer pageSize) throws Exception {
        return null;
    }

    @Override
    public Map<String, Boolean> hasPosition(Set<String> deviceIdSet, Long startTime, Long endTime) {
        Map<String, Boolean> resultMap = Maps.newHashMap();
        // An empty or null set returns an empty map without querying.
        if(org.springframework.util.CollectionUtils.isEmpty(deviceIdSet))
            return resultMap;

        Map<String, List<String>> tags = Maps.newHashMap();
        // All device ids go under the single deviceId tag, so one query covers every requested
        // device.
        tags.put("deviceId", Lists.newLinkedList(deviceIdSet));
        Filters filters = new Filters();
        filters.withTags(tags);
        filters.withAbsoluteStart(startTime).withAbsoluteEnd(endTime);

        // The First aggregator grouped by the deviceId tag asks for one point per device within
        // the range.
        Aggregator aggregator = new Aggregator().withName("First");
        GroupBy groupBy = new GroupBy();
        groupBy.setName("Tag");
        groupBy.setTags(Arrays.asList(new String[]{"deviceId"}));

        // The DAO's map replaces the empty one; the loop below adds false for every requested
        // device the DAO did not return.
        resultMap = dao.hasGps(filters, aggregator, groupBy);
        for (String deviceId : deviceIdSet) {
            if (!resultMap.containsKey(deviceId)) {
                resultMap.put(deviceId, false);
            }
        }
        return resultMap;
    }
}
