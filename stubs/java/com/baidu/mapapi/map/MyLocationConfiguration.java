// Stand-in for Baidu map SDK (map renderer): how the my-location layer is shown.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

    public enum LocationMode {
        NORMAL
    }

    public MyLocationConfiguration(LocationMode locationMode, boolean enableDirection, BitmapDescriptor customMarker) {
    }
}
