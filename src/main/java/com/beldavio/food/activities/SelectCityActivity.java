/*
 * Lists the cities from AppConfig.cityList as rows and puts a hook on the row whose id matches the
 * EXTRA_CITY extra. Each row gets a CityPickListener holding its city, and the back button gets a
 * CityCancelListener. The screen finishes at once when the city list is null or empty.
 */
package com.beldavio.food.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldavio.food.R;
import com.beldavio.food.model.Place;
import com.beldavio.food.util.AppConfig;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.StatisticsManager;

import java.util.ArrayList;

//选择城市
public class SelectCityActivity extends Activity {

	protected final String logTag = "SelectCityActivity";
	private LinearLayout cityContainer;
	private Place selectedCity;
	
	private Button backButton;
	private TextView titleView;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.city_select);
        
        // May be null, in which case no row is hooked.
        this.selectedCity = (Place) this.getIntent().getSerializableExtra("EXTRA_CITY");
        
		this.backButton = (Button) this.findViewById(R.id.butnLeft);
		this.backButton.setVisibility(View.VISIBLE);
		this.backButton.setText(R.string.header_butn_back);
		this.backButton.setOnClickListener(new CityCancelListener(this));
		
		this.titleView = (TextView) this.findViewById(R.id.mainTitle);
		this.titleView.setVisibility(View.VISIBLE);
		this.titleView.setText(R.string.select_city);
        
    	try {
	        // 城市列表
	        this.cityContainer = (LinearLayout) this.findViewById(R.id.baseLayout);
	        
	        ArrayList<Place> list = AppConfig.getInstance(this).cityList;
	        // No cities means nothing to pick, so the screen closes; the return stops the loop
	        // from running on a null list.
	        if(list == null || list.size() <= 0) {
	        	AppUtils.logDebug("LEHE_FOOD", "list is null.");
	        	
				// 加载数据失败
				this.finish();
				
				return;
	        }
	        
	        for(int i = 0; i < list.size(); i++) {
	        	// Each row has its own try, so one bad entry skips only that row.
	        	try {
		        	Place city = (Place) list.get(i);
		        	// A null entry is skipped, but list.size() still counts it, so the first or
		        	// last visible row may get a center background.
		        	if(city == null) {
		        		AppUtils.logDebug("LEHE_FOOD", "city is null.");
		        		
		        		continue;
		        	}
		        	
		        	// items
		        	View iCity  = this.getLayoutInflater().inflate(R.layout.item_city_keys, null);
		        	
		        	TextView tvCity = (TextView) iCity.findViewById(R.id.tvCity);
		        	// Fully rounded for a single city; with more, center is overridden at the
		        	// ends, e.g. three cities give top, center, bottom.
		        	tvCity.setBackgroundResource(R.drawable.white_content);
		        	
		        	if(list.size() > 1) {
		        		tvCity.setBackgroundResource(R.drawable.white_content_center);
		        		
			        	if(i == 0) {
			        		tvCity.setBackgroundResource(R.drawable.white_content_top);
			        	}else if(i == list.size() - 1) {
			        		tvCity.setBackgroundResource(R.drawable.white_content_bottom);
						}
		        	}
		        	
		        	// Cities match by id, not by object identity, so a deserialized extra still
		        	// matches its list entry.
		        	if(this.selectedCity != null && city.getId().equals(this.selectedCity.getId())) {
		        		tvCity.setCompoundDrawablesWithIntrinsicBounds(null, null, 
		        				this.getResources().getDrawable(R.drawable.ico_hook), null);
		        	}
		        	
		        	// The row label is the city's id, which is also its match key.
		        	tvCity.setText(city.getId());
		        	
		        	// anonyance listener
		        	tvCity.setOnClickListener(new CityPickListener(this, city));
		        	
		        	this.cityContainer.addView(iCity);
	        	}catch(Exception ex) {
	        		ex.printStackTrace();
	        	}
	        }
	        
    	}catch(Exception ex) {
    		ex.printStackTrace();
    	}
    }
    
   @Override
    protected void onResume() {
    	super.onResume();
    	StatisticsManager.stopStatistics(this);
    }

    @Override
	protected void onPause() {
		super.onPause();
		StatisticsManager.startStatistics(this);
    }
}
