// Stand-in for Baidu map SDK (map renderer): a change of the map's centre and zoom.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {

    private final MapStatus status;
    private final LatLng target;

    MapStatusUpdate(MapStatus status, LatLng target) {
        this.status = status;
        this.target = target;
    }

    MapStatus applyTo(MapStatus current) {
        if (status != null) {
            return status;
        }
        return new MapStatus(target, current.zoom);
    }
}
