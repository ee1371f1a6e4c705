/*
 * Lists coordinate systems as enum constants, each overriding the conversions it supports. GCJ_02
 * is the hub: BD_09 reaches WGS84 through GCJ_02, and WGS84 reaches BD_09 the same way.
 * from(source, type) on a target system asks the source system's own toX method to do the work.
 * Base methods throw AbstractMethodError, so a conversion a constant does not override fails at
 * run time. Static helpers write coordinates as "longitude,latitude" text and as JSON maps keyed
 * by MapType keys. They read them back with the default tolerance.
 */
package com.valdanix.staff.data.common.util.spherical;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.common.collect.Range;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static java.lang.Math.abs;
import static java.lang.Math.asin;
import static java.lang.Math.atan2;
import static java.lang.Math.cos;
import static java.lang.Math.pow;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;

/**
 * 控制坐标系间的完整转换
 */
public enum CoordinateType
{
    /**
     * 百度坐标
     */
    BD_09
            {
                @Override
                public String key()
                {
                    return "bd09";
                }

                @Override
                public String description()
                {
                    return "百度坐标（BD-09）";
                }

                /**
                 * Baidu ==> World Geodetic System
                 */
                @Override
                public Coordinate toWgs84 ( Coordinate source )
                {
                    // Two steps: strip the Baidu offset, then apply the approximate GCJ-02
                    // inverse.
                    Coordinate gcj = BD_09.toGcj02( source );
                    return GCJ_02.toWgs84( gcj );
                }

                /**
                 * Baidu ==> Mars Geodetic System
                 */
                @Override
                public Coordinate toGcj02 ( Coordinate source )
                {
                    // Undoes GCJ_02.toBd09: removes the 0.0065/0.006 shift, then removes the small
                    // radius and angle perturbations in polar form. The result is approximate
                    // because the perturbations are evaluated at the shifted point rather than at
                    // the original one.
                    double x = source.getLongitude() - 0.0065;
                    double y = source.getLatitude() - 0.006;
                    double z = Math.sqrt( x * x + y * y ) - 0.00002 * Math.sin( y * X_PI );
                    double theta = atan2( y , x ) - 0.000003 * Math.cos( x * X_PI );
                    double gcj02Longitude = z * Math.cos( theta );
                    double gcj02Latitude = z * Math.sin( theta );
                    // The source tolerance is carried over so that equals comparisons keep the
                    // same bound after conversion.
                    return new Coordinate( gcj02Longitude , gcj02Latitude , source.getTolerance() );
                }

                /**
                 * Baidu ==> Baidu
                 */
                @Override
                public Coordinate toBd09 ( Coordinate source )
                {
                    // Returns the same instance, not a copy.
                    return source;
                }

                @Override
                public Coordinate from ( Coordinate source , CoordinateType type )
                {
                    // For example, BD_09.from(p, WGS84) runs WGS84.toBd09(p).
                    return type.toBd09( source );
                }
            },

    /**
     * 国测局坐标（火星坐标，国内使用）
     */
    GCJ_02
            {
                @Override
                public String key()
                {
                    return "gcj02";
                }

                @Override
                public String description()
                {
                    return "火星坐标";
                }

                /**
                 * Mars Geodetic System ==> World Geodetic System（近似反算）
                 */
                @Override
                public Coordinate toWgs84 ( Coordinate source )
                {
                    // Approximate inverse: it treats the GCJ point as if it were WGS84 and
                    // measures the forward offset there. It then subtracts that offset, assuming
                    // the offset barely changes over that short distance. Outside the bounding box
                    // the forward offset is zero, so the values come back unchanged.
                    Coordinate adjustWGS = WGS84.toGcj02( source );
                    double latitude = adjustWGS.getLatitude() - source.getLatitude();
                    double longitude = adjustWGS.getLongitude() - source.getLongitude();
                    return new Coordinate( source.getLongitude() - longitude , source.getLatitude() - latitude , source.getTolerance() );
                }

                /**
                 * Mars Geodetic System ==> Baidu
                 */
                @Override
                public Coordinate toBd09 ( Coordinate source )
                {
                    double x = source.getLongitude();
                    double y = source.getLatitude();
                    // Forward Baidu transform. It nudges the polar radius by 0.00002·sin(y·X_PI)
                    // and the angle by 0.000003·cos(x·X_PI), then shifts by 0.0065 longitude and
                    // 0.006 latitude.
                    double z = Math.sqrt( x * x + y * y ) + 0.00002 * Math.sin( y * X_PI );
                    double theta = atan2( y , x ) + 0.000003 * Math.cos( x * X_PI );
                    double bdLongitude = z * Math.cos( theta ) + 0.0065;
                    double bdLatitude = z * Math.sin( theta ) + 0.006;
                    return new Coordinate( bdLongitude , bdLatitude , source.getTolerance() );
                }

                /**
                 * Mars Geodetic System ==> Mars Geodetic System
                 */
                @Override
                public Coordinate toGcj02 ( Coordinate source )
                {
                    return source;
                }

                @Override
                public Coordinate from ( Coordinate source , CoordinateType type )
                {
                    return type.toGcj02( source );
                }
            },

    /**
     * 带偏转的火星坐标
     */
    GCJ_02_K
            {
                // Overrides only key and description. Every conversion, from and distance on this
                // constant therefore throws AbstractMethodError, and no shown constant overrides
                // toGcj02k.
                @Override
                public String key()
                {
                    return "GCJ-02-K";
                }

                @Override
                public String description()
                {
                    return "火星坐标（转为K码）";
                }

            },

    /**
     * World Geodetic System : 为大地测量系统
     * 世界公认的坐标系统，通用坐标（国际标准，GPS使用）
     */
    WGS84
            {
                // Equatorial radius in meters used only by distance below.
                public static final double WGS84_RADIUS = 6378137.0;

                @Override
                public String key()
                {
                    return "wgs84";
                }

                @Override
                public String description()
                {
                    return "WGS84";
                }

                // Offset series for the longitude component, expressed relative to the point (105,
                // 35). It is a polynomial plus sine terms, and toGcj02 scales the raw value into
                // degrees.
                private double longitude ( Coordinate coordinate )
                {
                    double x = coordinate.getLongitude() - 105.0;
                    double y = coordinate.getLatitude() - 35.0;
                    double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt( abs( x ) );
                    ret += ( 20.0 * Math.sin( 6.0 * x * PI ) + 20.0 * Math.sin( 2.0 * x * PI ) ) * 2.0 / 3.0;
                    ret += ( 20.0 * Math.sin( x * PI ) + 40.0 * Math.sin( x / 3.0 * PI ) ) * 2.0 / 3.0;
                    ret += ( 150.0 * Math.sin( x / 12.0 * PI ) + 300.0 * Math.sin( x / 30.0 * PI ) ) * 2.0 / 3.0;
                    return ret;
                }

                // Same shape as the longitude series but with its own coefficients, giving the raw
                // latitude component.
                private double latitude ( Coordinate coordinate )
                {
                    double x = coordinate.getLongitude() - 105.0;
                    double y = coordinate.getLatitude() - 35.0;
                    double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt( abs( x ) );
                    ret += ( 20.0 * Math.sin( 6.0 * x * PI ) + 20.0 * Math.sin( 2.0 * x * PI ) ) * 2.0 / 3.0;
                    ret += ( 20.0 * Math.sin( y * PI ) + 40.0 * Math.sin( y / 3.0 * PI ) ) * 2.0 / 3.0;
                    ret += ( 160.0 * Math.sin( y / 12.0 * PI ) + 320 * Math.sin( y * PI / 30.0 ) ) * 2.0 / 3.0;
                    return ret;
                }

                /**
                 * World Geodetic System ==> Mars Geodetic System
                 */
                @Override
                public Coordinate toGcj02 ( Coordinate source )
                {
                    // Points outside the rough bounding box are returned as the same instance with
                    // no offset.
                    if ( outOfChina( source ) )
                    {
                        return source;
                    }
                    else
                    {
                        double longitude = longitude( source );
                        double latitude = latitude( source );
                        // magic is 1 − e²·sin²φ. Dividing by the meridian radius a(1−e²)/magic^1.5
                        // and by the parallel radius a·cosφ/√magic turns the raw offsets into
                        // degrees via deg = value·180/(R·π).
                        double latitude_rad = Math.toRadians( source.getLatitude() );
                        double magic = Math.sin( latitude_rad );
                        magic = 1 - EE * magic * magic;
                        double sqrtMagic = Math.sqrt( magic );
                        latitude = ( latitude * 180.0 ) / ( ( EARTH_RADIUS * ( 1 - EE ) ) / ( magic * sqrtMagic ) * PI );
                        longitude = ( longitude * 180.0 ) / ( EARTH_RADIUS / sqrtMagic * Math.cos( latitude_rad ) * PI );
                        // The computed offsets are added to the input to form the GCJ-02 point.
                        return new Coordinate( longitude + source.getLongitude() , latitude + source.getLatitude() , source.getTolerance() );
                    }
                }

                /**
                 * World Geodetic System ==> Baidu
                 */
                @Override
                public Coordinate toBd09 ( Coordinate source )
                {
                    Coordinate gcj = WGS84.toGcj02( source );
                    return GCJ_02.toBd09( gcj );
                }

                @Override
                public Coordinate toWgs84 ( Coordinate source )
                {
                    return source;
                }

                @Override
                public Coordinate from ( Coordinate source , CoordinateType type )
                {
                    return type.toWgs84( source );
                }

                @Override
                public double distance ( Coordinate self , Coordinate target )
                {
                    // Central angle times the equatorial radius gives meters on a sphere. For
                    // example, (0,0) to (0,1) gives π/180 rad × 6378137 ≈ 111319.49, which is
                    // truncated to 111319.4.
                    double distance = WGS84_RADIUS * angle( self , target );
                    return StrictMath.abs( adjustMeter( distance ) );
                }
            };

    /**
     * Inclusive bounding box in degrees. outOfChina treats any point outside it as having no
     * offset.
     */
    final static Range<Double> LONGITUDE_RANGE = Range.closed( 72.004 , 137.8347 );
    final static Range<Double> LATITUDE_RANGE = Range.closed( 0.8293 , 55.8271 );
    final static double PI = 3.14159265358979324;
    final static double EE = 0.00669342162296594323;
    final static double EARTH_RADIUS = 6378245.0;
    /**
     * Scales degrees before sin and cos in the Baidu transform, so that x·X_PI equals x·3000 in
     * degrees converted to radians.
     */
    final static double X_PI = PI * 3000.0 / 180.0;
    final static String SPLIT = ",";

    static boolean outOfChina ( Coordinate coordinate )
    {
        double longitude = coordinate.getLongitude();
        double latitude = coordinate.getLatitude();
        // The latitude is only tested when the longitude is inside its range.
        boolean longitudeCheck = LONGITUDE_RANGE.contains( longitude );
        if ( ! longitudeCheck )
        {
            return true;
        }
        boolean latitudeCheck = LATITUDE_RANGE.contains( latitude );
        return ! latitudeCheck;
    }

    /**
     * 保留一位小数（截断）
     */
    static double adjustMeter ( double meter )
    {
        // The cast truncates toward zero. For example, 123.456 becomes 1234.56, then 1234, then
        // 123.4, and -1.25 becomes -1.2.
        return ( long ) ( meter * 10 ) / 10.0;
    }

    public abstract String key();

    public abstract String description();

    /**
     * Same ==> Baidu
     */
    public Coordinate toBd09 ( Coordinate source )
    {
        // Fallback for constants that do not support this target. The same applies to the other
        // throwing defaults below.
        throw new AbstractMethodError();
    }

    /**
     * Same ==> Mars
     */
    public Coordinate toGcj02 ( Coordinate source )
    {
        throw new AbstractMethodError();
    }

    /**
     * Same ==> Mars with K
     */
    public Coordinate toGcj02k ( Coordinate source )
    {
        throw new AbstractMethodError();
    }

    /**
     * Same ==> World GPS
     */
    public Coordinate toWgs84 ( Coordinate source )
    {
        throw new AbstractMethodError();
    }

    /**
     * 计算当前点与目标点的距离，单位：米
     */
    public double distance ( Coordinate self , Coordinate target )
    {
        throw new AbstractMethodError();
    }

    /**
     * 角度，弧度
     */
    public double angle ( Coordinate self , Coordinate target )
    {
        double lat1 = self.getLatitude();
        double lat2 = target.getLatitude();
        double lon1 = self.getLongitude();
        double lon2 = target.getLongitude();
        // Exact match short-circuits to 0 and skips the floating-point formula.
        if ( lon1 == lon2 && lat1 == lat2 )
        {
            return 0;
        }
        double radLat1 = Math.toRadians( lat1 );
        double radLat2 = Math.toRadians( lat2 );
        double a = radLat1 - radLat2;
        double b = Math.toRadians( lon1 ) - Math.toRadians( lon2 );
        // Haversine formula: 2·asin(√(sin²(Δlat/2) + cos lat1·cos lat2·sin²(Δlon/2))). The result
        // lies in [0, π].
        return 2 * asin( sqrt( pow( sin( a / 2 ) , 2 ) + cos( radLat1 ) * cos( radLat2 ) * pow( sin( b / 2 ) , 2 ) ) );
    }

    public Coordinate from ( Coordinate source , CoordinateType type )
    {
        throw new AbstractMethodError();
    }

    /**
     * 将坐标平铺
     */
    public static String flatCoordinate ( Coordinate coordinate )
    {
        // Uses Double's string form, so very small or large values may appear in exponent notation
        // such as 1.0E-5. Double.valueOf reads that form back.
        return coordinate.getLongitude() + SPLIT + coordinate.getLatitude();
    }

    /**
     * 将平铺的坐标还原
     */
    public static Coordinate restoreCoordinate ( String flatCoordinate )
    {
        // The input needs exactly two comma-separated parts, otherwise the result is null. A
        // non-numeric part makes Double.valueOf throw NumberFormatException, and the result uses
        // the default tolerance.
        String[] items = flatCoordinate.split( SPLIT );
        if ( items != null && items.length == 2 )
        {
            return new Coordinate( Double.valueOf( items[0] ) , Double.valueOf( items[1] ) );
        }
        return null;
    }

    /**
     * 从json中获取原始经度与纬度
     */
    public static Map<String, Coordinate> getCoordinateByJson ( String lngLatDoneJson )
    {
        // Expects a JSON object of strings like {"aMap":"lon,lat"}. When parsing yields null, the
        // result is an empty map.
        Map<String, String> mapJson = JSON.parseObject( lngLatDoneJson , new TypeReference<Map<String, String>>()
        {
        } );
        if ( mapJson == null )
        {
            return new HashMap<>();
        }

        Map<String, Coordinate> coordinateMap = new HashMap<>( MapType.values().length );
        // Only the keys of the MapType constants are read, so other JSON keys are ignored. Entries
        // that do not split into two parts are dropped.
        for ( MapType mapType : MapType.values() )
        {
            String key = mapType.key();
            String flatCoordinate = mapJson.get( key );
            if ( flatCoordinate != null )
            {
                Coordinate coordinate = restoreCoordinate( flatCoordinate );
                if ( coordinate != null )
                {
                    coordinateMap.put( key , coordinate );
                }
            }
        }
        return coordinateMap;
    }

    /**
     * Coordinate经度与纬度Map转换为原始的这种形式："{"aMap":"74.9475173950195,125.067619323730"}"
     */
    public static String getJsonString ( Map<String, Coordinate> coordinateMap )
    {
        Map<String, String> map = new HashMap<>( coordinateMap.size() );
        // Inverse of getCoordinateByJson: each value is flattened to "lon,lat" and the tolerance
        // is not written.
        for ( String key : coordinateMap.keySet() )
        {
            map.put( key , flatCoordinate( coordinateMap.get( key ) ) );
        }
        return JSON.toJSONString( map );
    }

    /**
     * mapType must be a CoordinateType constant name such as "BD_09", not a MapType key, or
     * valueOf throws IllegalArgumentException. locations holds alternating longitude and latitude
     * values.
     */
    public static List<Coordinate> convertToWgs84Coordinate ( String mapType , double[] locations )
    {
        if ( locations.length % 2 != 0 )
        {
            throw new IllegalArgumentException( "Locations should be an even array" );
        }
        CoordinateType coordinateType = CoordinateType.valueOf( mapType );
        List<Coordinate> points = new ArrayList<>( locations.length / 2 );
        // For example, [116.4, 39.9, 121.5, 31.2] yields two points, each converted with the
        // default tolerance. GCJ_02_K throws AbstractMethodError here.
        for ( int i = 0 ; i < locations.length ; i += 2 )
        {
            double lon = locations[i];
            double lng = locations[i + 1];
            Coordinate point = new Coordinate( lon , lng );
            Coordinate wgs84Coordinate = coordinateType.toWgs84( point );
            points.add( wgs84Coordinate );
        }
        return points;
    }
}
