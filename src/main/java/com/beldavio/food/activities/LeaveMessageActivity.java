/*
 * Lets the user post a message about a vendor and shows the vendor's existing messages in a
 * MoreListView. The vendor arrives through the EXTRA_VENDOR extra, and its name is used both to
 * load messages and to post new ones. CommentAdapter2 gets this activity as its LoadCallback, so
 * loading results come back through onLoad, onLoadSuccess and onLoadMore. Those methods dismiss
 * the loading dialog and finish the list's refresh or load-more step.
 */
package com.beldavio.food.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.beldavio.food.R;
import com.beldavio.food.list.MoreListView;
import com.beldavio.food.list.adapter.CommentAdapter2;
import com.beldavio.food.listener.LoadCallback;
import com.beldavio.food.listener.LoadMode;
import com.beldavio.food.model.Food;
import com.beldavio.food.task.LeaveMessageTask;
import com.beldavio.food.task.TaskExecutor;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.LoadingDialog;
import com.beldavio.food.util.StatisticsManager;
import com.beldavio.food.util.TextFormatUtils;

import java.util.Collection;

public class LeaveMessageActivity extends Activity implements LoadCallback {

	/**
	 * Must be set from the intent before onCreate reaches the search call, since its name is read
	 * there without a null check.
	 */
	Food vendor = null;

	EditText contentEdit;
	private Button confirmButton;

	private MoreListView listView;
	private View line, noMessageLayout;

	/**
	 * Created with the activity as its owner while the instance is built, before onCreate runs.
	 */
	final LoadingDialog loadingDialog = new LoadingDialog(this);
	CommentAdapter2 commentAdapter;

	// Header
	private Button leftButton;
	private TextView titleView;

	/**
	 * Sends the entered message for the current vendor.
	 */
	static void submitMessage(LeaveMessageActivity activity) {
		String content = activity.contentEdit.getText().toString().trim();
		// Punctuation-only input is rejected with the hint toast.
		if (TextUtils.isEmpty(TextFormatUtils.stripPunctuation(content))) {
			AppUtils.showToast(activity, R.string.comment_vendor_hint);
		} else {
			// Task parameters are the vendor name and the trimmed text, in that order; the outcome
			// goes to LeaveMessageCallback.
			TaskExecutor.executeTask(new LeaveMessageTask(activity,
					new LeaveMessageCallback(activity)), new String[] {
					activity.vendor.getName(), content });
		}
	}

	@Override
	public final void onLoad(String errorMessage, LoadMode mode) {
		try {
			loadingDialog.dismissDialog();
			if (mode == LoadMode.REFRESH) {
				listView.onRefreshComplete(false, null, errorMessage, null);
				finish();
			} else {
				listView.onLoadMoreComplete(false, null, errorMessage);
			}
		} catch (Exception e) {
			AppUtils.logException(e);
			e.printStackTrace();
		}
	}

	@Override
	public final void onLoadSuccess(Collection items) {
		loadingDialog.dismissDialog();
		// With items, the list and divider line are shown and the placeholder hidden; with none,
		// the list is hidden and the placeholder shown, and the line keeps its current visibility.
		if (items != null && items.size() > 0) {
			listView.setVisibility(View.VISIBLE);
			line.setVisibility(View.VISIBLE);
			noMessageLayout.setVisibility(View.GONE);
		} else {
			listView.setVisibility(View.GONE);
			noMessageLayout.setVisibility(View.VISIBLE);
		}
		// The refresh is completed in both cases, with the text shown when no more items remain.
		listView.onRefreshComplete(true, items, null,
				getString(R.string.pull_to_loadmore_nomore_search));
	}

	@Override
	public final void onLoadMore(Collection items) {
		// Appends the next page to the list.
		listView.onLoadMoreComplete(true, items, null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leave_message);

		vendor = (Food) getIntent().getSerializableExtra("EXTRA_VENDOR");

		contentEdit = (EditText) findViewById(R.id.etContent);
		confirmButton = (Button) findViewById(R.id.butnConfirm);
		// Register the event handler
		contentEdit.setHint(R.string.leave_message_hint);
		confirmButton.setOnClickListener(new LeaveMessageSubmitListener(this));

		// Initialize the results part.
		listView = (MoreListView) findViewById(R.id.listView);
		commentAdapter = new CommentAdapter2(this, this);
		listView.setLoadMoreListener(new LeaveMessageRefreshListener(this));
		listView.setAdapter(commentAdapter);
		line = findViewById(R.id.line);
		noMessageLayout = findViewById(R.id.layoutNoMessage);
		// Loading starts here; its callbacks may arrive later and dismiss the dialog shown below.
		commentAdapter.search(vendor.getName());
		// The dialog is shown only while the list is hidden.
		if (listView.getVisibility() == View.GONE) {
			loadingDialog.showDialogRes(R.string.loading);
		}

		// Header
		leftButton = (Button) findViewById(R.id.butnLeft);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setText(R.string.header_butn_back);
		leftButton.setOnClickListener(new LeaveMessageCloseListener(this));
		titleView = (TextView) findViewById(R.id.mainTitle);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(R.string.header_title_leave_message);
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
