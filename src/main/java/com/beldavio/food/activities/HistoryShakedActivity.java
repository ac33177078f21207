/*
 * Lists the foods kept in LeheApplication.shakedFoods using a FavorAdapter in NONE mode, so rows
 * cannot be edited. Tapping a row opens that vendor through ActivityLauncher. onResume refreshes
 * the adapter so that changes made to the shared list while the screen was hidden are shown.
 */
package com.beldavio.food.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.beldavio.food.EditMode;
import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.list.adapter.FavorAdapter;
import com.beldavio.food.util.ActivityLauncher;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.StatisticsManager;

public class HistoryShakedActivity extends Activity implements
		AdapterView.OnItemClickListener {

	// Content
	private ListView listView;
	private FavorAdapter adapter;
	private Button leftButton;
	private TextView titleView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_shaked);

		listView = (ListView) findViewById(R.id.listView);
		adapter = new FavorAdapter(this, true);
		// NONE mode disables both the show and the edit states used on the favourites screen.
		adapter.setMode(EditMode.NONE);
		// The adapter is given the application's list, so changes made to that list elsewhere
		// appear after the next notifyDataSetChanged.
		adapter.setItems(LeheApplication.shakedFoods);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		// Header
		leftButton = (Button) findViewById(R.id.butnLeft);
		leftButton.setText(R.string.header_butn_back);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(new HistoryShakedCloseListener(this));
		titleView = (TextView) findViewById(R.id.mainTitle);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(R.string.header_title_shaked);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Any exception while resolving or opening the vendor is printed and swallowed, so a bad
		// row does not crash the screen.
		try {
			AppUtils.logDebug("LEHE_FOOD", "onItemClick");
			ActivityLauncher.openShakeVendorForVendor(this,
					adapter.getVendor(position), 5, -1);
		} catch (Exception e) {
			e.printStackTrace();
		}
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
		// Redraws from the shared list each time the screen returns to the front.
		adapter.notifyDataSetChanged();
	}
}
