/*
 * Lets the user pick a location on a Baidu map and broadcast it as the chosen place. onCreate
 * starts the shared map manager and reads an optional starting point from the intent extras. If
 * there is one, it centres the map there, draws a radius circle and a pin, and shows a popup. A
 * long press, or a city returned through onActivityResult, passes through markPoint, which stores
 * markedPoint and redraws the circle, location dot, pin and popup. Confirming with a marked point
 * goes through saveMarkedLocation, which broadcasts the point and closes the screen. Without a
 * marked point, confirming just finishes.
 */
package com.beldavio.food.activities;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView.LayoutParams;
import com.baidu.mapapi.Overlay;
import com.beldavio.analytics.Analytics;
import com.beldavio.food.LeheApplication;
import com.beldavio.food.MapManagerListener;
import com.beldavio.food.R;
import com.beldavio.food.listener.LocationListener;
import com.beldavio.food.loc.LocationChangedReceiver;
import com.beldavio.food.loc.LocationHelper;
import com.beldavio.food.map.AccuracyCircleOverlay;
import com.beldavio.food.map.LeheMapView;
import com.beldavio.food.map.LocationDotOverlay;
import com.beldavio.food.map.PinOverlay;
import com.beldavio.food.model.Place;
import com.beldavio.food.util.AppConfig;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.DialogHelper;
import com.beldavio.food.util.GeoPointUtil;
import com.beldavio.food.util.StatisticsManager;

import java.util.List;

public class SettingLocationActivity extends MapActivity implements LocationListener {

    /**
     * Monitor that addOverlay holds while adding to the map's overlay list and requesting a
     * redraw.
     */
    private final String mapLock = "MAP_LOCK";
    LeheMapView mapView = null;
    private MapController mapController = null;
    /**
     * Point read from the EXTRA_LAT/EXTRA_LON extras, before gcjToBaidu conversion; initialPoint
     * holds the converted point the map actually uses.
     */
    private GeoPoint extraPoint = null;
    private GeoPoint initialPoint = null;
    /**
     * Popup offset in dp passed to showPopup; onCreate changes it to -40 when it also draws a pin,
     * the same offset markPoint uses.
     */
    private int popOffset = -20;
    /**
     * Null until the user marks a point; hasMarkedPoint, confirmAndFinish and confirmDiscard
     * branch on it.
     */
    private GeoPoint markedPoint = null;
    View popView = null;
    private Button leftButton;
    private Button centerButton;
    private Button rightButton;
    AppConfig appConfig;

    /**
     * Moves the single shared popView to sit bottom-centred at the point, shifted by yOffset dp. A
     * resId of 0 keeps the popup's current text, as onCreate does for the initial point.
     */
    private void showPopup(final GeoPoint point, final int yOffset, final int resId) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, point, 0,
                AppUtils.dpToPx(this, yOffset), LayoutParams.BOTTOM_CENTER);
        if (resId != 0) {
            ((TextView) findViewById(R.id.popName)).setText(resId);
        }
        mapView.updateViewLayout(popView, params);
        popView.setVisibility(View.VISIBLE);
    }

    private void markPoint(final GeoPoint point, final boolean animate) {
        // Copies the coordinates into a new GeoPoint so markedPoint does not share the caller's
        // object.
        markedPoint = new GeoPoint(point.getLatitudeE6(), point.getLongitudeE6());
        if (animate) {
            mapController.animateTo(markedPoint);
        } else {
            mapController.setCenter(markedPoint);
        }
        PinOverlay pinOverlay = new PinOverlay(markedPoint, (byte) 0);
        List<Overlay> overlays = mapView.getOverlays();
        try {
            // Clearing first drops any earlier pin and circle, so only one marked point is ever
            // shown; the circle, dot and pin are then re-added in that order.
            overlays.clear();
            addDistanceOverlay(markedPoint);
            addLocationOverlay();
            overlays.add(pinOverlay);
        } catch (Exception e) {
            e.printStackTrace();
        }
        showPopup(markedPoint, -40, R.string.location_choose);
        mapView.invalidate();
    }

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
     * Gets the radius by parsing the filter's radius label as an integer and multiplying by 1000;
     * for example, a label of "3" gives 3000. If the config lookup or the parse throws, the circle
     * is still added, with radius 0.
     */
    private void addDistanceOverlay(GeoPoint point) {
        int distance = 0;
        try {
            if (appConfig == null) {
                appConfig = AppConfig.getInstance(this);
            }
            distance = Integer.parseInt(LeheApplication.filterParams.describeRadiusLabel(appConfig)) * 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            addOverlay(new AccuracyCircleOverlay(point, distance));
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logException(e);
        }
    }

    /**
     * Opens a single-choice list of the configured radius items, preselecting the current radius
     * index; the selection is handled by DistanceSelectedListener.
     */
    static void showDistanceDialog(SettingLocationActivity activity) {
        if (activity.appConfig == null) {
            activity.appConfig = AppConfig.getInstance(activity);
        }
        Analytics.getInstance().logEvent("SETTING_DISTANCE", null);
        new DialogHelper(R.string.dialog_select_distance)
                .showSingleChoiceDialog(activity, AppConfig.toNameArray(AppConfig.getInstance(activity).radiusItems),
                        LeheApplication.filterParams.getRadiusIndex(),
                        new DistanceSelectedListener(activity));
    }

    // 更新已有距离圈的半径
    static void updateDistanceOverlay(SettingLocationActivity activity) {
        // Uses the same label-times-1000 rule as addDistanceOverlay and falls back to 0 on
        // failure. It then sets that radius on every AccuracyCircleOverlay already on the map
        // rather than adding a new one.
        int distance = 0;
        try {
            if (activity.appConfig == null) {
                activity.appConfig = AppConfig.getInstance(activity);
            }
            distance = Integer.parseInt(LeheApplication.filterParams.describeRadiusLabel(activity.appConfig)) * 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            List<Overlay> overlays = activity.mapView.getOverlays();
            if (overlays != null && overlays.size() > 0) {
                for (Overlay overlay : overlays) {
                    if (overlay instanceof AccuracyCircleOverlay) {
                        ((AccuracyCircleOverlay) overlay).radius = distance;
                        activity.mapView.postInvalidate();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logException(e);
        }
    }

    private void addLocationOverlay() {
        if (LeheApplication.getTargetLocation() != null) {
            try {
                addOverlay(new LocationDotOverlay());
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.logException(e);
            }
        }
    }

    /**
     * Converts markedPoint with toBaiduCorrected and turns its E6 integers into degrees; for
     * example, 39904000 becomes 39.904. It sets activeType before sending the broadcast. Any
     * exception skips finish, so the screen stays open.
     */
    final void saveMarkedLocation() {
        try {
            GeoPoint point = GeoPointUtil.toBaiduCorrected(markedPoint);
            Location location = new Location("marked");
            location.setLatitude((double) point.getLatitudeE6() / 1e6);
            location.setLongitude((double) point.getLongitudeE6() / 1e6);
            // 设置类型为已经选定地址，精度为±300m
            LocationHelper.activeType = LocationHelper.typeMarked;
            sendBroadcast(LocationChangedReceiver.createLocationIntent(getApplicationContext(), location, LocationHelper.typeMarked, 300));
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void confirmAndFinish() {
        if (hasMarkedPoint()) {
            saveMarkedLocation();
        } else {
            finish();
        }
    }

    @Override
    public final void onZoomChanged(int zoom) {
    }

    @Override
    public final void onMapLongPress(GeoPoint desPoint) {
        markPoint(desPoint, true);
    }

    @Override
    public final void onMapTap() {
    }

    @Override
    public final void onLocateClick() {
        if (LeheApplication.getTargetLocation() != null) {
            mapController.animateTo(LeheApplication.getTargetLocation());
        }
    }

    public final boolean hasMarkedPoint() {
        return markedPoint != null;
    }

    /**
     * With a marked point, asks whether to save it, using the retry and exit listeners as the
     * dialog's two actions. Otherwise it closes at once.
     */
    public final void confirmDiscard() {
        if (hasMarkedPoint()) {
            DialogHelper.showConfirmDialog(this, new SettingLocationRetryListener(this), new SettingLocationExitListener(this),
                    R.string.location_save_marked);
        } else {
            finish();
        }
    }

    @Override
    protected boolean isRouteDisplayed() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppUtils.logDebug("LEHE_FOOD", "onActivityResult");
        // 0xFFFFFFFF is -1 as an int, the value of Activity.RESULT_OK. Only request code 106 with
        // that result is handled.
        if (requestCode == 106 && resultCode == 0xFFFFFFFF) {
            final Place location = (Place) data.getSerializableExtra("EXTRA_CITY");
            if (location != null) {
                try {
                    AppUtils.showToastOnUi(this, getString(R.string.choice_right, location.getId()), Toast.LENGTH_LONG);
                    GeoPoint point1 = GeoPointUtil.toGeoPoint(location.getLatitude(), location.getLongitude());
                    // Sets zoom 13 before markPoint centres the map without animation, so the
                    // chosen city appears at that zoom.
                    mapController.setZoom(13);
                    markPoint(GeoPointUtil.gcjToBaidu(point1), false);
                } catch (Exception e) {
                    AppUtils.logException(e);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location);

        try {
            LeheApplication mainApp = (LeheApplication) getApplication();
            // The BMapManager lives on the application object, so it is created and initialised
            // only once and later activities reuse it. start runs on every create. If setup fails,
            // finish is called, but the rest of onCreate still runs.
            if (mainApp.mapManager == null) {
                mainApp.mapManager = new BMapManager(getApplication());
                mainApp.mapManager.init(mainApp.mapKey, new MapManagerListener());
            }
            mainApp.mapManager.start();
            super.initMapActivity(mainApp.mapManager);
        } catch (Exception ex) {
            ex.printStackTrace();
            finish();
        }

        mapView = (LeheMapView) findViewById(R.id.mapView);
        mapController = mapView.getController();
        mapController.setZoom(15);

        // Missing extras default to 0, which the checks below treat like the 1000.0 value: no
        // initial point, circle or pin is set up.
        double latitude = getIntent().getDoubleExtra("EXTRA_LAT", 0d);
        double longitude = getIntent().getDoubleExtra("EXTRA_LON", 0d);
        if (latitude != 1000.0 && longitude != 1000.0) {
            if (latitude != 0d && longitude != 0d) {
                // Degrees become E6 integers; for example, 39.9 becomes 39900000, with the cast
                // truncating any further fraction.
                extraPoint = new GeoPoint((int) (latitude * 1e6), (int) (longitude * 1e6));
                initialPoint = GeoPointUtil.gcjToBaidu(extraPoint);
                if (initialPoint != null) {
                    mapController.animateTo(initialPoint);
                    addDistanceOverlay(initialPoint);
                    // A pin is drawn only when the selected location type is not typeCurrent; the
                    // larger popup offset then lifts the popup above the pin.
                    if (LocationHelper.selectedType != LocationHelper.typeCurrent) {
                        addOverlay(new PinOverlay(initialPoint, (byte) 0));
                        popOffset = -40;
                    }
                }
            }
        }
        mapView.setListener(this);
        mapView.showButtons();
        addLocationOverlay();

        // popView is inflated once and added as a child of the map, hidden until showPopup
        // positions it.
        if (popView == null) {
            popView = getLayoutInflater().inflate(R.layout.pop_view, null);
            popView.setVisibility(View.GONE);
            mapView.addView(popView);
            popView.setOnClickListener(new SettingLocationRefreshListener(this));
        }
        if (initialPoint != null) {
            showPopup(initialPoint, popOffset, 0);
        }

        leftButton = (Button) findViewById(R.id.butnLeft);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setText(R.string.header_butn_cancel);
        leftButton.setOnClickListener(new SettingLocationEditListener(this));

        centerButton = (Button) findViewById(R.id.butnCenter);
        centerButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.header_distance, 0, 0);
        centerButton.setVisibility(View.VISIBLE);
        centerButton.setText(R.string.header_butn_distance);
        centerButton.setOnClickListener(new SettingLocationSaveListener(this));

        rightButton = (Button) findViewById(R.id.butnRight);
        rightButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.header_save, 0, 0);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(R.string.header_butn_save);
        rightButton.setOnClickListener(new SettingLocationBackListener(this));

        View headerLine = findViewById(R.id.titleLine);
        headerLine.setVisibility(View.GONE);

        Button switchCityButton = (Button) findViewById(R.id.butnSwtichCity);
        switchCityButton.setVisibility(View.VISIBLE);
        switchCityButton.setOnClickListener(new ChooseCityListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.destroyDrawingCache();
            mapView = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through confirmDiscard. Returning false here skips super.onKeyDown, so its
        // default back handling does not run. If confirmDiscard throws, the key falls through to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                confirmDiscard();
                return false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause, on every pause of this screen.
        ShakeActivity.resumeEnabled = false;
        super.onPause();
        StatisticsManager.startStatistics(this);
        LeheApplication mainApp = (LeheApplication) getApplication();
        if (mainApp.mapManager != null) {
            // The map manager is stopped on each pause and restarted in onResume, pairing with the
            // start in onCreate.
            mainApp.mapManager.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsManager.stopStatistics(this);
        LeheApplication mainApp = (LeheApplication) getApplication();
        if (mainApp.mapManager != null) {
            mainApp.mapManager.start();
        }
    }
}
