/*
 * Shows the vendors found by a shake and rebuilds that list after each new shake. It also hides a
 * filter panel behind an animation that splits a screenshot of the list. onCreate reads intent
 * extras that choose shake mode, the background and an optional serialized PagedResult. If that
 * result has items they are shown at once; otherwise loadVendors starts a background task. Task
 * callbacks and listener classes re-enter through the static helpers, and the shared PanelState
 * and drawingCacheReady fields decide how expand, collapse and the back key behave.
 */
package com.beldavio.food.activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.beldavio.analytics.Analytics;
import com.beldavio.food.LeheApplication;
import com.beldavio.food.PanelState;
import com.beldavio.food.R;
import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.dialog.WebViewDialog;
import com.beldavio.food.listener.Refreshable;
import com.beldavio.food.listener.ShakeDetector;
import com.beldavio.food.model.Food;
import com.beldavio.food.model.ImageResources;
import com.beldavio.food.model.PagedResult;
import com.beldavio.food.task.IdQueryTask;
import com.beldavio.food.task.ListSaveTask;
import com.beldavio.food.task.TaskExecutor;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.BitmapUtils;
import com.beldavio.food.util.FilterPanel;
import com.beldavio.food.util.FilterParams;
import com.beldavio.food.util.LoadingDialog;
import com.beldavio.food.util.StatisticsManager;
import com.beldavio.food.util.VendorListType;
import com.beldavio.food.util.VendorViews;
import com.beldavio.food.views.StrokeTextView;
import com.beldavio.food.views.VerticalScrollView;

import java.util.ArrayList;

public class ShakeVendorListActivity extends Activity implements MediaPlayer.OnCompletionListener, Refreshable {
	
	/**
	 * Scroll timings for analytics. reportScroll logs only when the start time and the end time
	 * (or end flag) are non-zero. showVendors zeroes start, end and end flag but leaves
	 * scrollLastTime as it was.
	 */
	long scrollStartTime = 0;
	long scrollLastTime = 0;
	long scrollEndTime = 0;
	long scrollEndFlagTime = 0;
	String keyword = "";

	View titleLayout;
	private Button leftButton;
	private Button centerButton;
	private Button rightButton;
	LinearLayout listLayout;
	VerticalScrollView scrollLayout;
	StrokeTextView mainTitle;
	Bitmap backgroundBitmap;
	int backgroundResId;

	/**
	 * When true, which is the default if EXTRA_VENDOR_NOSHAKE is absent, onCreate creates the
	 * shake detector and the setting and reshake buttons. When false, shakeHelper stays null, so
	 * every shake and sensor call below does nothing and a fixed title is shown instead.
	 */
	private boolean noShake = true;
	ShakeDetector shakeHelper;

	/**
	 * Null-safe. Pauses shake handling while a message dialog is open, and showEmpty undoes it
	 * through startShake.
	 */
	public final void stopShake() {
		if (shakeHelper != null) {
			shakeHelper.setBusy();
		}
	}

	public final void startShake() {
		if (shakeHelper != null) {
			shakeHelper.setFree();
		}
	}

	@Override
	public final void refresh() {
		AppUtils.logDebug("LEHE_FOOD", "onSettingChanged");

		FilterParams fm = LeheApplication.filterParams;		
		AppUtils.prefetchData(this);

		ShakeApi.refreshTransId();
		hasRecommended = false;
		drawingCacheReady = true;
	}


	public ListSaveTask vendorTask = null;
	/**
	 * Incremented on every list build and handed to each fade runnable of that build as loadFlag.
	 */
	int loadCount = 0;
	boolean hasRecommended = false;

	/**
	 * After a list that contained a cost-level-1 vendor, this queries page 0 through IdQueryTask
	 * behind a loading dialog. Otherwise it runs ListSaveTask with the current filter params.
	 */
	private void loadVendors() {
		if (hasRecommended) {
			requestVendors(new LoadingDialog(this));
		} else {
			vendorTask = new ListSaveTask(this, new ShakeVendorListTaskCallback(this));
			TaskExecutor.executeTask(vendorTask, new ArrayList[] {LeheApplication.filterParams.buildParams(this)});
		}
	}

	private void requestVendors(LoadingDialog progressDialog) {
		IdQueryTask searcher = new IdQueryTask(this, new ShakeVendorListCallback(this, progressDialog));
		TaskExecutor.executeTask(searcher, new Integer[] {0});
	}

	/**
	 * Static entry points let the separate callback and listener classes reach this activity's
	 * private methods.
	 */
	static void showVendors(ShakeVendorListActivity activity, ArrayList vendors) {
		activity.showVendors(vendors);
	}

	static void handleResult(ShakeVendorListActivity activity, PagedResult result) {
		activity.showVendorDialog(result);
	}

	/**
	 * Nothing was shaken (the answer's is_none): says so and lets the list shake again.
	 */
	static void showEmpty(ShakeVendorListActivity activity, LoadingDialog dialog) {
		dialog.dismissDialog();
		AppUtils.showToast(activity, R.string.shake_shakers_vendors);
		activity.startShake();
	}

	static void expandPanel(ShakeVendorListActivity activity) {
		activity.expandAnimation();
	}

	static void collapsePanel(ShakeVendorListActivity activity) {
		activity.collapseAnimation(true);
	}

	/**
	 * Only the first page with a non-empty message opens the dialog, and shaking is paused while
	 * it is up. Setting the page index to 0 after show stops a second call with the same result
	 * from reopening it. If building or showing the dialog throws, shaking resumes at once.
	 */
	private void showVendorDialog(PagedResult result) {
		if(result.getPageIndex() == 1 && !TextUtils.isEmpty(result.getMessage())) {
			stopShake();

			WebViewDialog dialog = null;
			try {
				dialog = new WebViewDialog(this, result.getMessage());
				dialog.setOnDismissListener(new ShakeVendorListDismissListener(this));
				dialog.show();
				result.setPageIndex(0);
			} catch (Exception e) {
				e.printStackTrace();
				startShake();
			}
		}
	}

	/**
	 * An empty or null result only shows a toast and keeps the current list on screen.
	 */
	private void showVendors(ArrayList vendors) {
		if (vendors == null || vendors.size() <= 0) {
			AppUtils.showToast(this, R.string.shake_shakers_vendors_zero);
			return;
		}
		
		// Any vendor with cost level 1 marks the list as recommended, so the next load goes
		// through IdQueryTask instead of ListSaveTask.
		for (Object o : vendors) {
			Food v = (Food)o;
			if (v.getCostLevel() == 1) {
				hasRecommended = true;
			}
		}		

		// Reports the scroll timings of the list being replaced before they are reset for the new
		// one.
		reportScroll();
		scrollStartTime = 0;
		scrollEndTime = 0;
		scrollEndFlagTime = 0;
		keyword = "";
		
		Analytics.getInstance().logEvent("SHAKEVENDORLIST_BUILD", "");
		listLayout.removeAllViews();
		loadCount++;
		int loadFlag = loadCount;
		
		// Each row is added hidden and faded in by a delayed runnable. Row i starts after i * 150
		// ms, so the fifth row (i = 4) appears after 600 ms.
		for(int i = 0; i < vendors.size(); i++) {
			Food vendor = (Food)vendors.get(i);
			View v = null;
			if (vendor == null) {
				AppUtils.logDebug("LEHE_FOOD", "vendor is null");
			} else {
				v = VendorViews.bindVendorView(this, null, vendor, VendorListType.Recommend);
			}
			v.setVisibility(View.GONE);
			listLayout.addView(v);

			new Handler().postDelayed(new ShakeVendorListFadeRunnable(this, loadFlag, v), i * 150);
			v.findViewById(R.id.layoutItem).setOnClickListener(new ShakeVendorListItemClickListener(this, vendor));
		}
	}


	View animBaseLayout;
	ImageView upImage;
	ImageView downImage;
	ImageView downImageBackup;
	View viewsLayout;
	View upLayout;
	View downLayout;
	int slideDistance;

	/**
	 * The full snapshot and its two halves. All of them are recycled before each new expand and
	 * again in onDestroy.
	 */
	Bitmap drawingCacheBitmap;
	Bitmap[] drawingCacheBitmaps;

	/**
	 * Starts as COLLECT. This class sets only EXPANDING and COLLECTING; onKeyDown and onCompletion
	 * act only when the state is EXPAND.
	 */
	PanelState state = PanelState.COLLECT;
	int animDuration = 300;

	boolean drawingCacheReady = false;

	/**
	 * handleShake runs only when needShake is set and refresh has run since the last expand.
	 * Closing the panel without a settings change therefore does not shake. The animation runs
	 * from slideDistance back to 0, the reverse of expandAnimation.
	 */
	private void collapseAnimation(boolean needShake) {
		if (needShake && drawingCacheReady) {
			if (shakeHelper != null) {
				shakeHelper.handleShake();
			}
		}
		state = PanelState.COLLECTING;

		TranslateAnimation downAnim = new TranslateAnimation(0, 0, slideDistance, 0);
		downAnim.setFillAfter(true);
		downAnim.setDuration(animDuration);
		downAnim.setAnimationListener(new ShakeVendorListCollapseAnimationListener(this));
		downLayout.startAnimation(downAnim);
	}

	// Splits a snapshot of the list below the title bar and slides the lower half down to reveal the settings panel.
	private void expandAnimation() {
		state = PanelState.EXPANDING;

		try {
			if (drawingCacheBitmap != null) {
				drawingCacheBitmap.recycle();
				drawingCacheBitmap = null;
			}
			if (drawingCacheBitmaps != null) {
				for (Bitmap b : drawingCacheBitmaps) {
					if (b != null) {
						b.recycle();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The drawing cache is switched on just long enough to capture the scroll view's current
		// pixels.
		scrollLayout.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
		scrollLayout.setDrawingCacheEnabled(true);
		scrollLayout.setWillNotCacheDrawing(false);
		scrollLayout.setWillNotDraw(false);
		scrollLayout.buildDrawingCache(true);
		drawingCacheBitmap = scrollLayout.getDrawingCache();

		int[] location = new int[2];
		titleLayout.getLocationInWindow(location);
		// The split offset is the title bar's bottom edge measured from the top of the scroll
		// view, in window coordinates. For example, a title at y 50 with height 90 over a scroll
		// view at y 100 splits the snapshot 40 px down.
		int titleTop = location[1];
		scrollLayout.getLocationInWindow(location);
		int scrollTop = location[1];
		drawingCacheBitmaps = BitmapUtils.splitBitmap(drawingCacheBitmap,
				titleTop + titleLayout.getHeight() - scrollTop);

		// If splitBitmap returns null, nothing is shown or animated and the state is left at
		// EXPANDING.
		if (drawingCacheBitmaps != null) {
			upImage.setImageBitmap(drawingCacheBitmaps[0]);
			downImage.setImageBitmap(drawingCacheBitmaps[1]);

			ViewGroup.LayoutParams upParams = upLayout.getLayoutParams();
			upParams.height = drawingCacheBitmaps[0].getHeight();
			upLayout.setLayoutParams(upParams);

			ViewGroup.LayoutParams downParams = downLayout.getLayoutParams();
			downParams.height = drawingCacheBitmaps[1].getHeight();
			downLayout.setLayoutParams(downParams);

			animBaseLayout.setVisibility(View.VISIBLE);
			scrollLayout.setVisibility(View.GONE);

			int arrowHeight = AppUtils.dpToPx(this,
					BitmapUtils.decodeResource(this, R.drawable.bg_option_arrow).getHeight());
			viewsLayout.measure(-1, -2);
			// The lower half slides down by the panel's measured height less the arrow image
			// height. The negative top margin tucks the panel under the arrow by that same amount.
			slideDistance = viewsLayout.getMeasuredHeight() - arrowHeight;

			RelativeLayout.LayoutParams viewsParams = (RelativeLayout.LayoutParams) viewsLayout.getLayoutParams();
			viewsParams.topMargin = -arrowHeight;
			viewsLayout.setLayoutParams(viewsParams);

			TranslateAnimation downAnim = new TranslateAnimation(0, 0, 0, slideDistance);
			downAnim.setFillAfter(true);
			downAnim.setDuration(animDuration);
			downAnim.setAnimationListener(new ShakeVendorListExpandAnimationListener(this));
			downLayout.startAnimation(downAnim);

			// The halves now live in the image views, so the cache is turned off.
			// drawingCacheReady stays false until refresh sets it again.
			scrollLayout.setDrawingCacheEnabled(false);
			drawingCacheReady = false;
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		loadVendors();

		if (state == PanelState.EXPAND) {
			collapseAnimation(false);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vendor_list);

		// Clears the shared cached result held by ShakeActivity when this screen opens.
		ShakeActivity.cachedResult = null;
		
		noShake = getIntent().getBooleanExtra("EXTRA_VENDOR_NOSHAKE", true);
		if (noShake) {
			shakeHelper = new ShakeDetector(this, this);
			shakeHelper.setShakeListener(new ShakeVendorListShakeListener(this));
		}

		titleLayout = findViewById(R.id.layoutTitle);
		leftButton = (Button) findViewById(R.id.butnLeft);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setText(R.string.header_butn_back);
		leftButton.setOnClickListener(new ShakeVendorListCloseListener(this));
		if (noShake) {
			centerButton = (Button) findViewById(R.id.butnCenter);
			int resId = R.drawable.header_shake_setting;
			centerButton.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
			centerButton.setVisibility(View.VISIBLE);
			centerButton.setText(R.string.header_butn_shake_setting);
			centerButton.setOnClickListener(new ShakeVendorListOptionListener(this));
		} else {
			mainTitle = (StrokeTextView) findViewById(R.id.mainTitle);
			mainTitle.setText(R.string.header_title_vendor_same);
			mainTitle.stroke = true;
			mainTitle.setVisibility(View.VISIBLE);
		}
		if (noShake) {
			rightButton = (Button) findViewById(R.id.butnRight);
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.header_reshake, 0, 0);		
			rightButton.setText(R.string.header_butn_reshake);
			rightButton.setOnClickListener(new ShakeVendorListReshakeListener(this));
		}

		findViewById(R.id.titleLine).setVisibility(View.GONE);

		View filterView = findViewById(R.id.layoutSetting);
		new FilterPanel(this, this, filterView);

		listLayout = (LinearLayout) findViewById(R.id.listLayout);
		scrollLayout = (VerticalScrollView) findViewById(R.id.scrollLayout);

		// -1 means no background was passed, so one of the four vendor backgrounds is picked at
		// random.
		backgroundResId = getIntent().getIntExtra("EXTRA_VENDOR_BACKGROUND", -1);
		if (backgroundResId == -1) {
			backgroundResId = AppUtils.randomInt(4);
		}
		backgroundBitmap = ImageResources.loadVendorBitmap(this, backgroundResId);
		scrollLayout.setBackgroundDrawable(new BitmapDrawable(backgroundBitmap));
		
		scrollLayout.setScrollListener(new ShakeSensorListener2(this));

		animBaseLayout = findViewById(R.id.anim_base_layout);
		upImage = (ImageView) findViewById(R.id.img_up);
		downImage = (ImageView) findViewById(R.id.img_down);
		downImageBackup = (ImageView) findViewById(R.id.img_down_bak);
		viewsLayout = findViewById(R.id.views);
		upLayout = findViewById(R.id.layout_up);
		downLayout = findViewById(R.id.layout_down);

		upLayout.setOnClickListener(new ShakeVendorListExpandClickListener(this));
		downImageBackup.setOnClickListener(new ShakeVendorListExpandButtonClickListener(this));
		
		// A non-empty passed-in result is shown directly and may open its message dialog. An
		// absent or empty one triggers a load instead. Any exception is only printed.
		try {
			PagedResult result = (PagedResult)getIntent().getSerializableExtra("EXTRA_VENDOR_LIST");
			if (result == null) {
				result = new PagedResult();
			}
			if (result.getItems() != null && result.getItems().size() > 0) {
				showVendors(result.getItems());
				showVendorDialog(result);
			} else {
				loadVendors();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		reportScroll();
		
		if (backgroundBitmap != null) {
			backgroundBitmap.recycle();
			backgroundBitmap = null;
		}

		try {
			if (drawingCacheBitmap != null) {
				drawingCacheBitmap.recycle();
				drawingCacheBitmap = null;
			}
			if (drawingCacheBitmaps != null) {
				for (Bitmap b : drawingCacheBitmaps) {
					if (b != null) {
						b.recycle();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The second event uses scrollEndFlagTime only as its condition but passes the same times as
	 * the first event.
	 */
	private void reportScroll() {
		if (scrollStartTime != 0 && scrollEndTime != 0) {
			Analytics.getInstance().logScrollEvent("SHAKEVENDORLIST_SCROLL", "", keyword, scrollStartTime, 
					scrollLastTime, scrollEndTime);
		}
		if (scrollStartTime != 0 && scrollEndFlagTime != 0) {
			Analytics.getInstance().logScrollEvent("SHAKEVENDORLIST_SCROLL_END", "", keyword, scrollStartTime, 
					scrollLastTime, scrollEndTime);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;

		if (keyCode == KeyEvent.KEYCODE_BACK && state == PanelState.EXPAND) {
			collapseAnimation(true);
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}

		return consumed;
	}

	@Override
	protected void onPause() {
		ShakeActivity.needTransRefresh = true;
		ShakeActivity.resumeEnabled = false;

		if (shakeHelper != null) {
			shakeHelper.unregisterSensor();
		}

		StatisticsManager.startStatistics(this);

		super.onPause();
	}

	@Override
	protected void onResume() {
		if (shakeHelper != null) {
			shakeHelper.registerSensor();
		}
		startShake();

		StatisticsManager.stopStatistics(this);

		super.onResume();
	}
}
