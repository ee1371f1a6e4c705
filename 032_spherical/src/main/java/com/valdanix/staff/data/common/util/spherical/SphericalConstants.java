/*
 * Two Earth radius values in meters, equal to the separate constants CoordinateType declares for
 * GCJ-02 offsets and WGS84 distance.
 */
package com.valdanix.staff.data.common.util.spherical;

public interface SphericalConstants
{

    /**
     * 火星坐标转换使用的地球半径
     */
    double EARTH_RADIUS = 6378245;
    /**
     * WGS84算法半径
     */
    double WGS84_RADIUS = 6378137;

}
