/*
 * Builds the overlay list for one DrivingRouteLine. Every step's way points are joined, in step
 * order, into a single point list. The first and last entries of that list place the start and
 * terminal markers, and the whole list forms one polyline. setData only stores the route, so
 * addToMap from OverlayManager must be called afterwards to draw it.
 */
package com.selnolin.qswl_siji.utils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.selnolin.qswl_siji.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a driving route: a start marker, a terminal marker and one line through the way points of all steps.
 * A null from getStartMarker or getTerminalMarker means the default icon (icon_st / icon_en).
 */
public class DrivingRouteOverlay extends OverlayManager {

    private static final int ROUTE_COLOR = 0xFF2E7DF6;
    private static final int ROUTE_WIDTH = 10;

    /**
     * Null until setData is called; with no route, getOverlayOptions returns an empty list.
     */
    private DrivingRouteLine mRouteLine = null;

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(DrivingRouteLine routeLine) {
        this.mRouteLine = routeLine;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> overlayOptionses = new ArrayList<OverlayOptions>();
        if (mRouteLine == null || mRouteLine.getAllStep() == null) {
            return overlayOptionses;
        }

        // A point that ends one step and starts the next is kept twice. Example: steps with 3 and
        // 2 way points give 5 points, with markers at indexes 0 and 4.
        List<LatLng> points = new ArrayList<LatLng>();
        for (DrivingRouteLine.DrivingStep step : mRouteLine.getAllStep()) {
            if (step.getWayPoints() != null) {
                points.addAll(step.getWayPoints());
            }
        }
        // Steps with no way points are skipped, so a route whose steps all lack them draws
        // nothing.
        if (points.isEmpty()) {
            return overlayOptionses;
        }

        // 起点
        BitmapDescriptor start = getStartMarker();
        overlayOptionses.add(new MarkerOptions().position(points.get(0))
                .icon(start != null ? start : BitmapDescriptorFactory.fromResource(R.drawable.icon_st)));
        // 终点
        BitmapDescriptor terminal = getTerminalMarker();
        overlayOptionses.add(new MarkerOptions().position(points.get(points.size() - 1))
                .icon(terminal != null ? terminal : BitmapDescriptorFactory.fromResource(R.drawable.icon_en)));
        // 路线
        if (points.size() >= 2) {
            overlayOptionses.add(new PolylineOptions().color(ROUTE_COLOR).width(ROUTE_WIDTH).points(points));
        }
        return overlayOptionses;
    }

    /**
     * 起点图标，返回 null 时使用默认图标
     */
    public BitmapDescriptor getStartMarker() {
        return null;
    }

    /**
     * 终点图标，返回 null 时使用默认图标
     */
    public BitmapDescriptor getTerminalMarker() {
        return null;
    }
}
