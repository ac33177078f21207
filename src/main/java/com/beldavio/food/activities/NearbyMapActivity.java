/*
 * Shows nearby vendors on a Baidu map, ten per page, and merges markers that fall close together
 * on screen into one group marker. The vendor list comes from the launching intent, or is
 * requested from NearbyVendorTask with the current transId and sortType. onCreate then jumps to
 * the last page, and loadPage slices vendors, sorts the slice by distance and hands it to
 * drawOverlays. drawOverlays removes the tagged marker views, redraws the radius circle and target
 * pin when the first vendor's district value changes, then clusters the page by pixel distance and
 * adds one view per lone vendor or group. Page buttons, zoom changes and renewTransId all lead
 * back into this draw path, and overlay edits are synchronized on mapLockKey.
 */
package com.beldavio.food.activities;

import android.app.Dialog;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.Projection;
import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.MapManagerListener;
import com.beldavio.food.dialog.VendorListDialog;
import com.beldavio.food.map.AccuracyCircleOverlay;
import com.beldavio.food.map.LeheMapView;
import com.beldavio.food.map.LocationDotOverlay;
import com.beldavio.food.map.PinOverlay;
import com.beldavio.food.model.Food;
import com.beldavio.food.model.GeoPoint2;
import com.beldavio.food.listener.LocationListener;
import com.beldavio.food.listener.ShakeDetector;
import com.beldavio.food.task.NearbyVendorTask;
import com.beldavio.food.task.TaskExecutor;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.GeoPointUtil;
import com.beldavio.food.util.SortPanel;
import com.beldavio.food.util.StatisticsManager;
import com.beldavio.food.views.StrokeTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NearbyMapActivity extends MapActivity implements MediaPlayer.OnCompletionListener, LocationListener {
    /**
     * Monitor for the synchronized blocks that change the map's overlay list and redraw the
     * markers.
     */
    private final String mapLockKey = "MAP_LOCK";
    LeheMapView mapView = null;
    private MapController mapController = null;
    /**
     * One-based page number; it stays 0 until the first page is loaded.
     */
    int currentPage = 0;
    int pageCount = 0;
    int pageSize = 10;
    /**
     * pageVendors is a subList view backed by vendors, so sorting a page reorders that slice of
     * vendors as well.
     */
    List vendors = new ArrayList();
    List pageVendors = new ArrayList();
    /**
     * Tag set on every vendor marker view added to mapView, so clearOverlays removes only those
     * children and leaves the others in place.
     */
    private String overlayTag = "OVERLAY";
    private int defaultZoom = 16;
    /**
     * Multiplies the first vendor's district value into the circle radius, e.g. district "2" gives
     * 2000.
     */
    private int distanceScale = 1000;
    /**
     * Radius of the circle last drawn. It starts at 0, so the first page with a parseable district
     * draws the circle.
     */
    private int circleRadius = 0;
    private AccuracyCircleOverlay circleOverlay;
    /**
     * Pixel thresholds for clustering, replaced in onCreate by 60dp and 30dp. Two markers merge
     * only when both their horizontal and vertical gaps are below these.
     */
    private int clusterWidth = 60;
    private int clusterHeight = 30;
    private View prevView;
    private View prevButton;
    private View nextButton;
    private View nextView;
    private Button leftButton;
    private Button rightButton;
    StrokeTextView titleView;
    Projection projection;
    /**
     * Search id sent to NearbyVendorTask; renewTransId replaces it with the current time before
     * reloading.
     */
    long transId;
    /**
     * Values 1 to 4 select the sort tip shown by updateSortText.
     */
    int sortType = 1;
    SortPanel sortPopup;
    ShakeDetector shakeDetector;
    /**
     * Last zoom reported by onZoomChanged; drawOverlays compares it with the map's maximum zoom.
     */
    int currentZoom = 0;

    /**
     * Builds one marker view anchored bottom-center at v's location. With isFlat, the view is a
     * group marker whose count includes v, e.g. three others show "4". Otherwise the detail row
     * appears only when isNear is true, which drawOverlays passes as isMaxLevel. Exceptions are
     * swallowed, so a partly filled view can still be returned.
     */
    private View createVendorView(boolean isFlat, List vendors, boolean isNear, Food v) {
        View v2 = getLayoutInflater().inflate(R.layout.pop_view_vendor, null);
        try {
            View viewDetail, viewContent;
            TextView tv = (TextView) v2.findViewById(R.id.tvName);
            TextView tvGroupCount = (TextView) v2.findViewById(R.id.tvGroup);
            TextView tvPeopleCount = (TextView) v2.findViewById(R.id.tvAvg);
            TextView tvPrice = (TextView) v2.findViewById(R.id.tvCategory);
            viewDetail = v2.findViewById(R.id.layoutDetail);
            viewContent = v2.findViewById(R.id.layoutContent);
            tv.setText(v.getNickname());
            if (isFlat) {
                tvGroupCount.setVisibility(View.VISIBLE);
                viewDetail.setVisibility(View.GONE);
                tvGroupCount.setText(String.valueOf(vendors.size() + 1));
                viewContent.setOnClickListener(new NearbyMapVendorClickListener(
                        this, v, vendors, v2));
            } else {
                tvGroupCount.setVisibility(View.GONE);
                viewDetail.setVisibility(View.GONE);
                if (isNear) {
                    viewDetail.setVisibility(View.VISIBLE);
                    tvPeopleCount.setText(v.getExtraInfo().getTitle());
                    tvPrice.setText(String.valueOf(v.getPrice()));
                }
                viewContent.setOnClickListener(new NearbyMapVendorDetailClickListener(
                        this, v,  v2));
            }
            // Places the view at the vendor's converted coordinate so it follows the map when it
            // pans.
            GeoPoint point = toGeoPoint(v.getLocation());
            v2.setLayoutParams(new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, point, 0, 0, MapView.LayoutParams.BOTTOM_CENTER));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v2;
    }

    /**
     * Scales degrees to the integer microdegrees GeoPoint takes and converts through
     * GeoPointUtil.gcjToBaidu. For example, latitude 31.2304 becomes 31230400; the int cast
     * truncates toward zero.
     */
    private static GeoPoint toGeoPoint(GeoPoint2 point) {
        return GeoPointUtil.gcjToBaidu(new GeoPoint((int) (point.getLatitude() * 1000000d)
                , (int) (point.getLongitude() * 1000000d)));
    }

    /**
     * Required by MapActivity; no route is shown on this map.
     */
    @Override
    protected boolean isRouteDisplayed() {
        return false;
    }

    /**
     * Sorts the given list in place and returns the same list, not a copy.
     */
    private List sortByDistance(List vendors) {
        Collections.sort(vendors, new VendorDistanceComparator(this));
        return vendors;
    }

    /**
     * The tapped vendor goes first, then the others. The shake detector stays busy while the
     * dialog is shown.
     */
    static void showVendorGroup(NearbyMapActivity activity, Food vendor, List others) {
        // A new list is used, so adding the tapped vendor first leaves the caller's others list
        // unchanged.
        List all = new ArrayList();
        all.add(vendor);
        all.addAll(others);
        Dialog dialog = new VendorListDialog(activity, all);
        activity.shakeDetector.setBusy();
        dialog.setOnDismissListener(new NearbyMapDialogDismissListener(activity));
        dialog.show();
    }

    static List sortVendors(NearbyMapActivity activity, List list) {
        return activity.sortByDistance(list);
    }

    /**
     * Pages are one-based: begin is pageSize times (page - 1), and end is clamped to the list
     * size. With 23 vendors, page 3 gives the range 20 to 23. Page 4 would give begin 30 and end
     * 23, so the guard skips it and nothing changes.
     */
    final void loadPage(int page) {
        int begin = pageSize * (page - 1);
        int end = begin + pageSize;
        if (end > vendors.size()) {
            end = vendors.size();
        }
        if (begin <= end) {
            // Re-centers on the target location before each page is drawn.
            centerOnLocation();
            currentPage = page;
            pageVendors = vendors.subList(begin, end);
            // The distance sort applies only within the page, so the page's first vendor is the
            // nearest one on that page.
            sortByDistance(pageVendors);
            drawOverlays();
        }
    }

    /**
     * The log line shows the old id, because the new id is assigned right after it. Markers and
     * the list are cleared before the new request so that stale entries are not drawn.
     */
    static void renewTransId(NearbyMapActivity activity) {
        AppUtils.logDebug("LEHE_FOOD", "nearby, setTransId:" + activity.transId);
        activity.transId = System.currentTimeMillis();
        if (LeheApplication.debug) {
            AppUtils.showToast(activity, "nearby.setTransId() " + activity.transId);
        }
        activity.clearOverlays();
        activity.vendors.clear();
        activity.loadVendors();
    }

    /**
     * Clamps at page 1 and does nothing if the page would not change.
     */
    static void showPrevPage(NearbyMapActivity activity) {
        int page = activity.currentPage - 1;
        if (page <= 0) {
            page = 1;
        }
        if (activity.currentPage != page) {
            activity.loadPage(page);
        }
    }

    /**
     * Clamps at pageCount; with pageCount 0 from an empty list this asks for page 0, which only
     * loads when currentPage differs.
     */
    static void showNextPage(NearbyMapActivity activity) {
        int page = activity.currentPage + 1;
        if (page > activity.pageCount) {
            page = activity.pageCount;
        }
        if (activity.currentPage != page) {
            activity.loadPage(page);
        }
    }

    /**
     * Redraws the current page: it updates the prev/next state, clears the vendor markers,
     * refreshes the area circle from the first vendor, clusters by screen distance, and then adds
     * the lone and group markers.
     */
    final void drawOverlays() {
        if (pageVendors != null) {
            try {
                // With a single page, both prev and next are disabled.
                if (currentPage == 1) {
                    prevView.setEnabled(false);
                } else {
                    prevView.setEnabled(true);
                }
                if (currentPage == pageCount) {
                    nextView.setEnabled(false);
                } else {
                    nextView.setEnabled(true);
                }
                clearOverlays();
                try {
                    // list maps an anchor vendor's name to the vendors folded into it, and
                    // clusterd holds the names of vendors absorbed into an earlier anchor. Both
                    // are keyed by getName, so vendors sharing a name share an entry.
                    Map<String, List> list = new HashMap<String, List>();
                    Set<String> clusterd = new HashSet<String>();
                    synchronized (mapLockKey) {
                        list.clear();
                        clusterd.clear();
                        // currentZoom comes from onZoomChanged. At the maximum zoom, detail is shown on
                        // markers.
                        boolean isMaxLevel = currentZoom == mapView
                                .getMaxZoomLevel();
                        if (isMaxLevel) {
                            // At the maximum zoom the markers show the detail row, so the vertical
                            // merge distance grows to 50dp.
                            clusterHeight = AppUtils.dpToPx(this, 50);
                        }
                        // The projection depends on the current zoom and center, so it is fetched
                        // again on every draw.
                        projection = mapView.getProjection();
                        for (int i = 0; i < pageVendors.size(); i++) {
                            Food vendor = (Food) pageVendors.get(i);
                            // Only the first vendor of the page supplies the district used for the
                            // area circle.
                            if (i == 0) {
                                try {
                                    AppUtils.logDebug("LEHE_FOOD", "drawAreaLocation");
                                    String area = vendor.getDistrict();
                                    GeoPoint points = LeheApplication.getTargetLocation();
                                    if (points != null) {
                                        // an unchanged radius means the area overlays are already drawn
                                        boolean radiusChanged = true;
                                        try {
                                            // For example, district "3" gives 3000; if
                                            // circleRadius is already 3000, the circle and pin are
                                            // skipped. A parse failure keeps radiusChanged true
                                            // with the old radius, so the circle is redrawn at
                                            // that radius.
                                            if (Integer.parseInt(area) * distanceScale == circleRadius) {
                                                radiusChanged = false;
                                            } else {
                                                circleRadius = Integer
                                                        .parseInt(area) * distanceScale;
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        if (radiusChanged) {
                                            try {
                                                synchronized (mapLockKey) {
                                                    AccuracyCircleOverlay c = new AccuracyCircleOverlay(
                                                            points,
                                                            circleRadius);
                                                    // Removing the previous circle first keeps at most
                                                    // one circle added by this code on the map.
                                                    if (circleOverlay != null) {
                                                        mapView.getOverlays().remove(circleOverlay);
                                                    }
                                                    mapView.getOverlays().add(c);
                                                    circleOverlay = c;
                                                    mapView.postInvalidate();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                AppUtils.logException(e);
                                            }

                                            try {
                                                GeoPoint s1 = LeheApplication.getCurrentLocation();
                                                // Compared by E6 integers; the pin is added only
                                                // when the target differs from the current location.
                                                if (s1 != null && s1.getLatitudeE6() == points.getLatitudeE6() &&
                                                        s1.getLongitudeE6() == points.getLongitudeE6()) {
                                                    // the current location marker already covers this point
                                                } else {
                                                    GeoPoint s = LeheApplication.getTargetLocation();
                                                    if (s != null) {
                                                        try {
                                                            synchronized (mapLockKey) {
                                                                PinOverlay location_2 =
                                                                        new PinOverlay(s, (byte) 0);
                                                                mapView.getOverlays().add(
                                                                        location_2);
                                                                mapView.postInvalidate();
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                            AppUtils.logException(e);
                                                        }
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Compares vendor i with each earlier vendor j that has not been
                            // absorbed. The first j within both thresholds becomes the anchor, and
                            // i is added to that anchor's group. For example, with 60 by 30 px
                            // thresholds, dx 40 and dy 20 merge, but dx 40 and dy 35 do not.
                            // Absorbed vendors are never anchors, so groups do not chain.
                            for (int j = 0; j < i; j++) {
                                if (i != j) {
                                    Food v2 = (Food) pageVendors.get(j);
                                    if (!clusterd.contains(v2.getName())) {
                                        Point point = new Point();
                                        projection.toPixels(
                                                toGeoPoint(vendor.getLocation()), point);
                                        Point point2 = new Point();
                                        projection.toPixels(
                                                toGeoPoint(v2.getLocation()), point2);
                                        int dx = Math.abs(point.x - point2.x);
                                        int dy = Math.abs(point.y - point2.y);
                                        if (dx < clusterWidth
                                                && dy < clusterHeight) {
                                            clusterd.add(vendor.getName());
                                            if (list.get(v2.getName()) == null) {
                                                List set = new ArrayList();
                                                set.add(vendor);
                                                list.put(v2.getName(), set);
                                            } else {
                                                List set = list.get(v2.getName());
                                                ((List) set).add(vendor);
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        // Anchors that have a group are held back so that group markers are added
                        // after all the single markers.
                        List list2 = new ArrayList();
                        for (final Food v : (List<Food>) pageVendors) {
                            if (v != null && !clusterd.contains(v.getName())) {
                                List group = list.get(v.getName());
                                if (group == null || group.size() <= 0) {
                                    // group is null or empty here; the non-flat branch of
                                    // createVendorView does not read it.
                                    View vendorView = createVendorView(false, group,
                                            isMaxLevel, v);
                                    vendorView.setTag(overlayTag);
                                    mapView.addView(vendorView);
                                } else {
                                    list2.add(v);
                                }
                            }
                        }
                        for (final Food v : (List<Food>) list2) {
                            View viewF = createVendorView(true, (List) list.get(v
                                    .getName()), isMaxLevel, v);
                            viewF.setTag(overlayTag);
                            mapView.addView(viewF);
                        }
                        // Keeps the map's buttons above the marker views just added.
                        mapView.bringButtonsToFront();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Centers on the target location, unlike onLocateClick, which uses the current location.
     */
    private void centerOnLocation() {
        GeoPoint s = LeheApplication.getTargetLocation();
        if (s != null && mapController != null) {
            mapController.animateTo(s);
        }
    }

    
    /**
     * Walks the children from the end, because removing a child shifts the indices of the ones
     * after it.
     */
    final void clearOverlays() {
        try {
            try {
                int len =mapView.getChildCount() -1;
                for (int i = len; i >= 0; i--) {
                    View child =mapView.getChildAt(i);
                    if (child != null && child.getTag() != null) {
                        if(String.valueOf(child.getTag()).equals(overlayTag)) {
                            mapView.removeView(child);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ceiling division: 23 vendors give 3 pages, 20 give 2, and an empty list gives 0. The current
     * page is set to the last page, so the first load shows that one.
     */
    final void computePageCount() {
        pageCount = vendors.size() % pageSize == 0 ? vendors.size() / pageSize
                : vendors.size() / pageSize + 1;
        currentPage = pageCount;
    }

    final void loadVendors() {
        // Passes the search id and sort type as one Number array, in that order.
        TaskExecutor.executeTask(new NearbyVendorTask(this, new NearbyMapLoadCallback(this)),
                new Number[]{Long.valueOf(transId), Integer.valueOf(sortType)});
    }

    /**
     * Any sortType outside 1 to 4 leaves the text unchanged but still visible.
     */
    final void updateSortText() {
        // show sort field
        TextView sortText = (TextView) findViewById(R.id.sort_text);
        sortText.setVisibility(View.VISIBLE);
        if (sortType == 1) {
            sortText.setText(R.string.sort_distance_tip);
        } else if (sortType == 2) {
            sortText.setText(R.string.sort_bookseat_tip);
        } else if (sortType == 3) {
            sortText.setText(R.string.sort_coupon_tip);
        } else if (sortType == 4) {
            sortText.setText(R.string.sort_hot_tip);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Each time media playback completes, the vendors are requested again with the current
        // transId and sortType.
        loadVendors();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nearby_map);
        transId = getIntent().getLongExtra("EXTRA_TRANSID", 0);
        // Without this extra, vendors is null, and the end of onCreate requests the list instead.
        vendors = (ArrayList) getIntent().getSerializableExtra("EXTRA_VENDOR_LIST");
        sortType = getIntent().getIntExtra("EXTRA_SORTTYPE", 1);

        leftButton = (Button) findViewById(R.id.butnLeft);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setText(R.string.header_butn_back);
        leftButton.setOnClickListener(new NearbyMapCloseClickListener(this));

        titleView = (StrokeTextView) findViewById(R.id.mainTitle);
        titleView.setText(R.string.header_butn_near_vendor);
        titleView.stroke = true;
        titleView.setVisibility(View.VISIBLE);
        updateSortText();

        findViewById(R.id.mainTitle).setOnClickListener(
                new MapToolbarClickListener(this));
        findViewById(R.id.sort_text).setOnClickListener(
                new MapLocateClickListener(this));

        rightButton = (Button) findViewById(R.id.butnRight);
        rightButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.header_sort, 0,
                0);
        rightButton.setText(R.string.header_butn_sort);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(new MapRefreshClickListener2(this));
        try {

            // init popup sort panel
            sortPopup = new SortPanel(this, findViewById(R.id.layout_sort));
            sortPopup.setListener(new NearbyMapStateListener(
                    this));
            
            prevButton = findViewById(R.id.butn_prev);
            nextButton = findViewById(R.id.butn_next);
            prevView = findViewById(R.id.prev);
            nextView = findViewById(R.id.next);
            prevButton.setOnClickListener(new NearbyMapToggleClickListener(this));
            nextButton.setOnClickListener(new NearbyMapActionClickListener(this));
            
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The detector is marked busy while a group dialog is open or loading is shown, and free
        // after hideLoading.
        shakeDetector = new ShakeDetector(this,
                this);
        shakeDetector
        .setShakeListener(new NearbyMapEmptyCallback(this));
        
        try {
            // Converts the clustering thresholds to pixels for this screen's density.
            clusterWidth = AppUtils.dpToPx(this, 60);
            clusterHeight = AppUtils.dpToPx(this, 30);
        }catch (Exception e) {
            e.printStackTrace();
        }
        
        try {

            // The map manager lives in the application and is created and initialized only once,
            // then started here. If setup throws, the activity finishes.
            LeheApplication app = (LeheApplication) getApplication();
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

        mapView = (LeheMapView) findViewById(R.id.mapView);
        mapController = mapView.getController();
        mapController.setZoom(defaultZoom);
        mapView.setListener(this);
        mapView.showButtons();

        // The location dot overlay is added only when a current location is already known.
        if (LeheApplication.getCurrentLocation() != null) {
            try {
                synchronized (mapLockKey) {
                    LocationDotOverlay location_1 = new LocationDotOverlay();
                    mapView.getOverlays().add(location_1);
                    mapView.postInvalidate();
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.logException(e);
            }
        }
        centerOnLocation();

        // A non-empty list from the intent is paged at once; otherwise the list is fetched.
        if (vendors != null && vendors.size() > 0) {
            computePageCount();
            loadPage(currentPage);
        } else {
            loadVendors();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;

        switch (keyCode) {
        // Back first collapses an open sort panel and only finishes the activity when the panel is
        // already collapsed; the event is reported as not handled.
        case KeyEvent.KEYCODE_BACK: {
            if (sortPopup.isCollapsed()) {
                finish();
            } else {
                sortPopup.collapse();
            }
            result = false;
        }
            break;

        default:
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
        
        // The sensor and the map manager are stopped while the activity is paused and started
        // again in onResume.
        if (shakeDetector != null) {
        	shakeDetector.unregisterSensor();
        }
        StatisticsManager.startStatistics(this);
        LeheApplication app = (LeheApplication) this.getApplication();
        if (app.mapManager != null) {
            app.mapManager.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (shakeDetector != null) {
        	shakeDetector.registerSensor();
        }
        StatisticsManager.stopStatistics(this);
        LeheApplication app = (LeheApplication) this.getApplication();
        if (app.mapManager != null) {
            app.mapManager.start();
        }
    }

    @Override
    public final void onMapLongPress(GeoPoint location) {
    }

    @Override
    public final void onMapTap() {
    }

    @Override
    public final void onLocateClick() {
        // Moves to the device's current location rather than the search target.
        GeoPoint geoPoint = LeheApplication.getCurrentLocation();
        if (geoPoint != null && mapController != null) {
            mapController.animateTo(geoPoint);
        }
    }

    /**
     * hideLoading frees the shake detector; showLoading marks it busy.
     */
    public final void hideLoading() {
    	// shakeDetector is created in onCreate, so these calls rely on onCreate having run.
    	this.shakeDetector.setFree();
    }

    public final void showLoading() {
        shakeDetector.setBusy();
    }

    @Override
    public final void onZoomChanged(int zoom) {
        // Stores the zoom before redrawing, because drawOverlays reads it to decide the marker
        // detail and cluster height.
        currentZoom = zoom;
        synchronized (mapLockKey) {
            drawOverlays();
        }
    }
}
