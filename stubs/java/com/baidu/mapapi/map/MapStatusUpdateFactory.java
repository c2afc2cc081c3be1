// Stand-in for Baidu map SDK (map renderer): makes map status changes.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdateFactory {

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status, null);
    }

    public static MapStatusUpdate newLatLng(LatLng target) {
        return new MapStatusUpdate(null, target);
    }

    // The stand-in has no viewport, so the bounds only move the centre.
    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) {
        return new MapStatusUpdate(null, bounds.getCenter());
    }
}
