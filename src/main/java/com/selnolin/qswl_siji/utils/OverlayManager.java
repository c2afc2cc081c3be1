/*
 * Keeps the Overlay objects it last put on a BaiduMap so it can take them off again and fit the
 * camera around them. addToMap asks the subclass for OverlayOptions, clears the earlier overlays
 * and records each overlay the map returns. zoomToSpan reads only that recorded list, so it does
 * nothing until addToMap has added something.
 */
package com.selnolin.qswl_siji.utils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts a group of overlays on a BaiduMap, takes them off again and fits the map to them.
 * Subclasses say what to draw in getOverlayOptions.
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {

    private BaiduMap mBaiduMap = null;
    /**
     * Holds only the overlays added by the last addToMap; removeFromMap empties it.
     */
    private List<Overlay> mOverlayList = new ArrayList<Overlay>();

    public OverlayManager(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }

    /**
     * 要添加到地图上的覆盖物
     */
    public abstract List<OverlayOptions> getOverlayOptions();

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }

    /**
     * 将所有覆盖物添加到地图上（先移除上次添加的）
     */
    public void addToMap() {
        // Without a map, both addToMap and zoomToSpan do nothing.
        if (mBaiduMap == null) {
            return;
        }
        // Removing first keeps repeated calls from stacking copies of the same overlays.
        removeFromMap();
        List<OverlayOptions> options = getOverlayOptions();
        // A null list leaves the map with no overlays from this manager.
        if (options == null) {
            return;
        }
        for (OverlayOptions option : options) {
            mOverlayList.add(mBaiduMap.addOverlay(option));
        }
    }

    /**
     * 将所有覆盖物从地图上移除
     */
    public void removeFromMap() {
        for (Overlay overlay : mOverlayList) {
            overlay.remove();
        }
        mOverlayList.clear();
    }

    /**
     * 缩放地图，使所有覆盖物都在视野内
     */
    public void zoomToSpan() {
        if (mBaiduMap == null || mOverlayList.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        boolean hasPoint = false;
        for (Overlay overlay : mOverlayList) {
            // Only markers and polylines give points; any other overlay type is left out of the
            // bounds.
            if (overlay instanceof Marker) {
                builder.include(((Marker) overlay).getPosition());
                hasPoint = true;
            } else if (overlay instanceof Polyline) {
                for (LatLng point : ((Polyline) overlay).getPoints()) {
                    builder.include(point);
                    hasPoint = true;
                }
            }
        }
        // Skips the camera change when no point was found, so an empty bounds is never built.
        if (hasPoint) {
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        }
    }
}
