/*
 * Shows a city picker: the hot cities from CityManager laid out three to a row, a keyword box
 * whose watcher drives the search list, a clear button and a back button. The CityManager cache is
 * cleared when the screen is destroyed.
 */
package com.beldavio.food.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldavio.food.R;
import com.beldavio.food.model.Place;
import com.beldavio.food.util.CityManager;
import com.beldavio.food.util.StatisticsManager;

import java.util.List;

public class ChoiceCityActivity extends Activity {
	private Button backButton;

	View searchLayout;
	View cityLayout;
	View noMessageLayout;
	private LinearLayout hotCityLayout;
	LinearLayout searchCityLayout;

	View clearButton;
	EditText keywordEdit;
	private TextView noMessageText;

	CityManager cityManager;

	/**
	 * Clears the layout first, so calling it again replaces the rows. A new item_city row is
	 * inflated at every index divisible by 3 and filled through tvName1, tvName2 and tvName3. A
	 * row is added when it is full or at the last city, so for 7 cities rows are added at i = 2, 5
	 * and 6, the last holding one name. An empty list leaves the layout empty.
	 */
	final void populateCities(List cities, LinearLayout layout) {
		layout.removeAllViews();

		View bar = null;

		for (int i = 0; i < cities.size(); ++i) {
			Place city = (Place) cities.get(i);

			TextView tv = null;

			int mod = i % 3;

			if(mod == 0){
				bar = getLayoutInflater().inflate(R.layout.item_city, null);
				tv = (TextView) bar.findViewById(R.id.tvName1);
			}else if(mod == 1){
				tv = (TextView) bar.findViewById(R.id.tvName2);
			}else{
				tv = (TextView) bar.findViewById(R.id.tvName3);
			}
			
			// The label shown is the city's id, while the click listener receives the whole Place.
			tv.setText(city.getId());
			tv.setVisibility(View.VISIBLE);
			tv.setOnClickListener(new CityItemClickListener(this, city));
			
			if(mod == 2 || i == cities.size() - 1) layout.addView(bar);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choice_city);
		this.cityManager = new CityManager(this);
		cityLayout = this.findViewById(R.id.layoutCity);
		searchLayout = this.findViewById(R.id.layoutSearch);
		this.hotCityLayout = (LinearLayout) findViewById(R.id.hotCity);
		this.searchCityLayout = (LinearLayout) findViewById(R.id.searchCity);
		this.noMessageLayout = this.findViewById(R.id.layoutNoMessage);
		this.noMessageText = (TextView) findViewById(R.id.tvNoMessage1);
		// The no-results text is prepared here with its second line hidden, but noMessageLayout
		// itself is not shown here.
		this.noMessageText.setVisibility(View.VISIBLE);
		this.noMessageText.setText(this.getString(R.string.no_search_city));
		findViewById(R.id.tvNoMessage2).setVisibility(View.GONE);

		this.populateCities(this.cityManager.getHotCities(), this.hotCityLayout);
		this.backButton = (Button) findViewById(R.id.butnLeft);
		this.backButton.setVisibility(View.VISIBLE);
		this.backButton.setText(R.string.header_butn_back);
		this.backButton.setOnClickListener(new CloseClickListener(this));
		this.keywordEdit = (EditText) findViewById(R.id.etKeyword);
		this.keywordEdit.setHint(R.string.search_hit);
		// The watcher and the clear button both act on the keyword box and the search list fields
		// above.
		this.keywordEdit.addTextChangedListener(new ChoiceCitySearchWatcher(this, (byte) 0));
		findViewById(R.id.layoutKeyword).setVisibility(View.VISIBLE);
		this.clearButton = findViewById(R.id.ivClear);
		this.clearButton.setOnClickListener(new CityClearClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check guards a destroy that happens before onCreate assigned the manager.
		if (this.cityManager != null)
			this.cityManager.clearCache();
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
