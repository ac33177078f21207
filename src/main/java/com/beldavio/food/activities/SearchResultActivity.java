/*
 * Runs a vendor search for either a typed keyword or a tag and shows the results in a MoreListView
 * fed by VendorListAdapter. Input comes from intent extras, or, when those give nothing, from the
 * "tag" and "name" query parameters of the intent's data URI. search() first needs a valid
 * selected location; without one it shows a waiting dialog, registers a LocationChangedReceiver,
 * requests a location and stops. With one, it clears the list and asks the adapter to search. The
 * adapter reports through the LoadCallback methods, and each callback wraps its data in a runnable
 * posted through the loading dialog. onDestroy unregisters the receiver if one was created.
 */
package com.beldavio.food.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.beldavio.food.Constants;
import com.beldavio.food.NotifyBaseActivity;
import com.beldavio.food.R;
import com.beldavio.food.list.MoreListView;
import com.beldavio.food.list.adapter.VendorListAdapter;
import com.beldavio.food.list.adapter.VendorViewHolder;
import com.beldavio.food.listener.LoadCallback;
import com.beldavio.food.listener.LoadMode;
import com.beldavio.food.loc.LocationChangedReceiver;
import com.beldavio.food.loc.LocationHelper;
import com.beldavio.food.loc.LocationUtil;
import com.beldavio.food.model.Food;
import com.beldavio.food.model.ShopItem;
import com.beldavio.food.util.ActivityLauncher;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.LoadingDialog;
import com.beldavio.food.util.StatisticsManager;

import java.util.Collection;

/**
 * 搜索结果
 * 
 */
public class SearchResultActivity extends NotifyBaseActivity implements View.OnKeyListener, AdapterView.OnItemClickListener, LoadCallback {

	LocationChangedReceiver broadcastReceiver;
	VendorListAdapter adapter;
	MoreListView listView;
	private String searchKey;
	private ShopItem searchTag;
	String searchTagId;
	String searchTagName;
	String nearbyTitle;

	View headerView;
	TextView tvSearchContent;
	TextView tvSearchWhere;

	LoadingDialog waitDlg;

	// 通过宿主界面显示加载通知
	static void showLoadingNotice(SearchResultActivity activity, LoadingDialog dialog) {
		activity.showNotifyDialog(dialog, null);
	}

	private void search() {
		try {
			// 获取地理位置信息
			if (LocationHelper.isInvalidLocation(LocationHelper.getSelectedLocation())) {
				// The dialog opens before the location request so the user sees a wait state while
				// no search is possible.
				this.waitDlg.showDialog(this.getString(R.string.location_requesting), true);
				
				// 设置＂地理位置＂变化广播接收器
				this.broadcastReceiver = new LocationChangedReceiver(this);
				// The receiver listens for both location and location-description changes and is
				// only released in onDestroy.
				this.broadcastReceiver.registerAction(LocationChangedReceiver.actionLocationChanged);
				this.broadcastReceiver.registerAction(LocationChangedReceiver.actionLocationDescChanged);
				
				// 重新请求地理位置
				LocationUtil.requestLocation(this.getApplicationContext());

				// No search runs on this pass; retrySearch calls search again to run it once a
				// location exists.
				return;
			}

			// With neither a keyword nor a tag there is nothing to query, so this returns without
			// showing a dialog.
			if (TextUtils.isEmpty(this.searchKey) && this.searchTag == null) {
				return;
			}

			// The adapter is attached only on the first search that gets past the checks, so the
			// list has no adapter while waiting for a location.
			if (this.firstLoad) {
				this.listView.setAdapter(this.adapter);// 初始化adapter
				this.firstLoad = false;
			}
			this.waitDlg.showDialog(this.getString(R.string.searching, this.searchTagName), true);

			// Old results and the header are cleared before each new query, so a retry does not
			// append to stale rows.
			this.adapter.clearItems();

			this.headerView.setVisibility(View.GONE);

			// Readies the list footer for paged results before the adapter starts loading.
			this.listView.prepareForLoadMore();

			// Either argument may be null: a keyword search can carry no tag id, and a tag search
			// can carry no keyword.
			this.adapter.search(this.searchKey, this.searchTagId);

		} catch (Exception e) {
			e.printStackTrace();

			// Dismissed on failure so the dialog does not stay up with no load in progress.
			this.waitDlg.dismissDialog();
		}
	}

	@Override
	public final void onLoad(String action, LoadMode mode) {
		// All three callbacks post their work through waitDlg.postAfterMinShow instead of changing
		// views directly, so results are applied through the dialog's own scheduling.
		SearchResultLoadRunnable runnable = new SearchResultLoadRunnable(this, mode, action);

		this.waitDlg.postAfterMinShow(runnable);
	}

	@Override
	public final void onLoadSuccess(Collection list) {
		SearchResultRefresher runnable = new SearchResultRefresher(this, list);
		this.waitDlg.postAfterMinShow(runnable);
	}

	@Override
	public final void onLoadMore(Collection list) {
		SearchResultShower runnable = new SearchResultShower(this, list);
		this.waitDlg.postAfterMinShow(runnable);
	}

	public final void retrySearch() {
		this.search();
	}

	public final void addVendor() {
		ActivityLauncher.openAddVendor(this);
	}

	/**
	 * True until the adapter has been attached to the list.
	 */
	private boolean firstLoad = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.search_result);

		this.waitDlg = new LoadingDialog(this);

		// 搜索关键字
		this.searchKey = this.getIntent().getStringExtra("EXTRA_SEARCH_KEY");
		if (!TextUtils.isEmpty(this.searchKey)) {
			// A typed keyword doubles as the name shown in the searching message.
			this.searchTagName = this.searchKey;
		}
		
		
		this.searchTag = (ShopItem) this.getIntent().getSerializableExtra("EXTRA_SEARCH_TAG");
		// The tag extra is used only when its phone field is non-empty; that field holds the tag
		// id and the address holds its name, and a usable tag overrides the keyword's display
		// name.
		if (this.searchTag != null && !TextUtils.isEmpty(this.searchTag.getPhone())) {
			this.searchTagId = this.searchTag.getPhone();
			this.searchTagName = this.searchTag.getAddress();
		}

		// 通过url传递的参数
		if (TextUtils.isEmpty(this.searchKey) && TextUtils.isEmpty(this.searchTagId) && TextUtils.isEmpty(this.searchTagName)) {

			Intent intent = this.getIntent();
			if (intent.getData() != null) {

				// Uri.getQueryParameter returns null for a missing parameter, so either value may
				// end up null.
				this.searchTagId = intent.getData().getQueryParameter("tag");
				this.searchTagName = intent.getData().getQueryParameter("name");

				// Building a ShopItem makes searchTag non-null, so search() gets past its
				// empty-input check even if both parameters are missing.
				this.searchTag = new ShopItem();
				this.searchTag.setPhone(this.searchTagId);// 标签ID
				this.searchTag.setAddress(this.searchTagName);// 标签名字
			}
		}
		
		// 地理位置描述
		this.nearbyTitle = this.getString(R.string.search_nearby, LocationHelper.getSelectedAddress());

		// ****创建lsitView****/
		AppUtils.logDebug("LEHE_FOOD", "initList...");

		// listView 列表
		this.listView = (MoreListView) this.findViewById(R.id.listView);

		// The footer text size reuses the list padding constant converted from dp to pixels.
		this.listView.setFooterTextSize(AppUtils.dpToPx(this, Constants.listPaddingDp));
		this.listView.setFooterTextColor(0);
		this.listView.setFooterState(R.drawable.white_content);

		this.headerView = getLayoutInflater().inflate(R.layout.search_result_lvhead, null);
		// The header starts hidden, and search() hides it again before each query.
		this.headerView.setVisibility(View.GONE);
		this.tvSearchContent = (TextView) this.headerView.findViewById(R.id.tvSearchContent);
		this.tvSearchWhere = (TextView) this.headerView.findViewById(R.id.tvSearchWhere);
		this.listView.addHeaderView(this.headerView);
		this.listView.setVisibility(View.GONE);

		this.listView.setLoadMoreListener(new SearchResultRefreshListener(this));

		this.listView.setOnItemClickListener(this);

		// The activity is passed twice, and the second argument's place matches the adapter's use
		// of this LoadCallback.
		this.adapter = new VendorListAdapter(this, this);
		this.adapter.setListView(listView);

		this.listView.setVisibility(View.GONE);

		// Title
		this.leftButton = (Button) this.findViewById(R.id.butnLeft);
		this.leftButton.setVisibility(View.VISIBLE);
		this.leftButton.setText(R.string.header_butn_back);
		this.leftButton.setOnClickListener(new SearchCloseListener(this));

		this.mainTitle = (TextView) this.findViewById(R.id.mainTitle);
		this.mainTitle.setVisibility(View.VISIBLE);
		this.mainTitle.setText(R.string.header_title_search_result);

		this.rightButton = (Button) this.findViewById(R.id.butnRight);
		this.rightButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.header_add, 0, 0);
		this.rightButton.setVisibility(View.VISIBLE);
		this.rightButton.setText(R.string.header_butn_add_vendor);
		this.rightButton.setOnClickListener(new SearchRetryListener(this));

		// Runs last, because search() needs waitDlg, listView, adapter and headerView to be set.
		this.search();

	}

	@Override
	protected void onDestroy() {
		// Only present if search() ran while the location was invalid; the reference is cleared
		// after unregistering.
		if (this.broadcastReceiver != null) {
			this.unregisterReceiver(this.broadcastReceiver);
			this.broadcastReceiver = null;
		}

		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		try {
			// Rows without a VendorViewHolder tag, or whose holder has no shop, are ignored.
			if(!(view.getTag() instanceof VendorViewHolder)) {
				return;
			}
			
			VendorViewHolder holder = (VendorViewHolder) view.getTag();

			if (holder.shop == null) {
				return;
			}
			
			Food var = holder.shop;
			
			ActivityLauncher.openShakeVendorForVendor(this, var, 7, -1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only the down event of Enter starts a search, so one key press searches once; returning
		// false leaves the key to default handling.
		if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
			this.search();
		}

		return false;
	}

	private Button leftButton;
	private Button rightButton;
	private TextView mainTitle;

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
