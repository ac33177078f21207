/*
 * Shows two favourites lists, vendors and photos, as pages of a HorizontalPager with a radio group
 * of tabs in the header. Both adapters are filled from lists kept on LeheApplication, and an empty
 * or null list shows a placeholder message and hides that tab's divider line. The right header
 * button calls toggleEditMode, which switches only the adapter of the checked tab between SHOW and
 * EDIT. refreshList reloads the vendor adapter for a given type. onCreate registers the activity
 * with LeheApplication.
 */
package com.beldavio.food.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.beldavio.food.EditMode;
import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.list.adapter.FavorAdapter;
import com.beldavio.food.list.adapter.HistoryAdapter2;
import com.beldavio.food.util.StatisticsManager;
import com.beldavio.food.views.HorizontalPager;

import java.util.ArrayList;

public class HistoryActivity extends Activity {

	// Header
	Button leftButton, rightButton;

	// Content
	HorizontalPager pager;
	/**
	 * Vendor list and its placeholder text; the placeholder is the tvNoMessage1 view inside
	 * layoutNoVendor.
	 */
	private ListView vendorListView;
	private TextView noVendorMessage;
	FavorAdapter vendorAdapter;
	private ListView photoListView;
	private TextView noPhotoMessage;
	/**
	 * Each adapter keeps its own mode, so switching tabs does not reset the other list's edit
	 * state.
	 */
	HistoryAdapter2 photoAdapter;

	/**
	 * Divider lines under each list; they are shown only while the matching list has items.
	 */
	private View vendorLine, photoLine;

	RadioGroup tabGroup;

	/**
	 * Switches the adapter of the checked tab between show and edit mode.
	 */
	static void toggleEditMode(HistoryActivity activity) {
		// Receives the adapter's mode after the flip so the header label can follow it.
		EditMode mode;
		// The tab is chosen by the checked radio id; any id other than butnVendor acts on the
		// photo adapter.
		if (activity.tabGroup.getCheckedRadioButtonId() == R.id.butnVendor) {
			if (activity.vendorAdapter.getMode() == EditMode.SHOW) {
				activity.vendorAdapter.setMode(EditMode.EDIT);
			} else {
				activity.vendorAdapter.setMode(EditMode.SHOW);
			}
			mode = activity.vendorAdapter.getMode();
			activity.vendorAdapter.notifyDataSetChanged();
		} else {
			if (activity.photoAdapter.getMode() == EditMode.SHOW) {
				activity.photoAdapter.setMode(EditMode.EDIT);
			} else {
				activity.photoAdapter.setMode(EditMode.SHOW);
			}
			mode = activity.photoAdapter.getMode();
			activity.photoAdapter.notifyDataSetChanged();
		}
		// In EDIT mode the button reads "cancel", otherwise "edit", so pressing it again flips
		// back.
		if (mode == EditMode.EDIT) {
			activity.rightButton.setText(R.string.header_butn_cancel);
		} else {
			activity.rightButton.setText(R.string.header_butn_edit);
		}
	}

	public final void refreshList(int adapterType) {
		// Reloads only the vendor side; the photo list and its line are left untouched.
		ArrayList list = LeheApplication.getVendorsByType(adapterType);
		// A null list is treated like an empty one and hides the vendor line.
		if (list != null && list.size() > 0) {
			setVendorLineVisibility(View.VISIBLE);
		} else {
			setVendorLineVisibility(View.GONE);
		}
		vendorAdapter.setItems(list);
		vendorAdapter.notifyDataSetChanged();
	}

	public final void setVendorLineVisibility(int visibility) {
		vendorLine.setVisibility(visibility);
	}

	public final void setPhotoLineVisibility(int visibility) {
		photoLine.setVisibility(visibility);
	}

	/**
	 * Set from EXTRA_TO_WX and copied to the sharing flag of both adapters.
	 */
	private boolean toWechat = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history);

		toWechat = getIntent().getBooleanExtra("EXTRA_TO_WX", false);

		pager = (HorizontalPager) findViewById(R.id.horizontal_pager);
		// Touch paging is switched off on the pager.
		pager.touchEnabled = false;
		View noVendorLayout = findViewById(R.id.layoutNoVendor);
		View noPhotoLayout = findViewById(R.id.layoutNoPhoto);
		// Both placeholder layouts contain a view with the same id, so each lookup is scoped to
		// its own layout.
		noVendorMessage = (TextView) noVendorLayout
				.findViewById(R.id.tvNoMessage1);
		noPhotoMessage = (TextView) noPhotoLayout
				.findViewById(R.id.tvNoMessage1);

		noVendorMessage.setText(R.string.no_favourite_vendor);
		noPhotoMessage.setText(R.string.no_favourite_photo);

		vendorLine = findViewById(R.id.history_vendorLine);
		photoLine = findViewById(R.id.photoLine);

		// The second message line is hidden in both placeholders.
		noVendorLayout.findViewById(R.id.tvNoMessage2).setVisibility(View.GONE);
		noPhotoLayout.findViewById(R.id.tvNoMessage2).setVisibility(View.GONE);

		pager.setPageListener(new HistoryTabListener(this));
		// Initialize the vendor list
		vendorListView = (ListView) findViewById(R.id.listViewVendor);
		vendorAdapter = new FavorAdapter(this, false);
		vendorAdapter.sharing = toWechat;
		vendorAdapter.setItems(LeheApplication.favouriteFoods);
		// The placeholder is made visible only for an empty or null list.
		if (LeheApplication.favouriteFoods == null
				|| LeheApplication.favouriteFoods.size() <= 0) {
			noVendorMessage.setVisibility(View.VISIBLE);
			vendorLine.setVisibility(View.GONE);
		}
		vendorListView.setAdapter(vendorAdapter);

		// Initialize the photo list
		photoListView = (ListView) findViewById(R.id.listViewPhoto);
		photoAdapter = new HistoryAdapter2(this);
		photoAdapter.sharing = toWechat;
		photoAdapter.setItems(LeheApplication.favoritePhotos);
		if (LeheApplication.favoritePhotos == null
				|| LeheApplication.favoritePhotos.size() <= 0) {
			noPhotoMessage.setVisibility(View.VISIBLE);
			photoLine.setVisibility(View.GONE);
		}
		photoListView.setAdapter(photoAdapter);

		// Header
		leftButton = (Button) findViewById(R.id.butnLeft);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setText(R.string.header_butn_back);
		leftButton.setOnClickListener(new HistoryCloseClickListener(this));

		tabGroup = (RadioGroup) findViewById(R.id.rgHistory);
		tabGroup.setVisibility(View.VISIBLE);
		tabGroup.setOnCheckedChangeListener(new HistoryCheckChangeListener(
				this));
		rightButton = (Button) findViewById(R.id.butnRight);
		rightButton.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.header_edit, 0, 0);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(R.string.header_butn_edit);
		rightButton.setOnClickListener(new HistoryEditClickListener(this));

		View titleLayout = findViewById(R.id.history_layoutTitle);
		titleLayout.setOnClickListener(new NoOpClickListener(this));
		// Registers this instance with the application object.
		LeheApplication.setHistoryActivity(this);
	}

	@Override
	protected void onDestroy() {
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
