// Stand-in for Baidu map SDK (search service): plans a driving route as one step, the straight line between its ends, answered on the main looper.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class RoutePlanSearch {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    /**
     * No request is made here, whereas Baidu's service plans the route along actual roads, often
     * with many steps.
     */
    public void drivingSearch(DrivingRoutePlanOption option) {
        List<DrivingRouteLine> lines = new ArrayList<DrivingRouteLine>();
        SearchResult.ERRORNO error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        if (option.from != null && option.from.location != null
                && option.to != null && option.to.location != null) {
            List<LatLng> wayPoints = new ArrayList<LatLng>();
            wayPoints.add(option.from.location);
            wayPoints.add(option.to.location);
            List<DrivingRouteLine.DrivingStep> steps = new ArrayList<DrivingRouteLine.DrivingStep>();
            steps.add(new DrivingRouteLine.DrivingStep(wayPoints));
            lines.add(new DrivingRouteLine(steps));
            error = SearchResult.ERRORNO.NO_ERROR;
        }
        final DrivingRouteResult result = new DrivingRouteResult(error, lines);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetDrivingRouteResult(result);
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
