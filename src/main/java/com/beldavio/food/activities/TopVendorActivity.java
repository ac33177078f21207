/*
 * Shows a list of vendors and dishes for the shake result and dish passed in the intent, over a
 * vendor background image. onCreate wires a MoreListView to a VendorAndDishAdapter and calls
 * loadData, which either waits for a location through a LocationChangedReceiver or clears the
 * adapter and asks it to refresh. The LoadCallback methods wrap their arguments in task objects
 * and post them through LoadingDialog.postAfterMinShow. Tapping a vendor row opens that vendor,
 * and tapping a dish row opens another TopVendorActivity for that dish with the same background
 * index and a token one higher.
 */
package com.beldavio.food.activities;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.beldavio.food.util.AppConfig;
import com.beldavio.food.NotifyBaseActivity;
import com.beldavio.food.R;
import com.beldavio.food.list.MoreListView;
import com.beldavio.food.list.adapter.DishNameHolder;
import com.beldavio.food.list.adapter.VendorAndDishAdapter;
import com.beldavio.food.list.adapter.VendorViewHolder;
import com.beldavio.food.listener.LoadCallback;
import com.beldavio.food.listener.LoadMode;
import com.beldavio.food.loc.LocationChangedReceiver;
import com.beldavio.food.loc.LocationHelper;
import com.beldavio.food.loc.LocationUtil;
import com.beldavio.food.model.ClientInfo;
import com.beldavio.food.model.ContactInfo;
import com.beldavio.food.model.ImageResources;
import com.beldavio.food.util.ActivityLauncher;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.LoadingDialog;
import com.beldavio.food.util.StatisticsManager;
import com.beldavio.food.views.StrokeTextView;

import java.util.Collection;

public class TopVendorActivity extends NotifyBaseActivity implements View.OnKeyListener, AdapterView.OnItemClickListener, LoadCallback {
	private Button backButton;
	private Button rightButton;
	private StrokeTextView titleView;
	private View baseLayout;
	VendorAndDishAdapter vendorAdapter;
	private Bitmap backgroundBitmap;
	LoadingDialog progressHelper;
	MoreListView listView;
	/**
	 * Read from "EXTRA_SHAKE_TOP"; its app version is the screen title and its token is read as a
	 * number when a dish row is opened.
	 */
	private ClientInfo shakeResult = null;
	private ContactInfo dish = null;
	LocationChangedReceiver locationReceiver;
	/**
	 * Index of the background image, from the intent or picked at random; it is passed to nested
	 * screens opened from a dish row.
	 */
	private int background;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.top_vendor);

		this.progressHelper = new LoadingDialog(this);
		// The intent must carry extras: getExtras() returns null otherwise and this line throws.
		this.shakeResult = (ClientInfo) this.getIntent().getExtras().getSerializable("EXTRA_SHAKE_TOP");
		this.dish = (ContactInfo) this.getIntent().getExtras().getSerializable("EXTRA_DISH");

		this.baseLayout = findViewById(R.id.layoutBase);

		// -1 means no background was passed in, and one is then picked with AppUtils.randomInt(4).
		this.background = getIntent().getIntExtra("EXTRA_VENDOR_BACKGROUND", -1);
		if (background == -1) {
			background = AppUtils.randomInt(4);
		}

		// The bitmap is kept in a field so that onDestroy can recycle it.
		backgroundBitmap = ImageResources.loadVendorBitmap(this, background);
		baseLayout.setBackgroundDrawable(new BitmapDrawable(backgroundBitmap));

		AppUtils.logDebug("LEHE_FOOD", "initList...");
		this.listView = (MoreListView) this.findViewById(R.id.listView);
		listView.setFooterTextColor(AppUtils.dpToPx(this, AppConfig.contentPaddingDp));
		listView.setFooterState(R.drawable.white_content);
		listView.setVisibility(View.GONE);

		this.listView.setLoadMoreListener(new TopVendorRefreshListener(this));
		this.listView.setOnItemClickListener(this);
		// Enter on the list loads it again (onKey).
		this.listView.setOnKeyListener(this);
		this.vendorAdapter = new VendorAndDishAdapter(this, this);
		this.vendorAdapter.setListView(listView);
		this.listView.setAdapter(this.vendorAdapter);
		this.vendorAdapter.setListView(listView);

		listView.setVisibility(View.GONE);

		this.backButton = (Button) this.findViewById(R.id.butnLeft);
		backButton.setVisibility(View.VISIBLE);
		this.backButton.setText(R.string.header_butn_back);
		backButton.setOnClickListener(new TopVendorBackClickListener(this));

		this.titleView = (StrokeTextView) this.findViewById(R.id.mainTitle);
		titleView.setVisibility(View.VISIBLE);
		// shakeResult must be non-null here, since its app version becomes the title.
		titleView.setText(shakeResult.getAppVersion());
		titleView.stroke = true;

		this.rightButton = (Button) this.findViewById(R.id.butnRight);
		this.rightButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.header_add, 0, 0);
		// The right button gets an icon but stays INVISIBLE, which keeps its space in the header,
		// unlike GONE.
		rightButton.setVisibility(View.INVISIBLE);

		findViewById(R.id.titleLine).setVisibility(View.GONE);

		this.loadData();
	}

	/**
	 * With no valid selected location, shows a requesting-location dialog, registers a receiver
	 * for location and location-description changes and requests a fix. Otherwise it shows a
	 * loading dialog named after the shake result, empties the adapter, resets the list for paging
	 * and refreshes with the shake result and dish. Any exception dismisses the dialog, so it does
	 * not stay on screen.
	 */
	private void loadData() {
		try {
			if (LocationHelper.isInvalidLocation(LocationHelper.getSelectedLocation())) {
				this.progressHelper.showDialog(this.getString(R.string.location_requesting), true);
				this.locationReceiver = new LocationChangedReceiver(this);
				this.locationReceiver.registerAction(LocationChangedReceiver.actionLocationChanged);
				this.locationReceiver.registerAction(LocationChangedReceiver.actionLocationDescChanged);
				LocationUtil.requestLocation(this.getApplicationContext());
			} else {
				this.progressHelper.showDialog(this.getString(R.string.top_vendor_loading, this.shakeResult.getAppVersion()), true);
				this.vendorAdapter.clearItems();
				this.listView.prepareForLoadMore();
				this.vendorAdapter.refresh(this.shakeResult, this.dish);
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.progressHelper.dismissDialog();
		}
	}

	@Override
	public void onDestroy() {
		// The receiver is only created on the no-location path of loadData, so it can be null
		// here.
		if (this.locationReceiver != null) {
			this.unregisterReceiver(locationReceiver);
			this.locationReceiver = null;
		}

		if (this.backgroundBitmap != null) {
			// After recycle() the bitmap's pixels are gone, so the background drawable built from
			// it must not be drawn again.
			backgroundBitmap.recycle();
			backgroundBitmap = null;
		}

		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int pos, long id) {
		try {
			if (v.getTag() instanceof VendorViewHolder) {
				// To Vendor detail
				VendorViewHolder holder = (VendorViewHolder) v.getTag();
				if (holder.shop != null) {
					ActivityLauncher.openShakeVendorForVendor(this, holder.shop, 7, -1);
				}
			} else if (v.getTag() instanceof DishNameHolder) {
				DishNameHolder holder = (DishNameHolder) v.getTag();
				if (holder.dish != null) {

					ClientInfo cientInfo = new ClientInfo();
					cientInfo.setAppVersion(getString(R.string.header_title_top_vendor, holder.dish.getName()));
					// The token is parsed as an int and incremented, so "2" becomes "3"; a token
					// that is not a number throws NumberFormatException, which the catch below
					// prints.
					cientInfo.setToken(String.valueOf(Integer.parseInt(shakeResult.getToken()) + 1));
					// This screen's background index is passed on, so the nested screen can reuse
					// the same image.
					ActivityLauncher.openTopVendor(this, cientInfo, holder.dish, this.background);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only the key-down of Enter reloads, so one press loads once instead of again on key-up;
		// returning false lets the event still reach default handling.
		if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
			this.loadData();
		}
		return false;
	}

	/**
	 * onLoad, onLoadSuccess and onLoadMore do no work directly: each one wraps this activity and
	 * its arguments in a task and hands it to postAfterMinShow.
	 */
	@Override
	public final void onLoad(final String keyword, final LoadMode loadMode) {
		TopVendorLoadTask runnable = new TopVendorLoadTask(TopVendorActivity.this, loadMode, keyword);
		this.progressHelper.postAfterMinShow(runnable);
	}

	@Override
	public final void onLoadSuccess(final Collection collection) {
		TopVendorShowResultTask runnable = new TopVendorShowResultTask(TopVendorActivity.this, collection);
		this.progressHelper.postAfterMinShow(runnable);
	}

	@Override
	public final void onLoadMore(final Collection collection) {
		TopVendorShowListTask runnable = new TopVendorShowListTask(TopVendorActivity.this, collection);
		this.progressHelper.postAfterMinShow(runnable);

	}

	/**
	 * Public way to run loadData again from outside this class.
	 */
	public final void reload() {
		this.loadData();
	}

	/**
	 * Once the first page is shown, opens the page that the notification which started this
	 * screen points at (EXTRA_WEBDIALOG_URL); only once.
	 */
	static void updateLoading(TopVendorActivity activity, LoadingDialog dialog) {
		activity.showNotifyDialog(dialog, null);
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
