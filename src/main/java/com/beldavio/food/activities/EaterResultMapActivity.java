/*
 * Shows a map of the eater's vendors and lets the user share a snapshot of it. LoadAllTask is
 * started in onCreate with an EaterResultMapCallback. refreshVendorOverlays turns the vendors list
 * into pop views placed on the map, grouping vendors whose projected pixel positions lie within
 * spacingX and spacingY of an earlier vendor. A grouped pop view leads through its click listener
 * to showVendorGroup, which fills popContainer and fades scrollLayout in; hidePopView fades it out
 * and empties the container. The Back key first dismisses the first-use overlay, then an open
 * group list, and only then finishes. Overlay rebuilding and overlay additions hold mapLock, which
 * onZoomChanged also takes.
 */
package com.beldavio.food.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.Projection;
import com.beldavio.food.listener.LocationListener;
import com.beldavio.food.LeheApplication;
import com.beldavio.food.MapManagerListener;
import com.beldavio.food.R;
import com.beldavio.food.map.LeheMapView;
import com.beldavio.food.map.LocationDotOverlay;
import com.beldavio.food.model.Food;
import com.beldavio.food.model.GeoPoint2;
import com.beldavio.food.model.Restaurant;
import com.beldavio.food.task.LoadAllTask;
import com.beldavio.food.task.TaskExecutor;
import com.beldavio.food.util.AlphaAnimations;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.DialogHelper;
import com.beldavio.food.util.GeoPointUtil;
import com.beldavio.food.util.ShareHelper;
import com.beldavio.food.util.ShareScene;
import com.beldavio.food.util.StatisticsManager;
import com.beldavio.food.util.TabType;
import com.beldavio.food.util.VendorViews;
import com.beldavio.food.views.StrokeTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class EaterResultMapActivity extends MapActivity implements View.OnClickListener, LocationListener
{
	private Button backButton;
    private StrokeTextView titleView;
    private Button shareButton;
    private Restaurant eaterResult;
    LeheMapView mapView = null;
    private MapController mapController = null;
    /**
     * This zoom is applied by resetMapView together with the default centre.
     */
    private int defaultZoom = 6;
    //pop layout
	int popAnimDuration = 300;
	/**
	 * Holds the group list popup; its visibility decides whether Back closes the popup or the
	 * activity.
	 */
	View scrollLayout;
	LinearLayout popContainer;
	Projection projection;
	//pop layout
	ShareHelper shareHelper;
	
	/**
	 * Set only when a first-use layout is shown; onKeyDown then routes Back to a click on it.
	 */
	View rookieLayer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eaterresultmap);
		// An absent extra logs a debug message and calls finish, but the rest of onCreate still
		// runs.
		eaterResult = (Restaurant)getIntent().getSerializableExtra("EXTRA_EATER_RESULT");
		if(this.eaterResult == null)
		{
			AppUtils.logDebug("LEHE_FOOD", "eaterResult is null.");
			finish();
		}
		backButton = (Button) findViewById(R.id.butnLeft);
        backButton.setText(R.string.header_butn_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        titleView = (StrokeTextView) findViewById(R.id.mainTitle);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(R.string.eat_foot);
		try
		{
			LeheApplication app = (LeheApplication) this.getApplication();
			if (app.mapManager == null)
			{
				app.mapManager = new BMapManager(this.getApplication());
				app.mapManager.init(app.mapKey, new MapManagerListener());
			}
			app.mapManager.start();
			super.initMapActivity(app.mapManager);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			finish();
		}
		scrollLayout = findViewById(R.id.scrollLayout);
		popContainer = (LinearLayout)findViewById(R.id.popBaseLayout);
		// A click on the popup area goes to MapRefreshClickListener.
		scrollLayout.setOnClickListener(new MapRefreshClickListener(this));
		shareButton = (Button)findViewById(R.id.butnShare_my_foot);
		shareButton.setOnClickListener(this);
		findViewById(R.id.titleLine).setVisibility(View.GONE);
		mapView = (LeheMapView) findViewById(R.id.mapView);
		mapController = mapView.getController();
		mapView.setListener(this);
		mapView.showButtons();
		
		// The location dot overlay is added only when a current location is known, and it is added
		// under mapLock like the vendor overlays.
		final GeoPoint myLocation = LeheApplication.getCurrentLocation();
		if (myLocation != null)
		{
			try
			{
				synchronized (mapLock)
				{
					LocationDotOverlay overlay = new LocationDotOverlay();
					this.mapView.getOverlays().add(overlay);	
					mapView.postInvalidate();	
				}
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				AppUtils.logException(ex);
			}
		}
		LoadAllTask task = new LoadAllTask(this, new EaterResultMapCallback(this));
		TaskExecutor.executeTask(task, new Object[0]);
		// Centres the map at the default zoom right away; onResume repeats this each time the
		// activity returns.
		resetMapView();
		
		// A positive layout id means a first-use layout exists for the Foot tab. Both it and the
		// rookie layer must be found before a dismiss listener is attached.
		final int layoutId = AppUtils.getRookieLayoutId(this, TabType.Foot);
		if(layoutId > 0)
		{
			final View layout = findViewById(layoutId);
			if(layout != null)
			{
				layout.setVisibility(View.VISIBLE);
				rookieLayer = findViewById(R.id.layoutRookie);
				rookieLayer.setOnClickListener(new FootDismissClickListener(this, layout));
			}
		}
	}

	@Override
	public void onClick(View view)
	{
		int id = view.getId();
		if (id == R.id.butnLeft)
		{
			finish();
		}
        else if (id == R.id.butnShare_my_foot)
        {
			// The map buttons are hidden before the drawing cache is built, so the shared bitmap
			// does not show them. They are shown again once the dialog is opened.
			mapView.hideButtons();
			mapView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
			mapView.setDrawingCacheEnabled(true);
			mapView.setWillNotCacheDrawing(false);
			mapView.setWillNotDraw(false);
			mapView.buildDrawingCache(true);
			final Bitmap bitmap = mapView.getDrawingCache();
			// The share types and their labels are built in the same order, so the dialog listener
			// can map a chosen label position back to a share type.
			final List shareTypes=ShareHelper.getShareTypes(this.getApplicationContext(), ShareScene.Eater);
			final List<String> listShareWay=ShareHelper.getShareLabels(this.getApplicationContext(), shareTypes, ShareScene.Eater);
			new DialogHelper(R.string.share_way).showListDialog(this, listShareWay, new MapMarkerDialogListener(this,shareTypes,bitmap));
			mapView.showButtons();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if(shareHelper.weiboAuth != null)
		{
			shareHelper.weiboAuth.a(requestCode, resultCode, data);
		}
		if(shareHelper.tencentApi != null)
		{
			shareHelper.tencentApi.a(requestCode, resultCode, data);
		}
	}

	@Override
	protected boolean isRouteDisplayed()
	{
		return false;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		if (mapView != null)
		{
			this.mapView.destroyDrawingCache();
			mapView = null;
		}
	}
	/**
	 * Returns true for Back whenever routing succeeds, even when the popup was only closed. If
	 * routing throws, the key falls through to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			try
			{
				if(this.rookieLayer != null)
				{
					rookieLayer.performClick();
				}
				else
				{
					handleBackPressed();
				}
				return true;
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onPause()
	{
		super.onPause();
		StatisticsManager.startStatistics(this);
		LeheApplication app = (LeheApplication) this.getApplication();
		if (app.mapManager != null)
		{
			app.mapManager.stop();
		}
	}

	/**
	 * The map is recentred at the default zoom each time the activity resumes.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		StatisticsManager.stopStatistics(this);
		resetMapView();
		LeheApplication app = (LeheApplication) this.getApplication();
		if (app.mapManager != null)
		{
			app.mapManager.start();
		}
	}

	/**
	 * Does nothing when there is no controller or no default centre.
	 */
	private void resetMapView()
	{
		GeoPoint point = LeheApplication.getDefaultCenter();
		if (mapController != null && point != null)
		{
			mapController.setZoom(defaultZoom);
			mapController.setCenter(point);
		}
	}
	
	int popMaxDistance = 300;

	/**
	 * The zoom is stored before the rebuild because refreshVendorOverlays compares zoomLevel with
	 * the maximum zoom to decide on detail views.
	 */
	public final void onZoomChanged(int zoom)
	{
		zoomLevel = zoom;
		synchronized (mapLock)
		{
			refreshVendorOverlays();
		}
	}
	
	public final void onMapLongPress(GeoPoint point)
	{
		
	}

	public final void onMapTap()
	{
		
	}

	/**
	 * Moves the map to the current location only when one is known.
	 */
	public final void onLocateClick()
	{
		final GeoPoint geo = LeheApplication.getCurrentLocation();
		if (geo != null)
		{
			mapController.animateTo(geo);
		}
	}

	/**
	 * The Food objects to draw; refreshVendorOverlays returns immediately while this is null.
	 */
	ArrayList  vendors;
	/**
	 * Maps a leading vendor's name to the list of nearby vendors grouped under it.
	 */
	private HashMap overlayMap= new HashMap();
	/**
	 * Names of vendors absorbed into another vendor's group; these get no pop view of their own.
	 */
	private Set groupedVendors=new HashSet();
	/**
	 * Horizontal and vertical pixel distances below which two vendors are grouped; spacingY
	 * changes to 50 dp at the maximum zoom.
	 */
	private int spacingX=60; //横向间距
	private int spacingY=30; //纵向间距
	private final String mapLock="MAP_LOCK";
	/**
	 * Tag placed on every vendor pop view so the next refresh can find and remove it.
	 */
	private String overlayTag="OVERLAY";
	int zoomLevel = 0;
	/**
	 * Inflates one pop view anchored at the vendor's location by its bottom centre. Any exception
	 * is printed and the view is still returned, possibly unfilled.
	 */
	private View createVendorPopView(boolean isRight, List aroundVendor, boolean detail, Food vendor)
	{
		View popView = getLayoutInflater().inflate(R.layout.pop_view_vendor, null);
		try
		{
			TextView tvName = (TextView)popView.findViewById(R.id.tvName);
			TextView group = (TextView)popView.findViewById(R.id.tvGroup);
			TextView avg = (TextView)popView.findViewById(R.id.tvAvg);
			TextView category = (TextView)popView.findViewById(R.id.tvCategory);
			View layoutDetail = popView.findViewById(R.id.layoutDetail);
			View layoutContent = popView.findViewById(R.id.layoutContent);
			tvName.setText(vendor.getNickname());
			if(isRight)
			{
				layoutDetail.setVisibility(View.GONE);
				group.setVisibility(View.VISIBLE);
				// The badge counts the vendor itself plus its neighbours; two neighbours show "3".
				group.setText(String.valueOf(aroundVendor.size() + 1));
				layoutContent.setOnClickListener(new MapVendorClickListener(this, vendor, aroundVendor, popView));
			}
			else
			{
				group.setVisibility(View.GONE);
				layoutDetail.setVisibility(View.GONE);
				// Detail mode fills the average field from the extra info title and the category
				// field from the price.
				if(detail)
				{
					layoutDetail.setVisibility(View.VISIBLE);
					avg.setText(getString(R.string.personAvg) + vendor.getExtraInfo().getTitle());
					category.setText(String.valueOf(vendor.getPrice()));
				}
				layoutContent.setOnClickListener(new VendorOrderClickListener(this, vendor, popView));
			}
			final GeoPoint location = toGeoPoint(vendor.getLocation());
			MapView.LayoutParams params = new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,
					MapView.LayoutParams.WRAP_CONTENT, location, 0, 0, MapView.LayoutParams.BOTTOM_CENTER);
			popView.setLayoutParams(params);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return popView;
	}
	
	final void hidePopView()
	{
		try
		{
			if(scrollLayout != null)
			{
				Animation anim = AlphaAnimations.fadeOut(popAnimDuration/2);
				anim.setAnimationListener(new FadeOutAnimationListener(this));
				scrollLayout.startAnimation(anim);
			}
			if(popContainer != null)
			{
				popContainer.removeAllViews();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Converts degrees to int microdegrees, truncating, then passes the point through gcjToBaidu;
	 * a latitude of 31.2 becomes 31200000 before conversion.
	 */
	private static GeoPoint toGeoPoint(GeoPoint2 gpsPoint)
	{
		return GeoPointUtil.gcjToBaidu(new GeoPoint((int)(gpsPoint.getLatitude() * 1e6), (int)(gpsPoint.getLongitude() * 1e6)));
	}
	
	/**
	 * Returns false when it only closed the open popup and true after finishing the activity.
	 */
	private boolean handleBackPressed()
	{
		try
		{
			if(scrollLayout != null && scrollLayout.getVisibility() == View.VISIBLE)
			{
				hidePopView();
				return false;
			}
			finish();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			finish();
		}
		return true;
	}
	/**
	 * Rebuilds every vendor pop view for the current projection. It removes the old tagged views,
	 * groups nearby vendors, then adds the single views followed by the group leaders.
	 */
	final void refreshVendorOverlays()
	{
        if (vendors == null) return;
		try
		{
			// Iterating from the last child down keeps removals from shifting the indices still to
			// be visited.
			for (int i = this.mapView.getChildCount() - 1; i >= 0; i--)
			{
				final View view = mapView.getChildAt(i);
				if (view != null && view.getTag()!=null && String.valueOf(view.getTag()).equals(this.overlayTag))
				{
					mapView.removeView(view);
				}
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		try
		{
			synchronized (mapLock)
			{
				overlayMap.clear();
				groupedVendors.clear();
				// Detail views appear only at the map's maximum zoom level. Nothing sets spacingY
				// back afterwards, so later refreshes keep the 50 dp value.
				boolean detail = zoomLevel == mapView.getMaxZoomLevel();
				if(detail)
				{
					spacingY = AppUtils.dpToPx(this, 50.0F);
				}
				projection=mapView.getProjection();
				for(int index=0; index < vendors.size(); index++)
				{
					Food current = (Food)vendors.get(index);
					if(index == 0)
					{
						try
						{
							AppUtils.logDebug("LEHE_FOOD","drawAreaLocation");
						}
						catch (Exception ex)
						{
							ex.printStackTrace();
						}
					}
					
					// Each vendor joins the first earlier, ungrouped vendor closer than spacingX
					// and spacingY in screen pixels. With 60 and 30, A(100,100) and B(140,120)
					// give dx 40 and dy 20, so B joins A. C(100,135) has dy 35 from A and B is
					// already grouped, so C stays alone.
					for(int i=0; i < index; i++)
					{
						if(index == i)
							continue;
						Food previous = (Food)vendors.get(i);
						if (groupedVendors.contains(previous.getName())) continue;
						Point currentP = new Point();
						Point previousP = new Point();
						projection.toPixels(toGeoPoint(current.getLocation()), currentP);
						projection.toPixels(toGeoPoint(previous.getLocation()), previousP);
						if(Math.abs(currentP.x-previousP.x) < spacingX && Math.abs(currentP.y-previousP.y) < spacingY)
						{
							groupedVendors.add(current.getName());
							// Groups are keyed by vendor name, so vendors with the same name share
							// one entry.
							List group = (List)overlayMap.get(previous.getName());
							if(group == null)
							{
								List list = new ArrayList();
								list.add(current);
								overlayMap.put(previous.getName(), list);
							}
							else
							{
								((List)overlayMap.get(previous.getName())).add(current);
							}
							// Stops after the first match, so a vendor belongs to at most one
							// group.
							break;
						}
					}
				}
				List rightPop = new ArrayList();
				Iterator iterator = vendors.iterator();
				while(iterator.hasNext())
				{
					Food current = (Food)iterator.next();
					if(current != null)
					{
						// Ungrouped vendors with neighbours are kept back as leaders. The others
						// get a single pop view at once, with a null neighbour list.
						if (groupedVendors.contains(current.getName())) continue;
						List list = (List)overlayMap.get(current.getName());
						if(list != null && list.size() > 0)
						{
							rightPop.add(current);
						}
						else
						{
							View v = createVendorPopView(false, list,detail, current);
							v.setTag(this.overlayTag);							
							this.mapView.addView(v);
						}
					}
				}
				// Leaders are added after the single views, so later child order draws them on top
				// of those.
				Iterator iterator1 = rightPop.iterator();
				while(iterator1.hasNext())
				{
					Food current = (Food)iterator1.next();
					View v = createVendorPopView(true, (List)overlayMap.get(current.getName()),detail,current);
					v.setTag(this.overlayTag);
					this.mapView.addView(v);
				}
				
				// Keeps the map buttons above the newly added pop views.
				this.mapView.bringButtonsToFront();
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Sorts the given list in place with VendorComparator and returns that same list.
	 */
	List sortVendors(List list)
	{
		Collections.sort(list, new VendorComparator(this));
		return list;
	}

	// shows the vendor and its grouped neighbours as a list popup
	void showVendorGroup(Food vendor, List aroundVendor)
	{
		// Items are appended to popContainer without clearing it; only hidePopView empties it.
		try
		{
			List list = new ArrayList();
			list.add(vendor);
			list.addAll(aroundVendor);
			for(int i=0; i < list.size(); i++)
			{
				Food item = (Food)list.get(i);
				View itemView = VendorViews.createVendorMapView(this, item);
				itemView.findViewById(R.id.layoutItem).setOnClickListener(new VendorDetailClickListener(this, item));
				boolean first = i == 0;
				boolean last = i == list.size() - 1;
				// The first row gets the top background, the last the bottom, and the rest the
				// centre. A single-item list counts as first, so its row gets the top background.
				if(first)
				{
					itemView.findViewById(R.id.layoutItem).setBackgroundResource(R.drawable.pop_content_top);
				}
				else if(last)
				{
					itemView.findViewById(R.id.layoutItem).setBackgroundResource(R.drawable.pop_content_bottom);
				}
				else
				{
					itemView.findViewById(R.id.layoutItem).setBackgroundResource(R.drawable.pop_content_center);
				}
				popContainer.addView(itemView);
			}
			// Fades in over popAnimDuration, 300 ms, which is twice the fade-out time used by
			// hidePopView.
			Animation anim = AlphaAnimations.fadeIn(popAnimDuration);
			scrollLayout.startAnimation(anim);
			scrollLayout.setVisibility(View.VISIBLE);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
