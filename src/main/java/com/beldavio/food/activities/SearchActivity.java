/*
 * Shows a search screen with a keyword box in the header and a list of preset search tags read
 * from AppConfig.searchTags, where each tag row gets its own SearchTagClickListener. Typing, the
 * Enter key and the right header button all feed the static startSearch. startSearch checks that a
 * valid location is selected, reads the box, logs a SEARCH analytics event and opens the result
 * screen with the keyword. The package-visible fields hold state shared with the listener classes
 * that receive this activity.
 */
package com.beldavio.food.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldavio.analytics.Analytics;
import com.beldavio.food.R;
import com.beldavio.food.loc.LocationHelper;
import com.beldavio.food.model.KeyValue2;
import com.beldavio.food.model.ShopItem;
import com.beldavio.food.util.ActivityLauncher;
import com.beldavio.food.util.AppConfig;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.StatisticsManager;

import java.util.ArrayList;

//搜索界面
public class SearchActivity extends Activity {

	EditText etKeyword;
	private LinearLayout lvKeyword;
	LinearLayout lvSearchResult;
	View svKeyword;
	View svSearchResult;
	String searchKey;
	View ivClear;

	int counter = 0;

	// 创建一个搜索提示项，首尾项使用圆角背景
	static View createSuggestionItem(SearchActivity activity, KeyValue2 suggestion, boolean isFirst, boolean isLast) {
		// Inflating with a null parent means the item layout's root layout params are ignored, and
		// the row is not attached until the caller adds it to a container.
		View iKeys = activity.getLayoutInflater().inflate(R.layout.item_search_keys, null);

		View v = iKeys.findViewById(R.id.layoutItem);
		TextView tvName = (TextView) iKeys.findViewById(R.id.tvName);
		TextView tvDesc = (TextView) iKeys.findViewById(R.id.tvDesc);
		tvName.setText(suggestion.getKey());
		// tvDesc is only made visible for a non-empty value; otherwise it keeps whatever
		// visibility the item layout gives it.
		if (!TextUtils.isEmpty(suggestion.getValue())) {
			tvDesc.setText(suggestion.getValue());
			tvDesc.setVisibility(View.VISIBLE);
		}

		// Background is chosen by position, so a lone item is fully rounded; with three items the
		// first, second and third get top, center and bottom.
		if (isFirst && isLast) {
			v.setBackgroundResource(R.drawable.white_content);
		} else if (isFirst) {
			v.setBackgroundResource(R.drawable.white_content_top);
		} else if (isLast) {
			v.setBackgroundResource(R.drawable.white_content_bottom);
		} else {
			v.setBackgroundResource(R.drawable.white_content_center);
		}

		v.setOnClickListener(new SuggestionClickListener(activity, suggestion));
		return iKeys;
	}

	// 按输入的关键字开始搜索
	static void startSearch(SearchActivity activity) {
		try {
			// Without a valid selected location the user only sees a toast, and the keyword is
			// neither read nor stored.
			if (LocationHelper.isInvalidLocation(LocationHelper.getSelectedLocation())) {
				AppUtils.showToast(activity, R.string.search_no_location);
			} else {
				activity.searchKey = activity.etKeyword.getText().toString();
				// An empty box does nothing: no analytics event and no navigation.
				if (!TextUtils.isEmpty(activity.searchKey)) {
					Analytics.getInstance().onEvent("SEARCH", null);
					ActivityLauncher.openSearchResult(activity, activity.searchKey, null);
				}
			}
		} catch (Exception e) {
			// Any failure is printed and swallowed so a failing search does not end the activity.
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.search);

		svKeyword = findViewById(R.id.keyScroll);
		lvKeyword = (LinearLayout) findViewById(R.id.keyLayout);
		svSearchResult = findViewById(R.id.searchScroll);

		lvSearchResult = (LinearLayout) findViewById(R.id.searchLayout);

		svKeyword.setVisibility(View.VISIBLE);

		// AppConfig is a shared singleton, so these tags are the same list that other screens
		// read.
		ArrayList<ShopItem> list = AppConfig.getInstance(this).searchTags;

		if (list == null || list.size() <= 0) {
			AppUtils.logDebug("LEHE_FOOD", "list is null.");
		} else {
			for (int i = 0; i < list.size(); i++) {
				ShopItem search = (ShopItem) list.get(i);
				
				// Tag rows reuse the suggestion item layout but fill only tvName, with the tag's
				// address as its label.
				View iKeys = this.getLayoutInflater().inflate(R.layout.item_search_keys, null);

				View v = iKeys.findViewById(R.id.layoutItem);
				TextView tvKey = (TextView) iKeys.findViewById(R.id.tvName);
				tvKey.setText(search.getAddress());
				
				// Starts fully rounded for the single-item case; with more items, center is set
				// and then overridden for the ends, e.g. two tags give top then bottom.
				v.setBackgroundResource(R.drawable.white_content);
				if (list.size() > 1) {
					v.setBackgroundResource(R.drawable.white_content_center);

					if (i == 0) {
						v.setBackgroundResource(R.drawable.white_content_top);
					} else if (i == list.size() - 1) {
						v.setBackgroundResource(R.drawable.white_content_bottom);
					}
				}
				
				// The listener holds the ShopItem itself, so the click hands on the whole tag
				// rather than just its label.
				v.setOnClickListener(new SearchTagClickListener(this, search));
				lvKeyword.addView(iKeys);
			}

		}

		// Must run after setContentView, because it looks up the header views and assigns
		// etKeyword, which startSearch reads.
		this.reloadHeader();
	}

	private void reloadHeader() {
		// Title
		leftButton = (Button) this.findViewById(R.id.butnLeft);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setText(R.string.header_butn_back);
		leftButton.setOnClickListener(new SearchFinishClickListener(this));

		etKeyword = (EditText) this.findViewById(R.id.etKeyword);
		// The text watcher and the key listener both receive this activity, so they share
		// etKeyword, ivClear and searchKey through it.
		etKeyword.addTextChangedListener(new SearchTextWatcher(this, (byte) 0));
		etKeyword.setOnKeyListener(new SearchEnterKeyListener(this));
		findViewById(R.id.layoutKeyword).setVisibility(View.VISIBLE);

		rightButton = (Button) this.findViewById(R.id.butnRight);
		rightButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.header_search, 0, 0);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(R.string.header_butn_search);
		rightButton.setOnClickListener(new SearchClickListener(this));

		this.findViewById(R.id.layoutTitle).setOnClickListener(new SearchNoOpClickListener(this));

		ivClear = this.findViewById(R.id.ivClear);
		ivClear.setOnClickListener(new SearchClearClickListener(this));
	}

	Button leftButton;
	Button rightButton;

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
