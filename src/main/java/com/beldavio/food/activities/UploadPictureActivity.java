/*
 * Shows a paged list of photo history items in a MoreListView backed by a HistoryAdapter. onCreate
 * hides the list and the divider line, starts the adapter's refresh with an empty keyword and
 * shows a loading dialog. The LoadCallback methods then show either the list or the
 * no-shared-photo message and pass results to the list's refresh or load-more completion, and a
 * failed refresh closes the screen.
 */
package com.beldavio.food.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.beldavio.food.R;
import com.beldavio.food.list.MoreListView;
import com.beldavio.food.list.adapter.HistoryAdapter;
import com.beldavio.food.listener.LoadCallback;
import com.beldavio.food.listener.LoadMode;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.LoadingDialog;
import com.beldavio.food.util.StatisticsManager;
import com.beldavio.food.views.StrokeTextView;

import java.util.Collection;

public class UploadPictureActivity extends Activity implements LoadCallback {
	private MoreListView listView;
	Button backButton;
	TextView titleView;
	private TextView noMessageView;
	private View photoLine;
	private LoadingDialog progressHelper;
	HistoryAdapter photoAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zanimage);
		this.progressHelper = new LoadingDialog(this);
		this.backButton = (Button) this.findViewById(R.id.butnLeft);
		this.backButton.setVisibility(View.VISIBLE);
		this.backButton.setText(R.string.header_butn_back);
		backButton.setOnClickListener(new UploadPictureBackClickListener(this));
		this.titleView = (StrokeTextView) this.findViewById(R.id.mainTitle);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(R.string.upload_image_me);

		View noPhotoView = this.findViewById(R.id.layoutNoPhoto);
		this.photoLine = findViewById(R.id.photoLine);
		this.noMessageView = (TextView) noPhotoView.findViewById(R.id.tvNoMessage1);
		this.noMessageView.setText(R.string.no_share_photo);
		// The second no-message line is hidden, so only the no_share_photo text is shown in the
		// empty state.
		noPhotoView.findViewById(R.id.tvNoMessage2).setVisibility(View.GONE);
		photoLine.setVisibility(View.GONE);

		this.listView = (MoreListView) this.findViewById(R.id.listView);
		listView.setVisibility(View.GONE);

		this.photoAdapter = new HistoryAdapter(this, this);
		this.listView.setLoadMoreListener(new UploadPictureRefreshListener(this));
		this.listView.setAdapter(this.photoAdapter);
		this.photoAdapter.setListView(listView);

		photoAdapter.refresh("");

		this.progressHelper.showDialogRes(R.string.loading_images);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity, and the key is still passed on to the default handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public final void onLoad(String keyword, LoadMode mode) {
		try {
			this.progressHelper.dismissDialog();
			if (mode == LoadMode.REFRESH) {
				this.listView.onRefreshComplete(false, null, keyword, null);
				finish();
			} else {
				this.listView.onLoadMoreComplete(false, null, keyword);
			}
		} catch (Exception e) {
			AppUtils.logException(e);
			e.printStackTrace();
		}
	}

	@Override
	public final void onLoadSuccess(Collection collection) {
		progressHelper.dismissDialog();
		// A null or empty collection hides the list and shows the no-message text; the divider
		// line stays hidden in that case.
		if (collection == null || collection.size() <= 0) {
			listView.setVisibility(View.GONE);
			noMessageView.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.VISIBLE);
			photoLine.setVisibility(View.VISIBLE);
		}

		// The list gets the collection in both cases, along with the no-more-results string.
		listView.onRefreshComplete(true, collection, null, getString(R.string.pull_to_loadmore_nomore_search));
	}

	@Override
	public final void onLoadMore(Collection collection) {
		listView.onLoadMoreComplete(true, collection, null);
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
