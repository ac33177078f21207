/*
 * Lets the user pick a point on a map: a fixed cross image sits over the map, and saving returns
 * the map center as EXTRA_LAT and EXTRA_LON in degrees with RESULT_OK. The map manager lives on
 * the application object, is created and initialised on first use, and is started in onCreate and
 * onResume and stopped in onPause. The start point is the coordinates passed in the intent, or the
 * current location when they are absent or rejected.
 */
package com.beldavio.food.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapController;
import com.beldavio.food.LeheApplication;
import com.beldavio.food.MapManagerListener;
import com.beldavio.food.R;
import com.beldavio.food.listener.LocationListener;
import com.beldavio.food.map.LeheMapView;
import com.beldavio.food.map.LocationDotOverlay;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.BitmapUtils;
import com.beldavio.food.util.GeoPointUtil;
import com.beldavio.food.util.StatisticsManager;
import com.beldavio.food.views.StrokeTextView;

public class MarkLocationActivity extends MapActivity
  implements LocationListener
{
  LeheMapView mapView = null;
  private Button leftButton;
  private Button saveButton;
  private StrokeTextView titleView;
  private MapController mapController = null;
  /**
   * lockName holds the same literal that onCreate synchronizes on.
   */
  private Bitmap markerBitmap; private final String lockName = "MAP_LOCK";

  /**
   * Converts the E6 integer center to degrees: a latitudeE6 of 39915000 becomes 39.915.
   */
  static void saveLocation(MarkLocationActivity activity)
  {
    try {
      GeoPoint mapCenter = activity.mapView.getMapCenter();
      Intent data = new Intent();
      data.putExtra("EXTRA_LAT", mapCenter.getLatitudeE6() / 1E06);
      data.putExtra("EXTRA_LON", mapCenter.getLongitudeE6() / 1E06);
      activity.setResult(RESULT_OK, data);
      activity.finish();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Zoom, tap and long-press events from the map are ignored; only the map center matters here.
   */
  public final void onZoomChanged(int zoom) {
  }

  public final void onMapTap() {
  }

  public final void onMapLongPress(GeoPoint point) {
  }

  /**
   * Does nothing when no current location is known yet.
   */
  public final void onLocateClick() {
    if (LeheApplication.getCurrentLocation() != null)
      this.mapController.animateTo(LeheApplication.getCurrentLocation());
  }

  protected boolean isRouteDisplayed()
  {
    return false;
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.location);
    try
    {
      LeheApplication app = (LeheApplication)getApplication();
      // The manager is created and initialised once and reused by later map screens.
      if (app.mapManager == null) {
        app.mapManager = new BMapManager(getApplication());
        app.mapManager.init(app.mapKey, new MapManagerListener());
      }
      app.mapManager.start();
      // The map activity must be bound to the started manager before the map view is used.
      super.initMapActivity(app.mapManager);
    } catch (Exception e) {
      try {
        e.printStackTrace();
        finish();
      } catch (Exception ep) {
        ep.printStackTrace();
        finish();
        return;
      } } try {
      this.mapView = ((LeheMapView)findViewById(R.id.mapView));
      this.mapController = this.mapView.getController();
      this.mapController.setZoom(15);
      this.mapView.setListener(this);

      this.mapView.showButtons();
      if (LeheApplication.getCurrentLocation() != null)
        try
        {
          LocationDotOverlay locationOverlay = new LocationDotOverlay();
          try
          {
            // Because string literals are interned, this locks the same object as any other code
            // synchronizing on "MAP_LOCK", keeping overlay list changes apart.
            synchronized ("MAP_LOCK")
            {
              this.mapView.getOverlays().add(locationOverlay);
              this.mapView.postInvalidate();
            }
          } catch (Exception ep) {
            ep.printStackTrace();
            AppUtils.logException(ep);
          }
        } catch (Exception ep) {
          ep.printStackTrace();
          AppUtils.logException(ep);
        }
      // Missing extras default to 0, which the check below rejects.
      double lat = getIntent().getDoubleExtra("EXTRA_LAT", 0.0D);
      double lon = getIntent().getDoubleExtra("EXTRA_LON", 0.0D);
      GeoPoint point = null;
      // A value of 0 or 1000 for either coordinate is not used as a start point.
      if ((lat != 1000.0D) && (lon != 1000.0D) && (lat != 0.0D) && (lon != 0.0D)) {
        point = GeoPointUtil.toGeoPoint(lat, lon);
      }
      // Without a usable point the map moves to the current location, if one is known.
      if (point == null)
        onLocateClick();
      else
        this.mapController.animateTo(point);

      this.leftButton = ((Button)findViewById(R.id.butnLeft));
      this.leftButton.setVisibility(View.VISIBLE);
      this.leftButton.setText(R.string.header_butn_back);
      this.leftButton.setOnClickListener(new MarkLocationCloseListener(this));

      this.titleView = ((StrokeTextView)findViewById(R.id.mainTitle));
      this.titleView.setVisibility(View.VISIBLE);
      this.titleView.setText(R.string.header_title_setting_location);
      this.saveButton = ((Button)findViewById(R.id.butnRight));
      this.saveButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.header_save, 0, 0);
      this.saveButton.setVisibility(View.VISIBLE);
      this.saveButton.setText(R.string.header_butn_save);
      this.saveButton.setOnClickListener(new MarkLocationConfirmListener(this));
      findViewById(R.id.titleLine).setVisibility(View.GONE);
      // This bitmap is owned here and recycled in onDestroy.
      this.markerBitmap = BitmapUtils.decodeResource(this, R.drawable.bg_location_cross);

      TextView info = (TextView)findViewById(R.id.locationInfo);
      info.setText(R.string.location_mark_info);
      ImageView markerView = (ImageView)findViewById(R.id.maskView);
      markerView.setImageBitmap(this.markerBitmap);
      markerView.setVisibility(View.VISIBLE);

      Button swtichCity = (Button)findViewById(R.id.butnSwtichCity);
      // The switch-city button takes no width and stays invisible, so the header shows only back
      // and save.
      swtichCity.setWidth(0);
      swtichCity.setText("");
      swtichCity.setVisibility(View.INVISIBLE);
    }
    catch (Exception ep)
    {
      ep.printStackTrace();
      finish();
    }
  }

  protected void onDestroy()
  {
    super.onDestroy();
    if (this.markerBitmap != null) {
      this.markerBitmap.recycle();
      this.markerBitmap = null;
    }
    // The view reference is dropped after its drawing cache is released.
    if (this.mapView != null) {
      this.mapView.destroyDrawingCache();
      this.mapView = null;
    }
  }

  protected void onPause()
  {
    super.onPause();
    StatisticsManager.startStatistics(this);
    LeheApplication app = (LeheApplication)getApplication();
    // The manager is stopped while paused and restarted in onResume.
    if (app.mapManager != null)
      app.mapManager.stop();
  }

  protected void onResume()
  {
    super.onResume();
    StatisticsManager.stopStatistics(this);
    LeheApplication app = (LeheApplication)getApplication();
    if (app.mapManager != null)
      app.mapManager.start();
  }
}
