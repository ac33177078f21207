// Stand-in for the Baidu map SDK's MKSearch: there is no route or address service here. A route
// search answers with a route from the start node straight to the end node; a reverse geocode
// asks Android's Geocoder for the address at the point. Answers reach the listener on the main
// thread after the call returns, as the real service's do.
package com.baidu.mapapi;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class MKSearch {

    private static final int ERROR_NOT_FOUND = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private BMapManager manager;
    private MKSearchListener listener;

    public boolean init(BMapManager manager, MKSearchListener listener) {
        this.manager = manager;
        this.listener = listener;
        return manager != null && listener != null;
    }

    /** The policy (fastest, shortest...) makes no difference to a straight route. */
    public int setDrivingPolicy(int policy) {
        return 0;
    }

    private static MKRoute route(MKPlanNode start, MKPlanNode end) {
        return new MKRoute(start.pt, end.pt);
    }

    public int drivingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
        final MKDrivingRouteResult result = new MKDrivingRouteResult(new MKRoutePlan(route(start, end)));
        handler.post(new Runnable() {
            public void run() {
                listener.onGetDrivingRouteResult(result, 0);
            }
        });
        return 0;
    }

    public int walkingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
        final MKWalkingRouteResult result = new MKWalkingRouteResult(new MKRoutePlan(route(start, end)));
        handler.post(new Runnable() {
            public void run() {
                listener.onGetWalkingRouteResult(result, 0);
            }
        });
        return 0;
    }

    public int transitSearch(String city, MKPlanNode start, MKPlanNode end) {
        final MKTransitRouteResult result = new MKTransitRouteResult(new MKTransitRoutePlan(route(start, end)));
        handler.post(new Runnable() {
            public void run() {
                listener.onGetTransitRouteResult(result, 0);
            }
        });
        return 0;
    }

    public int reverseGeocode(GeoPoint point) {
        if (manager == null) {
            return -1;
        }
        MKAddrInfo info = null;
        try {
            // Geocoder looks the address up during this call, so the caller waits for it and only
            // the answer is posted; the real search returns at once.
            List<Address> found = new Geocoder(manager.context).getFromLocation(
                    point.getLatitudeE6() / 1E6, point.getLongitudeE6() / 1E6, 1);
            if (found != null && !found.isEmpty()) {
                StringBuilder text = new StringBuilder();
                for (int i = 0; i <= found.get(0).getMaxAddressLineIndex(); i++) {
                    text.append(found.get(0).getAddressLine(i));
                }
                info = new MKAddrInfo();
                info.strAddr = text.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final MKAddrInfo answer = info;
        handler.post(new Runnable() {
            public void run() {
                listener.onGetAddrResult(answer, answer != null ? 0 : ERROR_NOT_FOUND);
            }
        });
        return 0;
    }
}
