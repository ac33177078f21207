/*
 * Shows the vendors of a Category passed in the intent, and fetches further pages through
 * IdQueryTask when the load-more row is tapped. onCreate finishes at once if the category is
 * missing or has no items. Rows are built by createVendorItem and added by delayed runnables, so
 * they appear one after another. Each loadMore asks for the current pageIndex, and the results
 * come back through the static showVendors. The paging fields are package-visible so the helper
 * listener and callback classes can share them.
 */
package com.beldavio.food.activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldavio.food.R;
import com.beldavio.food.list.adapter.VendorMiniHolder;
import com.beldavio.food.loc.LocationHelper;
import com.beldavio.food.model.Category;
import com.beldavio.food.model.Food;
import com.beldavio.food.model.ImageResources;
import com.beldavio.food.task.IdQueryTask;
import com.beldavio.food.task.TaskExecutor;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.StatisticsManager;
import com.beldavio.food.util.TextFormatUtils;
import com.beldavio.food.views.StrokeTextView;

import java.util.List;

public class ShakeVendorMiniActivity extends Activity {
	private View baseLayout;
	private Button leftButton;
	private StrokeTextView mainTitle;
	LinearLayout listLayout;
	private TextView keywordText;
	View loadMoreLayout;
	View loadingLayout;
	private TextView loadingText;
	
	/**
	 * A first batch of 10 or more vendors sets pageIndex to 1 and mayHaveMore to true. Fewer
	 * leaves page 0 with no more to load.
	 */
	int pageIndex = 0;
	boolean mayHaveMore = false;
	boolean loadingInProgress = false;

	private List vendors;

	Bitmap backgroundBitmap;
	int backgroundResId = -1;
	private Category vendorMini;

	/**
	 * Returns null for a null vendor. If filling the holder throws, the partly filled view is
	 * still returned.
	 */
	private View createVendorItem(Food vendor) {
		View view = null;
		if (vendor == null) {
			AppUtils.logDebug("LEHE_FOOD", "vendor is null");
		} else {
			LayoutInflater lif = getLayoutInflater();
			view = lif.inflate(R.layout.item_vendor_mini, null);
			try {
				VendorMiniHolder holder = new VendorMiniHolder(view);

				holder.nameText.setText(vendor.getNickname());
				holder.addressText.setText(vendor.getAddress());

				if (vendor.getLocation() != null) {
					holder.areaText.setText(vendor.getLocation().getAddress());
					holder.areaText.setVisibility(View.VISIBLE);
				} else {
					holder.areaText.setVisibility(View.GONE);
				}

				// A non-positive distance hides the distance text. The same value is also handed
				// to the location click listener.
				int d = LocationHelper.distanceFrom(vendor.getLocation());
				if (d > 0) {
					holder.distanceText.setText(TextFormatUtils.formatDistance(this, d));
					holder.distanceText.setVisibility(View.VISIBLE);
				} else {
					holder.distanceText.setVisibility(View.GONE);
				}

				// The price and phone rows are shown only for a non-empty value that differs from
				// the placeholder string. Otherwise they keep the layout's default visibility.
				if (!TextUtils.isEmpty(vendor.getPrice()) && !vendor.getPrice().equals("无")) {
					holder.priceText.setText(vendor.getPrice());
					holder.priceLayout.setVisibility(View.VISIBLE);
				}
				if (!TextUtils.isEmpty(vendor.getPhoneNumber()) && !vendor.getPhoneNumber().equals("无")) {
					holder.phoneText.setText(vendor.getPhoneNumber());
					holder.phoneLayout.setVisibility(View.VISIBLE);
				}

				holder.infoLayout.setOnClickListener(new ShakeVendorMiniVendorClickListener(this, vendor));
				holder.locationLayout.setOnClickListener(new ShakeVendorMiniItemClickListener(this, vendor, d));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return view;
	}

	/**
	 * Hides the loading row, then appends rows after the existing ones without clearing the list.
	 * Row i is handed to its runnable with its index and the whole list, delayed by i * 150 ms;
	 * for example, the third row (i = 2) is delayed 300 ms. An empty batch only hides the loading
	 * row.
	 */
	private void showVendors(List vendors) {
		loadingLayout.setVisibility(View.GONE);

		if (vendors == null || vendors.size() <= 0) {
			return;
		}

		for(int i = 0; i < vendors.size(); i++) {
			Food vendor = (Food)vendors.get(i);
			View view = createVendorItem(vendor);
			new Handler().postDelayed(new ShakeVendorMiniAddViewRunnable(this, view, i, vendors), i * 150);
		}
	}

	/**
	 * Static entry points let the separate callback and listener classes reach the private
	 * methods.
	 */
	static void showVendors(ShakeVendorMiniActivity activity, List vendors) {
		activity.showVendors(vendors);
	}

	static void loadMore(ShakeVendorMiniActivity activity) {
		activity.loadMore();
	}

	/**
	 * Requests the page stored in pageIndex, which is 1 after a full first batch.
	 */
	private void loadMore() {
		TaskExecutor.executeTask(new IdQueryTask(this, new ShakeVendorMiniLoadMoreCallback(this)),
				new Integer[] {pageIndex});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mini_vendor);

		// Clears the shared cached result held by ShakeActivity when this screen opens.
		ShakeActivity.cachedResult = null;

		vendorMini = (Category) getIntent().getSerializableExtra("EXTRA_VENDOR_MINI");

		if (vendorMini == null) {
			AppUtils.logDebug("LEHE_FOOD", "vm is null.");
			finish();
			return;
		}

		vendors = vendorMini.getItems();
		if (vendors == null || vendors.size() <= 0) {
			AppUtils.logDebug("LEHE_FOOD", "list is null.");
			finish();
			return;
		}

		baseLayout = findViewById(R.id.baseLayout);
		listLayout = (LinearLayout) findViewById(R.id.listLayout);
		keywordText = (TextView) findViewById(R.id.tvKeyword);
		loadMoreLayout = findViewById(R.id.layoutLoadMore);
		loadingLayout = findViewById(R.id.layoutLoading);
		loadingText = (TextView) findViewById(R.id.tvLoading);

		keywordText.setText(vendorMini.getName());
		loadingText.setText(R.string.loading_vendor_mini);

		// Example: 12 initial vendors make the next request page 1, while 7 vendors leave
		// mayHaveMore false.
		if (vendors.size() >= 10) {
			pageIndex = 1;
			mayHaveMore = true;
			loadingInProgress = false;
		}

		loadMoreLayout.setOnClickListener(new ShakeVendorMiniMoreListener(this));

		showVendors(vendors);

		leftButton = (Button)findViewById(R.id.butnLeft);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setText(R.string.header_butn_back);
		leftButton.setOnClickListener(new ShakeVendorMiniCloseListener(this));

		mainTitle = (StrokeTextView) findViewById(R.id.mainTitle);
		mainTitle.setVisibility(View.VISIBLE);
		mainTitle.setText(R.string.header_title_result);
		mainTitle.stroke = true;

		findViewById(R.id.titleLine).setVisibility(View.GONE);

		// -1 means no background was passed, so one of the four vendor backgrounds is picked at
		// random.
		backgroundResId = getIntent().getIntExtra("EXTRA_VENDOR_BACKGROUND", -1);
		if (backgroundResId == -1) {
			backgroundResId = AppUtils.randomInt(4);
		}
		backgroundBitmap = ImageResources.loadVendorBitmap(this, backgroundResId);
		baseLayout.setBackgroundDrawable(new BitmapDrawable(backgroundBitmap));
	}

	@Override
	public void onDestroy() {
		// The background bitmap is recycled before the activity is torn down.
		if (backgroundBitmap != null) {
			backgroundBitmap.recycle();
			backgroundBitmap = null;
		}

		super.onDestroy();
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
