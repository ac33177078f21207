/*
 * Shows a user profile card with a small map. onCreate reads the "personCard" preferences into a
 * Restaurant whose fields carry the profile values. bindEater fills the views and attaches click
 * listeners. onCreate then starts the application-wide BMapManager on a touch-locked map and runs
 * LoadDefaultTask with an EaterResultCallback. onPause stops that shared manager and onResume
 * restarts it, and onResume also recentres the map on the current location or the configured
 * default. shareHelper is created by bindWeiboAccount or bindTencentAccount and receives the
 * results that onActivityResult forwards.
 */
package com.beldavio.food.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapController;
import com.beldavio.food.listener.LocationListener;
import com.beldavio.food.util.AppConfig;
import com.beldavio.food.LeheApplication;
import com.beldavio.food.MapManagerListener;
import com.beldavio.food.R;
import com.beldavio.food.map.LeheMapView;
import com.beldavio.food.model.Restaurant;
import com.beldavio.food.task.LoadDefaultTask;
import com.beldavio.food.task.TaskExecutor;
import com.beldavio.food.util.ActivityLauncher;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.ImageOptions;
import com.beldavio.food.util.LoadingDialog;
import com.beldavio.food.util.ShareHelper;
import com.beldavio.food.util.ShareScene;
import com.beldavio.food.util.ShareType;
import com.beldavio.food.util.StatisticsManager;
import com.beldavio.food.views.StrokeTextView;

public class EaterResultActivity extends MapActivity implements View.OnClickListener, LocationListener
{
	/**
	 * Assigned to this activity itself in onCreate.
	 */
	public EaterResultActivity instance;
	boolean loaded;
	
	private Button backButton;
    private StrokeTextView titleView;

    @Override
	protected boolean isRouteDisplayed()
	{
		return false;
	}

	LoadingDialog profileHelper;

	private TextView eaterName;
	private TextView eaterType;//个人头衔
	private ImageView eaterImage;//头像
	private TextView collectionCount;//收藏的商家
	private TextView foodShareCount;//分享的美味照片
	private TextView weiboAccount;//微博账号
	private TextView tencentAccount;//腾讯微博账号
	private View favouriteLayout;//我的收藏商家按钮
	private View shareLayout;//我的分享按钮
	private View weiboLayout;//新浪微博按钮
	private View qqLayout;//腾讯微博按钮
	private TextView eatFootText;
	
	private TextView messageText;
	private View closeButton;
	View bottomLayout;
	
	private LeheMapView mapView = null;
	private int defaultZoom = 8;
	/**
	 * The lock is a string literal, so Java interns it, and it is the same object as the
	 * "MAP_LOCK" lock in EaterResultMapActivity.
	 */
	private final String mapLock = "MAP_LOCK";
	private MapController mapController = null;
	ShareHelper shareHelper;
	Restaurant eaterResult;

	/**
	 * The back button finishes the activity. The close label hides the tip area as INVISIBLE,
	 * which keeps its space, unlike the GONE used by bindEater when there is no tip.
	 */
	@Override
	public void onClick(View view)
	{
		int id = view.getId();
		if (id == R.id.butnLeft)
		{
			finish();
		}
		else if (id == R.id.tvEaterClose)
		{
			bottomLayout.setVisibility(View.INVISIBLE);
		}
	}

	int currentZoom = 0;

	/**
	 * Only records the zoom level in currentZoom; nothing else in this class reads it.
	 */
	public final void onZoomChanged(int zoom)
	{
		currentZoom = zoom;
		synchronized (mapLock)
		{
			if (this.eaterResult == null)
			{
			}
		}
	}

	/**
	 * Copies profile values out of the Restaurant fields onto the views; an empty value leaves the
	 * view's current text in place. Row click listeners are attached only when the matching count
	 * is a positive number or the matching account is not bound.
	 */
	void bindEater(Restaurant eaterResult)
	{
		if(!TextUtils.isEmpty(eaterResult.getDistrict()))
			eaterName.setText(eaterResult.getDistrict());
		//头衔图标
		int imgId = getResources().getIdentifier(String.format("rate_class%s", eaterResult.getImageUrl()), "drawable", getPackageName());
		// getIdentifier returns 0 when no drawable has the name built from the grade, so a grade
		// of "3" uses rate_class3 if it exists and otherwise falls back to the grade name as text.
		if(imgId != 0 )
		{
			eaterType.setBackgroundResource(imgId);
			eaterType.setText("");	
		}
		else
		{
			// Resource id 0 clears any title background left from an earlier bind.
			eaterType.setBackgroundResource(0);
			eaterType.setText(eaterResult.getShopName());
		}
		
		// eater image
		ImageOptions.loadAvatar(eaterResult.getShopId(), eaterImage);
		// The avatar becomes clickable only when there is an avatar id to share.
		if(!TextUtils.isEmpty(eaterResult.getShopId()))
		{	
			eaterImage.setOnClickListener(new EaterShareClickListener(this, eaterResult));
		}
		
		// collection 我的收藏（商户）
		if(!TextUtils.isEmpty(eaterResult.getPhone()))
			collectionCount.setText(eaterResult.getPhone());
		// A count of "0" or an empty count leaves the favourites row without a listener, so
		// tapping it does nothing.
		if(AppUtils.isPositiveNumber(eaterResult.getPhone()))
			favouriteLayout.setOnClickListener(new EaterFavoriteClickListener(this));

		// share my photos
		if(!TextUtils.isEmpty(eaterResult.getAddress()))
			foodShareCount.setText(eaterResult.getAddress());
		// The Weibo and Tencent account texts below are shown only when getWeiboBound and
		// getOpenNow on filterParams return true.
		if(AppUtils.isPositiveNumber(eaterResult.getAddress()))
			shareLayout.setOnClickListener(new EaterUploadClickListener(this));

		//微博账号
		if(!TextUtils.isEmpty(eaterResult.getOpeningHours()) && LeheApplication.filterParams.getWeiboBound())
			weiboAccount.setText(eaterResult.getOpeningHours());
		

		//腾讯微博账号
		if(!TextUtils.isEmpty(eaterResult.getDescription()) && LeheApplication.filterParams.getOpenNow())
			tencentAccount.setText(eaterResult.getDescription());

		//footstep text
		if(TextUtils.isEmpty(eaterResult.getTagsText()))
			eatFootText.setText("");
		else
		{
			eatFootText.setText(eaterResult.getTagsText());
		}
		
		//tips
		String tipText = eaterResult.getLandmark();
		if(!TextUtils.isEmpty(tipText))
		{
			bottomLayout.setVisibility(View.VISIBLE);
			messageText.setVisibility(View.VISIBLE);
			messageText.setText(tipText);
		}
		else
		{
			bottomLayout.setVisibility(View.GONE);
		}
		
		//按钮
		if(LeheApplication.filterParams.getWeiboBound())
			weiboLayout.setOnClickListener(null);
		else
			weiboLayout.setOnClickListener(new EaterToggleClickListener(this));
		
		// A bound account gets a null listener so its row is inert; an unbound one gets a
		// listener. The Weibo row above follows the same rule with getWeiboBound.
		if(LeheApplication.filterParams.getOpenNow())
			qqLayout.setOnClickListener(null);
		else
			qqLayout.setOnClickListener(new EaterRefreshClickListener(this));

	}

	/**
	 * Replaces any earlier ShareHelper; onActivityResult forwards results to whichever helper was
	 * created last.
	 */
	void bindWeiboAccount()
	{
		shareHelper = new ShareHelper();
		shareHelper.shareTo(this, ShareScene.Profile, ShareType.Weibo, null, null, null);
	}

	void bindTencentAccount()
	{
		shareHelper = new ShareHelper();
		shareHelper.shareTo(this, ShareScene.Profile, ShareType.Tencent, null, null, null);
	}
	
	/**
	 * Views are looked up before bindEater runs, because it writes to them. The map views are
	 * configured after the map manager has been initialised.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eaterresult);
		profileHelper = new LoadingDialog(this);
		instance = this;
		backButton = (Button) findViewById(R.id.butnLeft);
        backButton.setText(R.string.header_butn_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        titleView = (StrokeTextView) findViewById(R.id.mainTitle);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(R.string.header_title_eaterresult);
        eaterName = (TextView) findViewById(R.id.eater_name);
		eaterType = (TextView)findViewById(R.id.eater_type);
		eaterImage = (ImageView)findViewById(R.id.eater_image);
		collectionCount = (TextView)findViewById(R.id.collection_count);
		foodShareCount = (TextView)findViewById(R.id.food_share_count);
		weiboAccount = (TextView)findViewById(R.id.weibo_account);
		tencentAccount = (TextView)findViewById(R.id.tencent_account);
		eatFootText = (TextView)findViewById(R.id.eat_foot);
		
		favouriteLayout = findViewById(R.id.layoutFavourite);
		shareLayout = findViewById(R.id.layoutShare);
		weiboLayout = findViewById(R.id.layoutWeibo);
		qqLayout = findViewById(R.id.layoutQQ);
		
		bottomLayout = findViewById(R.id.layoutBottom);
		messageText = (TextView)findViewById(R.id.tvEaterMessage);
		closeButton = findViewById(R.id.tvEaterClose);
		closeButton.setOnClickListener(this);
		bottomLayout.getViewTreeObserver().addOnPreDrawListener(new EaterPreDrawListener(this));
		
		// The preference keys map to Restaurant fields: name→district, grade→imageUrl,
		// gradename→shopName, favvendors→phone, sharephotos→address, weiboaccount→openingHours,
		// tencentaccount→description, tips→landmark, provs→tagsText. Missing keys become "".
		Restaurant restaurant = new Restaurant();
        SharedPreferences sp = getSharedPreferences("personCard", MODE_PRIVATE);
        restaurant.setDistrict(sp.getString("name", ""));
        restaurant.setImageUrl(sp.getString("grade", ""));
        restaurant.setShopName(sp.getString("gradename", ""));
        restaurant.setPhone(sp.getString("favvendors", ""));
        restaurant.setAddress(sp.getString("sharephotos", ""));
        restaurant.setOpeningHours(sp.getString("weiboaccount", ""));
        restaurant.setDescription(sp.getString("tencentaccount", ""));
        restaurant.setLandmark(sp.getString("tips", ""));
        restaurant.setTagsText(sp.getString("provs", ""));
        eaterResult = restaurant;
        if(eaterResult instanceof Restaurant)
		{
			bindEater((Restaurant) eaterResult);
		}
        // The BMapManager lives on the application object and is created and initialised with
        // mapKey only once. Any failure here prints the stack trace and finishes the activity.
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

		mapView = (LeheMapView) findViewById(R.id.mapView);
		mapView.lockTouch();
		mapController = mapView.getController();
		mapView.setListener(this);
		ViewGroup.LayoutParams params = mapView.getLayoutParams();
		// The map height is half of the screen width minus 20 px; a 480 px wide screen gives
		// (480-20)/2 = 230 px. The frame image below gets the same height.
		params.height = (this.getWindowManager().getDefaultDisplay().getWidth()-20)/2;
		mapView.setLayoutParams(params);
		
		ImageView image = (ImageView)findViewById(R.id.ivFrame);
		params = image.getLayoutParams();
		params.height = (this.getWindowManager().getDefaultDisplay().getWidth()-20)/2;
		image.setLayoutParams(params);
		
		loadEaterData();
		
	}
	public final void loadEaterData()
	{   
		// The task runs with an empty argument array, and its result goes to EaterResultCallback.
		LoadDefaultTask loadDefaultTask= new LoadDefaultTask(this, new EaterResultCallback(this));
		TaskExecutor.executeTask(loadDefaultTask, new Object[0]);
	}

	/**
	 * Passes the result on to whichever of the helper's Weibo and Tencent objects exists.
	 */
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

	/**
	 * Drops the map reference after freeing its drawing cache.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (mapView != null)
		{
			this.mapView.destroyDrawingCache();
			mapView = null;
		}
	}

	/**
	 * Stops the shared map manager while the activity is paused; onResume starts it again.
	 */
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

	@Override
	protected void onResume()
	{
		super.onResume();
		// With no known location, the centre is the configured default in degrees times 1E6,
		// truncated to int; a latitude of 39.9 becomes 39900000.
		GeoPoint point = LeheApplication.getCurrentLocation();
		if(point == null)
			point = new GeoPoint((int) (AppConfig.defaultLatitude * 1E6), (int) (AppConfig.defaultLongitude * 1E6));
		mapController.setZoom(defaultZoom);
		mapController.setCenter(point);
		mapView.postInvalidate();
		StatisticsManager.stopStatistics(this);
		LeheApplication app = (LeheApplication) this.getApplication();
		if (app.mapManager != null)
		{
			app.mapManager.start();
		}
	}

	/**
	 * A long press and a plain tap both open the location settings screen with the stored location
	 * error.
	 */
	public final void onMapLongPress(GeoPoint point)
	{
		ActivityLauncher.openSettingLocation(this, LeheApplication.locationError);		
	}

	public final void onMapTap()
	{
		ActivityLauncher.openSettingLocation(this, LeheApplication.locationError);
	}

	/**
	 * Moves the map to the current location only when one is known; otherwise it does nothing.
	 */
	public final void onLocateClick()
	{
		final GeoPoint geo = LeheApplication.getCurrentLocation();
		if (geo != null)
		{
			mapController.animateTo(geo);
		}
	}

}
