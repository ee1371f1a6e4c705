/*
 * Holds one immutable longitude/latitude pair in degrees together with the tolerance its equals
 * check uses. getTheta and getPhi turn the pair into the spherical angles azimuth and polar angle,
 * in radians. validate combines two static checks: the pair must lie in the normal degree ranges,
 * and it must not be exactly (0, 0).
 */
package com.valdanix.staff.data.common.util.spherical;

import com.google.common.primitives.Doubles;

import java.io.Serializable;

/**
 * 通用坐标
 * 同时持有经度与纬度表示的坐标
 *
 */
public class Coordinate implements Serializable, Cloneable
{

    /**
     * TOLERANCE value
     */
    private static final double DELTA = 1e-10;

    private final double longitude;

    private final double latitude;

    /**
     * 当latitude与longitude满足 {@code Math.abs(latitude - target.latitude) < tolerance && Math.abs(longitude - target.longitude) < tolerance} 且tolerance相同时，则{@code Coordinate.equals(target) == true}
     */
    private final double tolerance;

    /**
     * Uses DELTA, so two coordinates built this way count as equal when each component differs by
     * less than 1e-10.
     */
    public Coordinate ( double longitude , double latitude )
    {
        this( longitude , latitude , DELTA );
    }

    public Coordinate ( double longitude , double latitude , double tolerance )
    {
        this.longitude = longitude;
        this.latitude = latitude;
        this.tolerance = tolerance;
    }

    public double getLongitude()
    {
        return longitude;
    }

    public double getLatitude()
    {
        return latitude;
    }

    public double getTolerance()
    {
        return tolerance;
    }

    /**
     * 获取theta值，即：将经度转为弧度值后的经度
     */
    public double getTheta()
    {
        // For example, longitude 90 gives π/2 and longitude -180 gives -π.
        return Math.toRadians( longitude );
    }

    /**
     * 获取phi值，即：余纬（90度减去纬度）的弧度值
     */
    public double getPhi()
    {
        // Measured from the north pole: latitude 90 gives 0, latitude 30 gives π/3 and latitude
        // -90 gives π.
        return Math.toRadians( 90.0 - latitude );
    }

    @Override
    public boolean equals ( Object object )
    {
        if ( this == object )
        {
            return true;
        }
        if ( object == null || getClass() != object.getClass() )
        {
            return false;
        }
        Coordinate that = (Coordinate) object;
        // Component closeness uses this instance's tolerance. Both tolerances must also agree
        // within DELTA, so in practice both sides test the same bound.
        boolean latitudeEquals = Math.abs( this.latitude - that.latitude ) < tolerance;
        boolean longitudeEquals = Math.abs( this.longitude - that.longitude ) < tolerance;
        boolean toleranceEquals = Math.abs( this.tolerance - that.tolerance ) < DELTA;
        return latitudeEquals && longitudeEquals && toleranceEquals;
    }

    @Override
    public int hashCode()
    {
        return Doubles.hashCode( longitude ) * 17 + Doubles.hashCode( latitude ) * 37 + Doubles.hashCode( tolerance ) * 57;
    }

    @Override
    public String toString()
    {
        return "Coordinate{" + "longitude=" + longitude + ", latitude=" + latitude + '}';
    }

    /**
     * 该坐标点是否合法
     */
    public boolean validate()
    {
        // Both checks must pass, so (0, 0) is rejected even though it is within range.
        return coordinateValidate( longitude , latitude ) && nonZeroValidate( longitude , latitude );
    }

    /**
     * 经度与纬度是否合法
     */
    public static boolean coordinateValidate ( double longitude , double latitude )
    {
        // Bounds are inclusive, and NaN in either value fails because every comparison with NaN is
        // false.
        return latitude <= 90 && latitude >= -90 && longitude <= 180 && longitude >= -180;
    }

    /**
     * 确保 longitude 与 latitude 不全为 0
     */
    public static boolean nonZeroValidate ( double longitude , double latitude )
    {
        // -0.0 compares equal to 0, so (-0.0, 0.0) is also rejected.
        return longitude != 0 || latitude != 0;
    }

}
