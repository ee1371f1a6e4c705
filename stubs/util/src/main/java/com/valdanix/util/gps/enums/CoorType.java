// Stand-in for the maker's GPS coordinate type enum (its library is not in this repository).
package com.valdanix.util.gps.enums;

import com.valdanix.staff.data.common.util.spherical.CoordinateType;

/**
 * Coordinate systems, each with the 032_spherical type that converts it.
 */
public enum CoorType {
    WGS84(CoordinateType.WGS84),
    GCJ02(CoordinateType.GCJ_02),
    BD09LL(CoordinateType.BD_09);

    private final CoordinateType type;

    CoorType(CoordinateType type) {
        this.type = type;
    }

    public CoordinateType getType() {
        return type;
    }
}
