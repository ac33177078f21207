/*
 * Lets the user pick a business district within a city, starting from the city and district stored
 * in LeheApplication. The city is resolved against AppConfig.citiesHash, and its getPhotos()
 * entries are drawn as rows, with a hook on the chosen one. Tapping the city name opens
 * SelectCityActivity with request code 109; a returned city replaces the list and selects its
 * first district. saveSelection writes the city and district back to LeheApplication, marks the
 * district location type as active, broadcasts a location intent and finishes. Back asks for
 * confirmation when the choice differs from the starting one.
 */
package com.beldavio.food.activities;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.loc.LocationChangedReceiver;
import com.beldavio.food.loc.LocationHelper;
import com.beldavio.food.model.NamedLocation;
import com.beldavio.food.model.Place;
import com.beldavio.food.util.AppConfig;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.DialogHelper;
import com.beldavio.food.util.LoadingDialog;
import com.beldavio.food.util.StatisticsManager;

import java.util.HashMap;
import java.util.Iterator;

public class SelectCbdActivity extends Activity implements View.OnClickListener {

	protected final String logTag = "CbdActivity";

	private Button leftButton;
	private TextView titleView;
	private Button rightButton;

	NamedLocation cbd;

	Place city;

	private TextView cityNameView;
	LinearLayout cbdContainer;

	/**
	 * Snapshots of the starting selection, compared by hasChanges.
	 */
	private NamedLocation initialCbd;
	private Place initialCity;
	private HashMap citiesMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.cbd_select);

		this.initialCity = LeheApplication.selectedCity;
		this.initialCbd = LeheApplication.selectedCbd;

		this.citiesMap = AppConfig.getInstance(this).citiesHash;
		// Without city data the screen cannot show anything, so it closes and returns before
		// touching any view.
		if (this.citiesMap == null || this.citiesMap.size() == 0) {
			AppUtils.logDebug("LEHE_FOOD", "mCitiesHash is null.");

			this.finish();
			return;
		}

		// setCity must come first because selectCbd reads this.city's district list.
		this.setCity(this.initialCity);
		// false keeps the stored district only if the city has one of the same name; it does not
		// fall back to the first entry.
		this.selectCbd(this.initialCbd, false);

		this.leftButton = (Button) this.findViewById(R.id.butnLeft);
		this.leftButton.setVisibility(View.VISIBLE);
		this.leftButton.setText(R.string.header_butn_cancel);
		this.leftButton.setOnClickListener(new SelectCbdNextListener(this));

		this.titleView = (TextView) this.findViewById(R.id.mainTitle);
		this.titleView.setVisibility(View.VISIBLE);
		this.titleView.setText(R.string.select_cbd);

		this.rightButton = (Button) this.findViewById(R.id.butnRight);
		this.rightButton.setVisibility(View.VISIBLE);
		this.rightButton.setCompoundDrawablesWithIntrinsicBounds(null, this.getResources().getDrawable(R.drawable.header_save), null, null);
		this.rightButton.setText(R.string.header_butn_save);
		this.rightButton.setOnClickListener(new SelectCbdOkListener(this));

		this.cbdContainer = (LinearLayout) this.findViewById(R.id.baseLayout);

		this.cityNameView = (TextView) this.findViewById(R.id.tvCityName);
		this.cityNameView.setOnClickListener(this);// 设置事件

		// Drawn last, after cbdContainer and cityNameView have been found.
		this.renderCbdList();
	}

	// 加载商圈列表
	private void renderCbdList() {
		try {
			// Cleared first so a redraw after a city change does not stack rows from the old city.
			this.cbdContainer.removeAllViews();

			if (this.city == null) {
				AppUtils.logDebug("LEHE_FOOD", "mCity is null.");
			} else {
				// 城市名称
				this.cityNameView.setText(this.city.getId());

				// 商圈列表
				int size = this.city.getPhotos().size();
				for (int i = 0; i < size; i++) {
					try {
						NamedLocation dis = (NamedLocation) this.city.getPhotos().get(i);

						if (dis == null) {
							AppUtils.logDebug("LEHE_FOOD", "dis is null.");
							continue;
						}

						// items
						View iCity = this.getLayoutInflater().inflate(R.layout.item_city_keys, null);

						TextView tvCity = (TextView) iCity.findViewById(R.id.tvCity);

						// The second test reduces to i == 0, so with three districts rows get top,
						// center, bottom, and a single district gets the fully rounded background.
						if (i == 0 && i == size - 1) {
							tvCity.setBackgroundResource(R.drawable.white_content);
						} else if (i == 0 && i <= size - 1) {
							tvCity.setBackgroundResource(R.drawable.white_content_top);
						} else if (i == size - 1) {
							tvCity.setBackgroundResource(R.drawable.white_content_bottom);
						} else {
							tvCity.setBackgroundResource(R.drawable.white_content_center);
						}

						// Any right-hand drawable is cleared before the hook may be added.
						tvCity.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
						
						// 显示勾
						if (this.cbd != null) {
							// Outside default mode the hook goes on the row whose name matches the
							// chosen district, and selectedIndex records that row.
							if (dis.getName().equals(this.cbd.getName()) && !this.defaultSelected) {
								this.selectedIndex = i;

								tvCity.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ico_hook, 0);
							}
						}

						tvCity.setText(dis.getName());

						// anonyance listener
						tvCity.setOnClickListener(new CbdItemClickListener(this, iCity, tvCity, dis));

						// 默认区域
						if (i == 0 && this.defaultSelected) {
							this.selectedIndex = i;
							this.cbd = dis;

							tvCity.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ico_hook, 0);
						}

						this.cbdContainer.addView(iCity);
					} catch (Exception ex) {
						// A failure on one row skips only that row; the others still render.
						ex.printStackTrace();
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void setCity(Place city) {
		Place c = null;

		if (city != null) {
			// Cities are looked up by getId, so a city object from elsewhere matches by id rather
			// than by identity.
			c = (Place) this.citiesMap.get(city.getId());
		}

		// An unknown or null city falls back to whichever entry the hash map iterator returns
		// first, which is not a fixed order.
		if (c == null) {
			// 没有找到，获取第一个城市
			Iterator iterator = this.citiesMap.values().iterator();
			if (iterator.hasNext()) {
				c = (Place) iterator.next();
			}
		}

		// Reached only when the map yields no usable entry, in which case the screen is closed.
		if (c == null) {
			AppUtils.logDebug("LEHE_FOOD", "mCity is null.");

			// 加载数据失败
			this.finish();
		} else {
			this.city = c;
		}
	}

	private void selectCbd(NamedLocation cbd, boolean defaultSelected) {
		NamedLocation result = null;

		// 查询点击＂商圈＂
		if (cbd != null) {
			// Districts match by name, and the first match wins.
			for (int i = 0; i < this.city.getPhotos().size(); i++) {
				NamedLocation item = (NamedLocation) this.city.getPhotos().get(i);
				if (item.getName().equals(cbd.getName())) {
					result = item;

					break;
				}
			}
		}

		// 没有找到＂商圈＂
		if (result == null) {

			// 选中第一个商圈
			if (defaultSelected && this.city.getPhotos().size() > 0) {
				result = (NamedLocation) this.city.getPhotos().get(0);
			}
		}

		this.cbd = result;
		// Stored so renderCbdList knows whether to hook by name or to hook row 0.
		this.defaultSelected = defaultSelected;
	}

	private boolean defaultSelected = false;

	/**
	 * -1 means no row has been hooked yet.
	 */
	int selectedIndex = -1;

	// 保存所选商圈并广播位置变化
	static void saveSelection(SelectCbdActivity activity) {
		// activity.cbd must be non-null here; its coordinates go into a Location with provider
		// name "cbd".
		Location location = new Location("cbd");
		location.setLatitude(activity.cbd.getLatitude());
		location.setLongitude(activity.cbd.getLongitude());
		LeheApplication.selectedCity = activity.city;
		LeheApplication.selectedCbd = activity.cbd;
		// The shared selection is updated before the broadcast, so receivers reading
		// LeheApplication see the new city and district.
		LocationHelper.activeType = LocationHelper.typeCbd;
		activity.sendBroadcast(LocationChangedReceiver.createLocationIntent(activity.getApplicationContext(), location,
				LocationHelper.typeCbd, 301));
		activity.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 109 is the request code onClick uses for the city picker; other results and
		// cancellations are ignored.
		if (109 == requestCode && Activity.RESULT_OK == resultCode) {

			Place city = (Place) data.getSerializableExtra("EXTRA_CITY");
			if (city != null) {
				this.setCity(city);
				// A new city drops the old district and defaults to the new city's first one.
				this.selectCbd(null, true);

				this.renderCbdList();
			}
		}
	}

	@Override
	public void onClick(View view) {
		final int id = view.getId();

		// 选择城市
		if (id == R.id.tvCityName) {
			final Place city = this.city;

			final Intent intent = new Intent(this, SelectCityActivity.class);
			// The current city is sent so the picker can hook it.
			intent.putExtra("EXTRA_CITY", city);

			this.startActivityForResult(intent, 109);
		}
	}

	final LoadingDialog loader = new LoadingDialog(this);

	final boolean hasChanges() {
		// True only when both city and district are set and either differs by equals, e.g. the
		// same city with a different district gives true, while a null district gives false.
		return this.cbd != null && this.city != null && (!this.cbd.equals(this.initialCbd) || !this.city.equals(this.initialCity));
	}

	final void confirmExit() {
		DialogHelper.showConfirmDialog(this, new SelectCbdConfirmListener(this), new SelectCbdCancelListener(this), R.string.select_city_cbd_confirm);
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		try {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// With changes, the confirm dialog opens and super.onKeyDown is skipped, so the
				// default back handling does not run; the dialog listeners decide what happens
				// next.
				if (this.hasChanges()) {
					this.confirmExit();
					return false;
				}

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return super.onKeyDown(keyCode, event);
	}
}
