/*
 * Names the map providers whose coordinates the JSON helpers in CoordinateType read. Each provider
 * is tied to a JSON key and to the coordinate system its points use. getKeyByCoordinateType maps a
 * coordinate system back to that key.
 */
package com.valdanix.staff.data.common.util.spherical;

public enum MapType
{
    /**
     * 百度
     */
    BAIDU
            {
                @Override
                public String key()
                {
                    return "bMap";
                }

                @Override
                public String description()
                {
                    return "百度";
                }

                @Override
                public CoordinateType coordinateType()
                {
                    return CoordinateType.BD_09;
                }
            },

    /**
     * 高德地图
     */
    GAODE
            {
                @Override
                public String key()
                {
                    return "aMap";
                }

                @Override
                public String description()
                {
                    return "高德";
                }

                @Override
                public CoordinateType coordinateType()
                {
                    return CoordinateType.GCJ_02;
                }
            };

    public abstract String key();

    public abstract String description();

    public abstract CoordinateType coordinateType();

    /**
     * 通过定位坐标类型获取地图名字
     */
    public static String getKeyByCoordinateType ( CoordinateType coordinateType )
    {
        for ( MapType mapType : MapType.values() )
        {
            // Returns the key of the first constant that matches: BD_09 gives "bMap" and GCJ_02
            // gives "aMap". WGS84, GCJ_02_K or a null argument gives null.
            if ( mapType.coordinateType().equals( coordinateType ) )
            {
                return mapType.key();
            }
        }
        return null;
    }
}
