/*
 * Shows a map route from the current location to one destination passed in the intent, by driving,
 * transit or walking. onCreate checks and places the destination, draws the pin, location dot and
 * name popup, and picks the travel mode. searchRoute starts an MKSearch, and this activity, as its
 * listener, receives the result in onGetDrivingRouteResult, onGetTransitRouteResult or
 * onGetWalkingRouteResult. Each mode's first successful result is kept as an overlay, so later
 * requests for that mode re-add it without a new search. Every change to the overlay list goes
 * through mapLock.
 */
package com.beldavio.food.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKBusLineResult;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPlanNode;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKSuggestionResult;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.Overlay;
import com.baidu.mapapi.RouteOverlay;
import com.baidu.mapapi.TransitOverlay;
import com.beldavio.food.LeheApplication;
import com.beldavio.food.MapManagerListener;
import com.beldavio.food.R;
import com.beldavio.food.TravelMode;
import com.beldavio.food.dialog.AddFriendDialog;
import com.beldavio.food.listener.LocationListener;
import com.beldavio.food.map.LeheMapView;
import com.beldavio.food.map.LocationDotOverlay;
import com.beldavio.food.map.PinOverlay;
import com.beldavio.food.model.Food;
import com.beldavio.food.task.TaskExecutor;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.GeoPointUtil;
import com.beldavio.food.util.StatisticsManager;
import com.beldavio.food.views.StrokeTextView;

import java.util.List;

public class NavigationActivity extends MapActivity implements MKSearchListener, LocationListener {
    /**
     * Guards the map view's overlay list. As a string literal it is the same object in every
     * instance, so all NavigationActivity instances lock on one monitor.
     */
    private final String mapLock = "MAP_LOCK";
    LeheMapView mapView = null;
    private MapController mapController = null;
    MKSearch search = null;
    /**
     * Zoom applied once in onCreate, with the map centred on the destination.
     */
    private int zoomLevel = 15;
    GeoPoint destination = null;

    /**
     * Trip distances below this from EXTRA_DISTANCE force walking mode in onCreate.
     */
    private final int maxWalkDistance = 1000;

    Food vendor;

    private RadioGroup searchModeGroup;
    /**
     * Each mode's route overlay is built from the first successful search result and then reused
     * by searchRoute and the result callbacks.
     */
    RouteOverlay drivingOverlay;
    RouteOverlay walkingOverlay;
    TransitOverlay transitOverlay;
    private int distance;

    private StrokeTextView titleView;
    private Button leftButton;
    private Button rightButton;
    /**
     * While true, resetRoute does nothing at all.
     */
    public boolean isLoading = false;

    /**
     * Adds the overlay and requests a redraw under mapLock. Any exception is printed and logged,
     * so a failed add leaves the map as it was.
     */
    private void addOverlay(Overlay overlay) {
        try {
            synchronized (mapLock) {
                mapView.getOverlays().add(overlay);
                mapView.postInvalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logException(e);
        }
    }

    /**
     * Removes every RouteOverlay and TransitOverlay from the map, then runs a RouteSearchTask.
     */
    void resetRoute() {
        if (!isLoading) {
            // remove the route overlays shown so far before searching again
            synchronized (mapLock) {
                List overlays = mapView.getOverlays();
                // The loop runs from the end so that removing an entry does not shift the indexes
                // still to be visited.
                for (int index = overlays.size() - 1; index >= 0; index--) {
                    Overlay overlay = (Overlay) overlays.get(index);
                    if (overlay instanceof RouteOverlay || overlay instanceof TransitOverlay) {
                        overlays.remove(overlay);
                    }
                }
                mapView.postInvalidate();
            }
            TaskExecutor.executeTask(new RouteSearchTask(this, (byte) 0));
        }
    }

    /**
     * The MKSearch is created lazily and bound to the application's map manager, so onCreate must
     * have set up app.mapManager first. Nothing happens if the current location or the destination
     * is unknown.
     */
    void searchRoute() {
        if (search == null) {
            LeheApplication app = (LeheApplication) getApplication();
            search = new MKSearch();
            search.init(app.mapManager, this);
        }
        GeoPoint myLocation = LeheApplication.getCurrentLocation();
        if (myLocation != null && destination != null) {
            MKPlanNode start = new MKPlanNode();
            MKPlanNode end = new MKPlanNode();
            start.pt = myLocation;
            end.pt = destination;
            // a route already found for the mode is shown again instead of searched
            if (LeheApplication.travelMode == TravelMode.DRIVING) {
                search.setDrivingPolicy(1);
                if (drivingOverlay == null) {
                    AppUtils.showToast(this, R.string.getting_route);
                    search.drivingSearch("", start, "", end);
                } else {
                    addOverlay(drivingOverlay);
                }
            } else if (LeheApplication.travelMode == TravelMode.TRANSIT) {
                search.setDrivingPolicy(3);
                if (transitOverlay == null) {
                    AppUtils.showToast(this, R.string.getting_route);
                    // With no current city, the toast still shows but no transit search is
                    // started.
                    if (LeheApplication.currentCity != null) {
                        search.transitSearch(LeheApplication.currentCity.getName(), start, end);
                    }
                } else {
                    addOverlay(transitOverlay);
                }
            } else if (LeheApplication.travelMode == TravelMode.WALKING) {
                if (walkingOverlay == null) {
                    AppUtils.showToast(this, R.string.getting_route);
                    search.walkingSearch("", start, "", end);
                } else {
                    addOverlay(walkingOverlay);
                }
            }
        }
    }

    /**
     * Without a vendor this does nothing. An empty vendor city name only shows a toast. Otherwise
     * a dialog titled with the city name opens, and TrafficConfirmListener handles its confirm.
     */
    void showTrafficInfo() {
        if (vendor != null) {
            if (TextUtils.isEmpty(vendor.getCityName())) {
                AppUtils.showToast(this, R.string.no_traffic);
            } else {
                AddFriendDialog dialog = new AddFriendDialog(this);
                dialog.setTitle(vendor.getCityName());
                dialog.setConfirmText(getString(R.string.ok));
                dialog.setConfirmListener(new TrafficConfirmListener(this));
                dialog.show();
            }
        }
    }

    @Override
    public final void onMapLongPress(GeoPoint position) {
    }

    @Override
    public final void onZoomChanged(int zoom) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.navigation);

        // May be null, in which case no right header button is added.
        vendor = (Food) getIntent().getSerializableExtra("EXTRA_VENDOR");
        try {
            LeheApplication app = (LeheApplication) getApplication();
            // The map manager is shared on the application. It is created only once, but start is
            // called on each create. Any exception here finishes the activity.
            if (app.mapManager == null) {
                app.mapManager = new BMapManager(getApplication());
                app.mapManager.init(app.mapKey, new MapManagerListener());
            }
            app.mapManager.start();
            super.initMapActivity(app.mapManager);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }

        double lat = getIntent().getDoubleExtra("EXTRA_LAT", 0);
        double lon = getIntent().getDoubleExtra("EXTRA_LON", 0);
        GeoPoint point = null;
        // Coordinates equal to 0 or 1000 in either field are rejected, and this also covers
        // missing extras, which default to 0.
        if (lat == 1000 || lon == 1000 || lat == 0 || lon == 0) {
            AppUtils.showToast(this, R.string.location_error_location);
            finish();
            return;
        } else {
            // GeoPoint takes integer microdegrees, so 31.23 becomes 31230000 after the fraction
            // beyond six places is truncated.
            point = new GeoPoint((int) (lat * 1E6), (int) (lon * 1E6));
        }
        // The point passes through GeoPointUtil.gcjToBaidu; a null result closes the screen.
        destination = GeoPointUtil.gcjToBaidu(point);
        if (destination == null) {
            finish();
            return;
        }

        mapView = (LeheMapView) findViewById(R.id.mapView);
        mapView.setListener(this);
        mapView.showButtons();
        mapController = mapView.getController();
        mapController.setZoom(zoomLevel);
        mapController.setCenter(destination);
        try {
            LocationDotOverlay locationOverlay = new LocationDotOverlay();
            PinOverlay destinationOverlay = new PinOverlay(destination);
            addOverlay(locationOverlay);
            addOverlay(destinationOverlay);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logException(e);
        }
        String name = getIntent().getStringExtra("EXTRA_NAME");
        // The popup is anchored at the destination with bottom-centre alignment and a y offset of
        // -40dp, which moves it up off the pin.
        MapView.LayoutParams layout = new MapView.LayoutParams(
                MapView.LayoutParams.WRAP_CONTENT,
                MapView.LayoutParams.WRAP_CONTENT,
                destination,
                0,
                AppUtils.dpToPx(this, -40.0F),
                MapView.LayoutParams.BOTTOM_CENTER);
        View popView = getLayoutInflater().inflate(R.layout.pop_view, null);
        ((TextView) popView.findViewById(R.id.popName)).setText(name);
        mapView.addView(popView, layout);

        searchModeGroup = (RadioGroup) findViewById(R.id.rgSearchMode);
        searchModeGroup.setOnCheckedChangeListener(new NavigationTransportListener(this));
        // A missing extra gives 0, which is below maxWalkDistance and so selects walking; for
        // example 800 selects walking, while 1500 keeps the stored mode.
        distance = getIntent().getIntExtra("EXTRA_DISTANCE", 0);
        if (distance < maxWalkDistance) {
            LeheApplication.travelMode = TravelMode.WALKING;
        }

        // Checking the matching radio button keeps the UI in step with LeheApplication.travelMode.
        // The listener was attached just before, so it sees this change too.
        if (LeheApplication.travelMode == TravelMode.DRIVING) {
            RadioButton radio = (RadioButton) findViewById(R.id.rbDriving);
            radio.setChecked(true);
        } else if (LeheApplication.travelMode == TravelMode.TRANSIT) {
            RadioButton radio = (RadioButton) findViewById(R.id.rbTransit);
            radio.setChecked(true);
        } else if (LeheApplication.travelMode == TravelMode.WALKING) {
            RadioButton radio = (RadioButton) findViewById(R.id.rbWalking);
            radio.setChecked(true);
        }

        leftButton = (Button) findViewById(R.id.butnLeft);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setText(R.string.header_butn_back);
        leftButton.setOnClickListener(new NavigationFinishListener(this));

        titleView = (StrokeTextView) findViewById(R.id.mainTitle);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(R.string.header_title_navigation);

        // The route header button appears only when a vendor was passed.
        if (vendor != null) {
            rightButton = (Button) findViewById(R.id.butnRight);
            rightButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.header_distance, 0, 0);
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(R.string.header_butn_navi);
            rightButton.setOnClickListener(new NavigationRouteClickListener(this));
        }
        View titleLine = findViewById(R.id.titleLine);
        titleLine.setVisibility(View.GONE);
    }

    /**
     * MapActivity requires this override, and this screen reports that no route is displayed.
     */
    @Override
    protected boolean isRouteDisplayed() {
        return false;
    }

    /**
     * Only the three route results are used; this and the other non-route MKSearchListener
     * callbacks are empty.
     */
    @Override
    public void onGetPoiResult(MKPoiResult res, int type, int error) {
    }

    /**
     * A nonzero error or a null result leaves drivingOverlay null, so the next request searches
     * again. Only the first route of the first plan is drawn.
     */
    @Override
    public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {
        try {
            if (drivingOverlay == null) {
                if (error != 0 || res == null) {
                    return;
                }
                drivingOverlay = new RouteOverlay(this, mapView);
                drivingOverlay.setData(res.getPlan(0).getRoute(0));
            }
            addOverlay(drivingOverlay);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logException(e);
        }
    }

    /**
     * Builds the overlay from the first transit plan, with the same caching and error rules as
     * driving.
     */
    @Override
    public void onGetTransitRouteResult(MKTransitRouteResult res, int error) {
        try {
            if (transitOverlay == null) {
                if (error != 0 || res == null) {
                    return;
                }
                transitOverlay = new TransitOverlay(this, mapView);
                transitOverlay.setData(res.getPlan(0));
            }
            addOverlay(transitOverlay);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logException(e);
        }
    }


    /**
     * Uses the first route of the first plan, with the same caching and error rules as driving.
     */
    @Override
    public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {
        try {
            if (walkingOverlay == null) {
                if (error != 0 || res == null) {
                    return;
                }
                walkingOverlay = new RouteOverlay(this, mapView);
                walkingOverlay.setData(res.getPlan(0).getRoute(0));
            }
            addOverlay(walkingOverlay);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logException(e);
        }
    }

    @Override
    public void onGetAddrResult(MKAddrInfo res, int error) {
    }

    @Override
    public void onGetBusDetailResult(MKBusLineResult busLine, int iError) {
    }


    @Override
    public void onGetSuggestionResult(MKSuggestionResult suggest, int iError) {
    }

    @Override
    public void onGetPoiDetailSearchResult(int type, int iError) {
    }

    @Override
    public void onGetRGCShareUrlResult(String s, int i) {
    }

    @Override
    public final void onMapTap() {
    }

    /**
     * Moves the map to the current location when one is known; otherwise the tap does nothing.
     */
    @Override
    public final void onLocateClick() {
        if (LeheApplication.getCurrentLocation() != null)
            mapController.animateTo(LeheApplication.getCurrentLocation());
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsManager.startStatistics(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsManager.stopStatistics(this);
    }
}
