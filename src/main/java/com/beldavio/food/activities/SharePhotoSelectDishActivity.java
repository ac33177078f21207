/*
 * Lets the user search local dishes and pick one, then returns that dish's string to the caller as
 * EXTRA_DISH with RESULT_OK. A text watcher and a clear button are attached to the keyword field.
 * searchDish is package-visible so helper classes can query the database through this activity.
 */
package com.beldavio.food.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.beldavio.food.R;
import com.beldavio.food.database.DishDatabaseHelper;
import com.beldavio.food.list.adapter.DishAdapter;
import com.beldavio.food.util.StatisticsManager;

import java.util.List;

public class SharePhotoSelectDishActivity extends Activity implements AdapterView.OnItemClickListener {
	private Button leftButton;
	private ListView listView;
	DishAdapter adapter;
	DishDatabaseHelper dishSearcher;
	EditText keywordEdit;
	View clearButton;
	
	/**
	 * The database helper is created on first use and reused after that. The method returns null
	 * if the query throws.
	 */
	final List searchDish(String keyword) {
		List dishModels = null;
		try {
			if (dishSearcher == null) {
				dishSearcher = new DishDatabaseHelper(this);
			}
			dishModels = dishSearcher.searchDishes(keyword);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dishModels;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_photo_select_dish);
		
		listView = (ListView)findViewById(R.id.listView);
		adapter = new DishAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		leftButton = (Button)findViewById(R.id.butnLeft);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setText(R.string.header_butn_back);
		leftButton.setOnClickListener(new SharePhotoSelectDishCloseListener(this));
		
		keywordEdit = (EditText)findViewById(R.id.etKeyword);
		keywordEdit.setHint(R.string.search_dish_hint);
		keywordEdit.addTextChangedListener(new SharePhotoSelectDishSearchWatcher(this));
		
		findViewById(R.id.layoutKeyword).setVisibility(View.VISIBLE);
		clearButton = findViewById(R.id.ivClear);
		clearButton.setOnClickListener(new SharePhotoSelectDishClearListener(this));
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		try {
			String dish = parent.getItemAtPosition(position).toString();
			
			Intent intent = new Intent();
			intent.putExtra("EXTRA_DISH", dish);
			setResult(Activity.RESULT_OK, intent);
			finish();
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
	}
}
