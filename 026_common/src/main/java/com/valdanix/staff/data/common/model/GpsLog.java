/*
 * Stores one position fix for a device as a MongoDB document. It keeps the raw WGS84 point plus
 * GCJ-02 and BD-09 versions worked out when the object is built. getFromMap reads the attribute
 * map by explicit key and cast, writes each point as "lon,lat" and fills the optional fields only
 * when they are present. bean2Map turns the entity back into a map and adds numeric lng and lat
 * parsed from the stored WGS84 string, so its output carries the same coordinate keys that
 * getFromMap reads.
 */
package com.valdanix.staff.data.common.model;

import com.valdanix.device.util.bean.BeanUtil;
import com.valdanix.util.gps.enums.CoorType;
import com.valdanix.util.gps.util.GpsUtil;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

@Document
public class GpsLog extends BaseModel implements Serializable{

    /**
     * Every coordinate string is longitude then latitude. %s formats a double with
     * Double.toString, so 116.397 and 39.908 become "116.397,39.908" and parse back to the same
     * two doubles.
     */
    private static final String COOR_FORMAT = "%s,%s";

    @Id
    private String id;


    private String locationMode;

    private Date gpsTime;

    private String locationDesc;

    /**
     * 原始坐标
     */
    private String wgsCoor;

    /**
     * wgsCoor 转为 gcj 坐标
     */
    private String gcjCoor;

    /**
     * wgsCoor 转为 bd 坐标
     */
    private String bdCoor;

    /**
     * 卫星数目
     */
    private String gpsNum;

    /**
     * 移动速度（m/s）
     */
    private String gpsSpeed;

    /**
     * 电量
     */
    private String battery;


    public static GpsLog getFromMap(String deviceId, Map<String, Object> attributes ){
        GpsLog entity = new GpsLog();

        entity.setDeviceId(deviceId);

        // A null or empty map returns an entity with only deviceId set and no coordinate strings.
        if (MapUtils.isEmpty(attributes)) {
            return entity;
        }

        String locationMode = (String)attributes.get("locationMode");
        entity.setLocationMode(locationMode);

        // gpsTime must be present and boxed as a Long. A missing key fails when it is unboxed for
        // the Date, and an Integer value fails the cast.
        Long gpsTime = (Long)attributes.get("gpsTime");
        entity.setGpsTime(new Date(gpsTime));


        // lng and lat are required and must be Double values. Both conversions below start from
        // these same raw WGS84 numbers, not from each other's output.
        double lon = ((Double)attributes.get("lng")).doubleValue();
        double lat = ((Double)attributes.get("lat")).doubleValue();
        entity.setWgsCoor(String.format(COOR_FORMAT, lon, lat));

        /**
         * 计算出其他坐标系下的坐标
         */
        double[] coor = GpsUtil.gpsConvertor(lon, lat, CoorType.WGS84, CoorType.GCJ02);
        // Each converted pair is written in the same order as the raw pair: element 0, then
        // element 1.
        entity.setGcjCoor(String.format(COOR_FORMAT, coor[0], coor[1]));

        coor = GpsUtil.gpsConvertor(lon, lat, CoorType.WGS84, CoorType.BD09LL);
        entity.setBdCoor(String.format(COOR_FORMAT, coor[0], coor[1]));


        // These fields are optional. A value of any type is stored through toString, and an absent
        // key leaves the field null.
        Object attr = attributes.get("gpsNum");
        if (attr != null) {
            entity.setGpsNum(attr.toString());
        }

        attr = attributes.get("gpsSpeed");
        if (attr != null) {
            entity.setGpsSpeed(attr.toString());
        }

        attr = attributes.get("battery");
        if (attr != null) {
            entity.setBattery(attr.toString());
        }

        return entity;
    }


    /**
     * Needs wgsCoor, which getFromMap sets for any non-empty map; on an entity built from an empty
     * map the split meets null. lng and lat are put after transBean2Map fills the map, so they
     * replace any earlier entries under those keys.
     */
    @Override
    public Map<String, Object> bean2Map() {
        Map<String, Object> map = BeanUtil.transBean2Map(this);

        String[] lonLat = this.wgsCoor.split(",");
        map.put("lng", Double.parseDouble(lonLat[0]));
        map.put("lat", Double.parseDouble(lonLat[1]));

        return map;
    }




    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLocationMode() {
        return locationMode;
    }

    public void setLocationMode(String locationMode) {
        this.locationMode = locationMode;
    }

    public Date getGpsTime() {
        return gpsTime;
    }

    public void setGpsTime(Date gpsTime) {
        this.gpsTime = gpsTime;
    }

    public String getLocationDesc() {
        return locationDesc;
    }

    public void setLocationDesc(String locationDesc) {
        this.locationDesc = locationDesc;
    }

    public String getWgsCoor() {
        return wgsCoor;
    }

    public void setWgsCoor(String wgsCoor) {
        this.wgsCoor = wgsCoor;
    }

    public String getGcjCoor() {
        return gcjCoor;
    }

    public void setGcjCoor(String gcjCoor) {
        this.gcjCoor = gcjCoor;
    }

    public String getBdCoor() {
        return bdCoor;
    }

    public void setBdCoor(String bdCoor) {
        this.bdCoor = bdCoor;
    }

    public String getGpsNum() {
        return gpsNum;
    }

    public void setGpsNum(String gpsNum) {
        this.gpsNum = gpsNum;
    }

    public String getGpsSpeed() {
        return gpsSpeed;
    }

    public void setGpsSpeed(String gpsSpeed) {
        this.gpsSpeed = gpsSpeed;
    }

    public String getBattery() {
        return battery;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }
}
