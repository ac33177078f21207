/*
 * Runs the settings screen. onCreate inflates the layout, finds and wires every row and toggle,
 * and fills their texts from the shared LeheApplication.filterParams state and the selected
 * address. onClick handles row taps: it opens choice dialogs, launches other screens, flips
 * switches, changes the Weibo or Tencent binding, or starts a version check. Location broadcasts
 * reach showLocationChange and showLocationDesc. onResume redraws the binding rows and location
 * texts so changes made on other screens show on return. The update receiver is registered only
 * when a version check starts, and onDestroy unregisters it together with the location receiver.
 */
package com.beldavio.food.activities;

import android.app.AlertDialog;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.beldavio.analytics.Analytics;
import com.beldavio.food.BaseActivity;
import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.api.ApiClient;
import com.beldavio.food.loc.LocationChangedReceiver;
import com.beldavio.food.loc.LocationHelper;
import com.beldavio.food.task.UpdateRecordTask2;
import com.beldavio.food.util.ActivityLauncher;
import com.beldavio.food.util.AppConfig;
import com.beldavio.food.util.AppInitializer;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.BitmapUtils;
import com.beldavio.food.util.DialogHelper;
import com.beldavio.food.util.FilterParams;
import com.beldavio.food.util.ShareScene;
import com.beldavio.food.util.ShareType;
import com.beldavio.food.util.StatisticsManager;
import com.beldavio.food.task.TaskExecutor;

import java.io.Serializable;
import java.util.ArrayList;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * AppConfig instance assigned at the start of onCreate; bindLocationSettings passes it to the
	 * describe methods, so it must be set before that first bind.
	 */
	AppConfig cityData;
	private Button backButton;
	private TextView titleText;
	private View customCameraLayout;
	private View locationLayout;
	private View distanceLayout;
	private View cuisineLayout;
	private View priceLayout;
	private View versionLayout;
	private View soundLayout;
	private View shakeListLayout;
	private View mainlandLayout;
	private View feedbackLayout;
	private View weiboSyncLayout;
	private View tencentSyncLayout;
	private View addVendorLayout;
	private View marketingLayout;
	private View helpLayout;
	private View wxLayout;
	private TextView locationText;
	private TextView distanceText;
	private TextView cuisineText;
	private TextView priceText;
	private TextView versionText;	
	private TextView customCameraText;
	private TextView soundText;
	private TextView shakeListText;
	private TextView communicationText;
    private TextView weiboSyncText;
    private TextView tencentSyncText;
	private ToggleButton customCameraToggle;
	private ToggleButton mainlandToggle;
	private ToggleButton soundToggle;
	private ToggleButton shakeListToggle;
	ToggleButton weiboSyncToggle;
	ToggleButton tencentSyncToggle;
	/**
	 * onClick starts a version check only while this is false.
	 */
	boolean updateChecking = false;
    /**
     * Registered in onCreate for the location-changed and description-changed actions; onDestroy
     * unregisters it and sets it to null.
     */
    private LocationChangedReceiver locationReceiver;

	/**
	 * Builds the update prompt with the version formatted into the title. The positive button
	 * hands the url to DownloadConfirmListener, and the neutral button hands versionCode to
	 * IgnoreVersionClickListener. The negative button has a null listener, so it only closes the
	 * dialog.
	 */
	static void showUpdateDialog(SettingActivity activity, String url, String message, String version, int versionCode) {
		new AlertDialog.Builder(activity).setTitle(activity.getResources().getString(R.string.download, version))
				.setMessage(message).setIcon(android.R.drawable.ic_dialog_info)
				.setNegativeButton(R.string.msg_negative, null)
				.setPositiveButton(R.string.msg_positive, new DownloadConfirmListener(activity, url))
				.setNeutralButton(R.string.msg_nomore, new IgnoreVersionClickListener(activity, versionCode)).show();
	}

	// Drops the update receiver reference; always returns null.
	static UpdateReceiver clearUpdateReceiver(SettingActivity activity) {
		activity.updateReceiver = null;
		return null;
	}

	/**
	 * Re-finds the location, distance, cuisine and price texts and fills them on each call; it
	 * runs from onCreate and again from onResume. For example, an empty selected address shows the
	 * requesting placeholder until a location broadcast replaces it.
	 */
	final void bindLocationSettings()
	{
		FilterParams filterParams = LeheApplication.filterParams;
		
		locationText = (TextView) findViewById(R.id.tvLocation);
		if (TextUtils.isEmpty(LocationHelper.getSelectedAddress())) {
			locationText.setText(R.string.location_requesting);
		}
		else {
			locationText.setText(LocationHelper.getSelectedAddress());
		}
		distanceText = (TextView) findViewById(R.id.tvDistance);
		distanceText.setText(filterParams.describeRadius(cityData));
		cuisineText = (TextView) findViewById(R.id.tvCuisine);
		cuisineText.setText(filterParams.describeCuisine(cityData));
		priceText = (TextView) findViewById(R.id.tvPrice);
		priceText.setText(filterParams.describePrice(cityData));
	}

	/**
	 * Needs shakeListToggle assigned first, and onCreate does that. The listener is already
	 * attached by then, so setChecked calls ListModeListener whenever the stored mode differs from
	 * the layout's default state.
	 */
	final void bindShakeListSetting()
	{
		shakeListToggle.setChecked(LeheApplication.filterParams.getListMode());

		shakeListText = (TextView) findViewById(R.id.tvShakeList);
		if (LeheApplication.filterParams.getListMode() == false) {
			shakeListText.setText(R.string.settings_lsit_mode_off);
		}
		else {
			shakeListText.setText(R.string.settings_lsit_mode_on);
		}
	}

	/**
	 * The switch and its label follow getPrefetched. As with the other bind methods, setChecked
	 * runs the attached CustomCameraListener only when the checked state actually changes.
	 */
	final void bindCustomCameraSetting()
	{
		customCameraToggle.setChecked(LeheApplication.filterParams.getPrefetched());

		customCameraText = (TextView) findViewById(R.id.tvCustomCamera);
		if (LeheApplication.filterParams.getPrefetched()) {
			customCameraText.setText(R.string.settings_custom_camera_on);
		}
		else {
			customCameraText.setText(R.string.settings_custom_camera_off);
		}
	}

	/**
	 * Mirrors getSoundEnabled into the switch and picks the on or off label.
	 */
	final void bindSoundSetting()
	{
		soundToggle.setChecked(LeheApplication.filterParams.getSoundEnabled());

		soundText = (TextView) findViewById(R.id.tvSound);
		if (LeheApplication.filterParams.getSoundEnabled()) {
			soundText.setText(R.string.settings_sound_on);
		}
		else {
			soundText.setText(R.string.settings_sound_off);
		}
	}

	/**
	 * onCreate has already set this value before attaching MainlandListener, so this second
	 * setChecked changes nothing and does not call the listener.
	 */
	final void bindMainlandSetting()
	{
		mainlandToggle.setChecked(LeheApplication.filterParams.getMainland());
	}

	/**
	 * Analytics records the state the user is moving to, the negation of the current flag. When
	 * bound, it starts a mode "2" UpdateRecordTask2 for Weibo, clears the local flag straight away
	 * and redraws the row. When unbound, it starts the share flow, and the row is redrawn later
	 * through onWeiboAuthorized.
	 */
	private void toggleWeiboSync() {
		Analytics.getInstance().trackCheck("SETTING_CHECKWEIBO", !LeheApplication.filterParams.getWeiboBound());
		if (LeheApplication.filterParams.getWeiboBound()) {
            TaskExecutor.executeTask(new UpdateRecordTask2(this, null), new Serializable[]{"2", ShareType.Weibo});
			LeheApplication.filterParams.setWeiboBound(false);
			onWeiboAuthorized();
		} else {
			shareHelper.shareTo(this, ShareScene.Other, ShareType.Weibo, null, null, null);
		}
	}

    /**
     * Same flow as toggleWeiboSync, with the Tencent binding read from and written to the
     * getOpenNow and setOpenNow flag.
     */
    private void toggleTencentSync() {
        Analytics.getInstance().trackCheck("SETTING_CHECKTENCENT", !LeheApplication.filterParams.getOpenNow());
        if (LeheApplication.filterParams.getOpenNow()) {
            TaskExecutor.executeTask(new UpdateRecordTask2(this, null), new Serializable[]{"2", ShareType.Tencent});
            LeheApplication.filterParams.setOpenNow(false);
            onQqAuthorized();
        } else {
            shareHelper.shareTo(this, ShareScene.Other, ShareType.Tencent, null, null, null);
        }
    }

    /**
     * Redraws the Weibo row from the stored flag. toggleWeiboSync and onResume call it. The
     * toggle's own click has already flipped its state, so this call puts it back in line with the
     * flag.
     */
    @Override
    public final void onWeiboAuthorized() {
        weiboSyncText = (TextView) findViewById(R.id.tvWeiboSync);
        if (LeheApplication.filterParams.getWeiboBound()) {
            weiboSyncToggle.setChecked(true);
            weiboSyncText.setText(R.string.settings_weibo_sync_desc);
        } else {
            weiboSyncToggle.setChecked(false);
            weiboSyncText.setText(R.string.settings_weibo_sync_unbind);
        }
    }

    /**
     * A non-null location means the position is known but not yet named, so the fetching
     * placeholder shows until showLocationDesc delivers the text. A null location shows the
     * location error.
     */
    public final void showLocationChange(Location location) {
        AppUtils.logDebug("LocationUtil", "SettingActivity onLocationChanged " + location);
        if (location != null) {
            locationText.setText(R.string.location_fetching_name);
        } else {
            locationText.setText(R.string.location_error_location);
        }
    }

    /**
     * A null or empty description shows the name error; any other text is shown as is.
     */
    public final void showLocationDesc(String arg) {
        AppUtils.logDebug("LocationUtil", "SettingActivity onLocationDescChanged " + arg);
        if (TextUtils.isEmpty(arg)) {
            locationText.setText(R.string.location_error_name);
        } else {
            locationText.setText(arg);
        }
    }

    /**
     * Redraws the Tencent row from getOpenNow, the same way onWeiboAuthorized handles the Weibo
     * row.
     */
    @Override
    public final void onQqAuthorized() {
        tencentSyncText = (TextView) findViewById(R.id.tvWeiboSyncToTencent);
        if (LeheApplication.filterParams.getOpenNow()) {
            tencentSyncToggle.setChecked(true);
            tencentSyncText.setText(R.string.settings_tencent_sync_desc);
        } else {
            tencentSyncToggle.setChecked(false);
            tencentSyncText.setText(R.string.settings_qq_sync_unbind);
        }
    }

	@Override
	public void onBackPressed() {
	    super.onBackPressed();
        // Called after super so that the back animation pair replaces the default transition of
        // the finishing activity.
        overridePendingTransition(R.anim.back_incoming, R.anim.back_outgoing);
	}

    @Override
	public void onClick(View view) {
		AppUtils.logDebug("LEHE_FOOD", String.format("onClick view.getId()=%s", view.getId()));
		// One listener serves every row. The Weibo and Tencent rows and their toggles share a
		// case, so a tap on either reaches the same toggle method.
		switch (view.getId()) {
			case R.id.layoutCuisine:
			{
				Analytics.getInstance().trackEvent("SETTING_CUISINE", null);
				showCuisineChangeDialog();
			}
			break;

			case R.id.layoutPrice:
			{
				Analytics.getInstance().trackEvent("SETTING_PRICE",  null);
				// The current price index is preselected; PriceChoiceListener receives the user's
				// choice.
				new DialogHelper(R.string.dialog_select_price).showSingleChoiceDialog(this,
                        AppConfig.toNameArray(AppConfig.getInstance(this).priceItems),
                        LeheApplication.filterParams.getPriceIndex(), new PriceChoiceListener(this));
			}
			break;

			case R.id.layoutDistance:
			{
				Analytics.getInstance().trackEvent("SETTING_DISTANCE", null);
				// Same pattern as the price dialog, using the radius items and the stored radius
				// index.
				new DialogHelper(R.string.dialog_select_distance).showSingleChoiceDialog(this,
                        AppConfig.toNameArray(AppConfig.getInstance(this).radiusItems),
                        LeheApplication.filterParams.getRadiusIndex(), new DistanceChoiceListener(this));
			}
			break;

			case R.id.layoutLocation:
			{
                ActivityLauncher.openSettingLocation(this,
                        LocationHelper.getSelectedLocation());
            }
			
			break;

			case R.id. layoutVersion:
				if (!updateChecking) {
					Analytics.getInstance().trackEvent("SETTING_CHECKUPDATE", null);
					
					// The receiver for "ACTION_UPDATE_APP" is registered before the
					// VersionCheckTask starts, so a result broadcast cannot arrive before anything
					// is listening.
					updateReceiver = new UpdateReceiver(this);
					IntentFilter filter = new IntentFilter();
					filter.addAction("ACTION_UPDATE_APP");
					registerReceiver(updateReceiver, filter);
					
					TaskExecutor.executeTask(new VersionCheckTask(this));
				}
				break;
				
			case R.id.layoutCustomCamera:
				// Layout taps only flip the switch; the switch's change listener does the work.
				// The sound, shake-list and mainland rows work the same way.
				customCameraToggle.toggle();
				break;
		        
			case R.id.layoutHelp:
			{
				String helpUrl = getString(R.string.url_lehe_help);
				// The common parameter query is appended after a literal '?', so the help URL
				// resource is expected to carry no query of its own.
				ActivityLauncher.openWebView(this, HomeSection.Help, helpUrl + "?" + ApiClient.commonParamQuery(), "");
				Analytics.getInstance().trackEvent("SETTING_HELP", null);
			}
			break;

			case R.id.layoutSound:
				soundToggle.toggle();
				break;
				
			case R.id.layoutShakeList:
				shakeListToggle.toggle();
				break;

			case R.id.layoutMainland:
				mainlandToggle.toggle();
				break;

			case R.id.layoutAddVendor:
			{
				Analytics.getInstance().trackEvent("SETTING_ADD_VENDOR", null);
				ActivityLauncher.openAddVendor(this);
			}
			break;

			case R.id.layoutFeedback:
			{
				Analytics.getInstance().trackEvent("SETTING_FEEDBACK", null);
				ActivityLauncher.openFeedback(this);
			}
			break;

			case R.id.layoutWx:
			{
				Analytics.getInstance().trackEvent("SETTING_WEIXIN", null);
				// Decodes a bundled drawable to use as the shared page's thumbnail.
				Bitmap bitmap = BitmapUtils.decodeResource(this, R.drawable.weixin_default);
				AppInitializer.shareWebpage(this, getString(R.string.url_recommend_weixin), getString(R.string.settings_wx_title),
				                            getString(R.string.settings_wx_content), bitmap);
			}
			break;

			case R.id.layoutMarketing:
			{
				String marketUrl = getString(R.string.url_lehe_market);
				// Same URL building as the help row, here for the marketing page.
				ActivityLauncher.openWebView(this, HomeSection.Marketing, marketUrl + "?" + ApiClient.commonParamQuery(), "");
				Analytics.getInstance().trackEvent("SETTING_APP_RECOMMEND", null);
            }
			break;

			case R.id.layoutSyncToWeibo:
			case R.id.tglWeiboSync:
			{
				toggleWeiboSync();
			}
			break;

            case R.id.layoutSyncToTencent:
            case R.id.tglWeiboSyncToTengXun:
            {
                toggleTencentSync();
            }
            break;

			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);

		// Must come before bindLocationSettings, which reads cityData.
		cityData = AppConfig.getInstance(this);

		// header navigation bar
        // back
		backButton = (Button) findViewById(R.id.butnLeft);
		backButton.setVisibility(View.VISIBLE);
		backButton.setText(R.string.header_butn_back);
		backButton.setOnClickListener(new BackClickListener(this));
		// title
		titleText = (TextView) findViewById(R.id.mainTitle);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(R.string.header_title_setting);
		// find settings
		customCameraLayout = findViewById(R.id.layoutCustomCamera);
		helpLayout = findViewById(R.id.layoutHelp);
		locationLayout = findViewById(R.id.layoutLocation);
		distanceLayout = findViewById(R.id.layoutDistance);
		cuisineLayout = findViewById(R.id.layoutCuisine);
		priceLayout = findViewById(R.id.layoutPrice);
		versionLayout = findViewById(R.id.layoutVersion);
		soundLayout = findViewById(R.id.layoutSound);
		shakeListLayout = findViewById(R.id.layoutShakeList);
		mainlandLayout = findViewById(R.id.layoutMainland);
		feedbackLayout = findViewById(R.id.layoutFeedback);
		weiboSyncLayout = findViewById(R.id.layoutSyncToWeibo);
        tencentSyncLayout = findViewById(R.id.layoutSyncToTencent);
		addVendorLayout = findViewById(R.id.layoutAddVendor);
		marketingLayout = findViewById(R.id.layoutMarketing);
		wxLayout = findViewById(R.id.layoutWx);

		// For this channel value the WeChat row is hidden; its click listener is still attached,
		// but it cannot be tapped while gone.
		if ("24700".equals(LeheApplication.channel)) {
			wxLayout.setVisibility(View.GONE);
		}

		weiboSyncToggle = (ToggleButton) findViewById(R.id.tglWeiboSync);
		// The checked state is set before the change listeners are attached, so this first
		// assignment runs no listener.
		weiboSyncToggle.setChecked(LeheApplication.filterParams.getWeiboBound());
        tencentSyncToggle = (ToggleButton) findViewById(R.id.tglWeiboSyncToTengXun);
        tencentSyncToggle.setChecked(LeheApplication.filterParams.getOpenNow());

		weiboSyncToggle.setOnCheckedChangeListener(new MainlandCheckListener(this));
        tencentSyncToggle.setOnCheckedChangeListener(new ModeCheckListener(this));

        // Each toggle gets its listener first and is then bound, so the bind methods can run the
        // listeners when the stored state differs from the layout default.
        customCameraToggle = (ToggleButton) findViewById(R.id.tglCustomCamera);
        customCameraToggle.setOnCheckedChangeListener(new CustomCameraListener(this));
        bindCustomCameraSetting();

        soundToggle = (ToggleButton) findViewById(R.id.tglSound);
        soundToggle.setOnCheckedChangeListener(new SoundListener(this));
        bindSoundSetting();

        shakeListToggle = (ToggleButton) findViewById(R.id.tglShakeVendor);
        shakeListToggle.setOnCheckedChangeListener(new ListModeListener(this));
        bindShakeListSetting();

		mainlandToggle = (ToggleButton) findViewById(R.id.tglMainland);
		mainlandToggle.setChecked(LeheApplication.filterParams.getMainland());
		mainlandToggle.setOnCheckedChangeListener(new MainlandListener(this));
		bindMainlandSetting();

		locationLayout.setOnClickListener(this);
		distanceLayout.setOnClickListener(this);
		cuisineLayout.setOnClickListener(this);
		priceLayout.setOnClickListener(this);

		versionLayout.setOnClickListener(this);
		customCameraLayout.setOnClickListener(this);
		helpLayout.setOnClickListener(this);
		soundLayout.setOnClickListener(this);
        shakeListLayout.setOnClickListener(this);
        mainlandLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
        weiboSyncLayout.setOnClickListener(this);
        tencentSyncLayout.setOnClickListener(this);
		addVendorLayout.setOnClickListener(this);
		// The two sync toggles also send clicks to onClick, which routes them to the same toggle
		// methods as their rows.
		weiboSyncToggle.setOnClickListener(this);
        tencentSyncToggle.setOnClickListener(this);
        marketingLayout.setOnClickListener(this);
		wxLayout.setOnClickListener(this);

		// version
		versionText = (TextView) findViewById(R.id.tvVersion);
		// Shows the current-version label with LeheApplication.version appended directly after it.
		versionText.setText(getString(R.string.current_version) + LeheApplication.version);

		// communication info
		communicationText = (TextView) findViewById(R.id.communication);
		// The communication line is hidden when the config has no text for it.
		if (TextUtils.isEmpty(cityData.communicationInfo)) {
			communicationText.setVisibility(View.GONE);
		} else {
			communicationText.setText(cityData.communicationInfo);
		}

		// bind views with settings
		bindLocationSettings();
        // The receiver delivers both broadcasts to this activity, whose showLocationChange and
        // showLocationDesc update the location text.
        locationReceiver = new LocationChangedReceiver(this);
        locationReceiver.registerAction(LocationChangedReceiver.actionLocationChanged);
        locationReceiver.registerAction(LocationChangedReceiver.actionLocationDescChanged);

		// For this channel the marketing and version rows are hidden, and the Tencent row takes
		// the bottom-row background so the group still ends with a bottom piece.
		if ("22214".equals(LeheApplication.channel)) {
			marketingLayout.setVisibility(View.GONE);
			versionLayout.setVisibility(View.GONE);
			tencentSyncLayout.setBackgroundResource(R.drawable.white_content_bottom);
		}

		if ("22205".equals(LeheApplication.channel)) {
			marketingLayout.setVisibility(View.GONE);
		}

		if ("23600".equals(LeheApplication.channel)
				|| "23601".equals(LeheApplication.channel)
				|| "23602".equals(LeheApplication.channel)) {
			versionLayout.setVisibility(View.GONE);
			// With the version row hidden for these channels, the marketing row becomes the last
			// row and takes the bottom background.
			marketingLayout.setBackgroundResource(R.drawable.white_content_bottom);
		}

        // Mode "0" queries the current Weibo and Tencent binding. Each result is handled by its
        // own callback, which stores the flag and redraws the row.
        TaskExecutor.executeTask(new UpdateRecordTask2(this, new SettingFlagCallback(this)), new Serializable[]{"0", ShareType.Weibo});
		// The Tencent query uses SettingShowCallback, while the Weibo query above uses
		// SettingFlagCallback.
		TaskExecutor.executeTask(new UpdateRecordTask2(this, new SettingShowCallback(this)), new Serializable[]{"0", ShareType.Tencent});

		// 网络数据包调试开关
		if (LeheApplication.netDebugEnabled) {
			// The stub is inflated only when network debugging is on; tglNet exists only after
			// inflate, so the findViewById must follow it.
			final ViewStub stub = (ViewStub)findViewById(R.id.layoutNet);
			stub.inflate();
			ToggleButton tgl = (ToggleButton)findViewById(R.id.tglNet);
			tgl.setChecked(LeheApplication.netEnabled);
			tgl.setOnCheckedChangeListener(new NetworkSerializeListener(this));
		}
	}

	/**
	 * Shows a multi-choice dialog over the AppConfig cuisine names, starting from flags built by
	 * FilterParams.copyChecked.
	 */
	final void showCuisineChangeDialog() {
        DialogHelper dialog = new DialogHelper(R.string.dialog_select_cuisine);
        // The multi-choice entries come from the cuisine list of AppConfig, and the selected flags
        // are copied to match that list.
        ArrayList cuisines = AppConfig.getInstance(this).cuisineItems;
        String[] names = AppConfig.toNameArray(cuisines);
        // The same cuisineSelected array goes to both the choice listener and the save listener,
        // so the ticks the first records are what the second receives.
        boolean[] cuisineSelected = FilterParams.copyChecked(cuisines, LeheApplication.filterParams.getCuisineSelected());
        dialog.showMultiChoiceDialog(this,
                                     names, 
                                     cuisineSelected,
                                     new CityMultiChoiceListener(this, cuisines, names, cuisineSelected), 
                                     new SaveFlagsListener(this, cuisineSelected));
	}

	/**
	 * Set by onClick when a version check starts; clearUpdateReceiver and onDestroy reset it to
	 * null.
	 */
	UpdateReceiver updateReceiver = null;	
	@Override
	public void onDestroy() {
		FilterParams filterParams = LeheApplication.filterParams;

		// Runs before the receivers are unregistered.
		AppUtils.prefetchData(this);

		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, so only a registered one is unregistered, and the field is nulled
		// afterwards.
		if (updateReceiver != null) {
			unregisterReceiver(updateReceiver);
			updateReceiver = null;
		}

        if (locationReceiver != null) {
            unregisterReceiver(locationReceiver);
            locationReceiver = null;
        }

        super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// startStatistics sends the statistics SDKs' pause calls, as in every other screen; this
		// pairs with stopStatistics, their resume calls, in onResume.
		StatisticsManager.startStatistics(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		StatisticsManager.stopStatistics(this);
		// Both binding rows and the location texts are redrawn on every resume, so changes made
		// while the screen was hidden appear.
		onWeiboAuthorized();
        onQqAuthorized();
		
		bindLocationSettings();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
