/*
 * Shows dishes local to the user's position over a background bitmap. requestLocation either waits
 * for a fix through a LocationChangedReceiver or, when a selected location is already valid, runs
 * SaveLocationTask2 with a LocalDishCallback. showDishes turns the returned ExtraList into a title
 * and one tappable row per dish. The receiver and the bitmap are held between onCreate and
 * onDestroy, which unregisters the receiver and recycles the bitmap.
 */
package com.beldavio.food.activities;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldavio.food.NotifyBaseActivity;
import com.beldavio.food.R;
import com.beldavio.food.loc.LocationChangedReceiver;
import com.beldavio.food.loc.LocationHelper;
import com.beldavio.food.loc.LocationUtil;
import com.beldavio.food.model.ContactInfo;
import com.beldavio.food.model.ExtraList;
import com.beldavio.food.model.ImageResources;
import com.beldavio.food.model.KeyValue;
import com.beldavio.food.model.SearchCondition;
import com.beldavio.food.task.SaveLocationTask2;
import com.beldavio.food.task.TaskExecutor;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.LoadingDialog;
import com.beldavio.food.util.StatisticsManager;
import com.beldavio.food.util.TextHighlighter;
import com.beldavio.food.views.StrokeTextView;

public class LocalDishActivity extends NotifyBaseActivity implements
		View.OnKeyListener {
	/**
	 * Shared by the location request and its callbacks; an exception in requestLocation dismisses
	 * it.
	 */
	LoadingDialog loadingDialog;
	/**
	 * Non-null only after a location had to be requested; onDestroy unregisters it and clears the
	 * field.
	 */
	LocationChangedReceiver locationReceiver;

	private LinearLayout dishContainer;
	private TextView titleView;
	SearchCondition shakers;
	private View baseLayout;

	/**
	 * Taken from EXTRA_VENDOR_BACKGROUND, with -1 meaning a random index.
	 */
	int backgroundIndex;
	/**
	 * Owned by this activity and recycled in onDestroy.
	 */
	private Bitmap background;
	private Button leftButton;

	private StrokeTextView mainTitle;

	/**
	 * Once the dishes are shown, opens the page that the notification which started this screen
	 * points at (EXTRA_WEBDIALOG_URL); only once.
	 */
	static void notifyLocation(LocalDishActivity activity,
			LoadingDialog dialog) {
		activity.showNotifyDialog(dialog, null);
	}

	private void requestLocation() {
		try {
			Location location = LocationHelper.getSelectedLocation();
			// Without a valid selected location, the screen shows a cancelable dialog and listens
			// for both location and location-description changes before asking for a new fix.
			if (LocationHelper.isInvalidLocation(location)) {
				loadingDialog.showDialog(getString(R.string.location_requesting), true);
				locationReceiver = new LocationChangedReceiver(this);
				locationReceiver
						.registerAction(LocationChangedReceiver.actionLocationChanged);
				locationReceiver
						.registerAction(LocationChangedReceiver.actionLocationDescChanged);
				LocationUtil.requestLocation(getApplicationContext());
			} else {
				// With a valid location, the task gets it as its only parameter and reports back
				// through LocalDishCallback.
				TaskExecutor.executeTask(new SaveLocationTask2(this,
								new LocalDishCallback(this)), new Location[] { location });
			}
		} catch (Exception e) {
			AppUtils.logException(e);
			e.printStackTrace();
			loadingDialog.dismissDialog();
		}
	}

	protected final void showDishes(ExtraList extra) {
		titleView.setVisibility(View.VISIBLE);
		// The title text is set only when the extra is a KeyValue: the key is shown and the value
		// is highlighted in it.
		if (extra.getExtra() instanceof KeyValue) {
			KeyValue keyValue = (KeyValue) extra.getExtra();
			titleView.setText(keyValue.getKey());
			TextHighlighter.highlightKeyword(titleView, keyValue.getValue());
		}

		dishContainer.setVisibility(View.VISIBLE);
		// first and last come from list positions, so null entries still count; if the final entry
		// is null, no row gets the bottom background.
		for (int i = 0; i < extra.size(); i++) {
			ContactInfo dish = (ContactInfo) extra.get(i);
			boolean first = i == 0;
			boolean last = i == extra.size() - 1;
			View container = null;
			// A null dish is logged and skipped, and no row is added.
			if (dish == null) {
				AppUtils.logDebug("LEHE_FOOD", "Dish is null");
			} else {
				container = getLayoutInflater().inflate(R.layout.item_local_dish, null);

				TextView dishView = (TextView) container
						.findViewById(R.id.tvDishLocal);
				dishView.setText(dish.getName());
				dishView.setOnClickListener(new LocalDishVendorClickListener(
						LocalDishActivity.this, dish));
				// The background follows position. With one dish, that row gets white_content;
				// with three dishes, the rows get top, center and bottom.
				if (first && !last) {
					dishView.setBackgroundResource(R.drawable.white_content_top);
				} else if (first && last) {
					dishView.setBackgroundResource(R.drawable.white_content);
				} else if (last && !first) {
					dishView.setBackgroundResource(R.drawable.white_content_bottom);
				} else {
					dishView.setBackgroundResource(R.drawable.white_content_center);
				}
			}
			if (container != null) {
				dishContainer.addView(container);
			}
		}
	}

	/**
	 * Restarts the location-then-load sequence.
	 */
	public final void reload() {
		requestLocation();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.local_dish);

		loadingDialog = new LoadingDialog(this);

		shakers = (SearchCondition) getIntent().getSerializableExtra(
				"EXTRA_SHAKERS");
		dishContainer = (LinearLayout) findViewById(R.id.listLayout);
		titleView = (TextView) findViewById(R.id.tvTitle);

		// Choose a random background if none was passed in
		baseLayout = findViewById(R.id.layoutBase);
		backgroundIndex = getIntent().getIntExtra(
				"EXTRA_VENDOR_BACKGROUND", -1);
		// No background passed in, so a random index from AppUtils.randomInt(4) is used.
		if (backgroundIndex == -1) {
			backgroundIndex = AppUtils.randomInt(4);
		}

		// Load the bitmap of the background
		background = ImageResources.loadVendorBitmap(this, backgroundIndex);
		// The view is given a drawable that wraps the bitmap; the field still holds the bitmap so
		// onDestroy can recycle it.
		baseLayout.setBackgroundDrawable(new BitmapDrawable(background));

		// Header
		leftButton = (Button) findViewById(R.id.butnLeft);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setText(R.string.header_butn_back);
		leftButton.setOnClickListener(new LocalDishCloseListener(this));
		mainTitle = (StrokeTextView) findViewById(R.id.mainTitle);
		mainTitle.setVisibility(View.VISIBLE);
		mainTitle.setText(R.string.header_title_local_dish);
		// Turns on the stroke flag of the title view, and the title line below is hidden.
		mainTitle.stroke = true;
		findViewById(R.id.titleLine).setVisibility(View.GONE);

		requestLocation();
	}

	@Override
	public void onDestroy() {
		// Unregistering only when a receiver was created, since requestLocation registers one only
		// in the invalid-location branch.
		if (locationReceiver != null) {
			unregisterReceiver(locationReceiver);
			locationReceiver = null;
		}
		if (background != null) {
			background.recycle();
			background = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		// Only the Enter key-down starts a new request; returning false lets the event continue to
		// other handlers.
		if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
			requestLocation();
		}
		return false;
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
