// Stand-in for the maker's GPS utility (its library is not in this repository); the conversion is 032_spherical's.
package com.valdanix.util.gps.util;

import com.valdanix.staff.data.common.util.spherical.Coordinate;
import com.valdanix.util.gps.enums.CoorType;

public class GpsUtil {

    /**
     * @return {longitude, latitude} of the point in the target system
     */
    public static double[] gpsConvertor(double lng, double lat, CoorType from, CoorType to) {
        Coordinate coordinate = to.getType().from(new Coordinate(lng, lat), from.getType());
        return new double[]{coordinate.getLongitude(), coordinate.getLatitude()};
    }
}
