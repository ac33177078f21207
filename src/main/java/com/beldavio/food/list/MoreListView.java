/*
 * A ListView with a tap-to-load-more footer that tracks paging. A footer tap calls onLoadMore,
 * which marks loadState as loading, updates the footer and calls the ListLoadListener. The caller
 * then reports the page through onLoadMoreComplete or onRefreshComplete. Both reset loadState to 0
 * and keep or remove the footer by comparing the page's item count with pageSize. hasMore becomes
 * false whenever the footer is removed for a short or empty page.
 */
package com.beldavio.food.list;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.beldavio.food.R;
import com.beldavio.food.views.LoadMoreFooter;

import java.util.Collection;

public class MoreListView extends ListView {

	private final String tag = "MoreListView";

	private LoadMoreFooter footerView;

	/**
	 * Minimum page length that means more data may follow; a shorter page ends paging.
	 */
	protected int pageSize = 10;

	private Context context;

	private ListLoadListener loadMoreListener;

	public final int stateLoading = 4;
	public final int stateNoMore = 5;

	/**
	 * 0 is idle; only prepareForLoadMore sets it to stateLoading, and only resetFooter and the two
	 * completion methods set it back to 0.
	 */
	public int loadState = 0;

	/*
	 * 是否还有更多
	 */
	public boolean hasMore = true;

	public MoreListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initFooter(context);
	}

	public MoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFooter(context);
	}

	public MoreListView(Context context) {
		super(context);
		initFooter(context);
	}

	private void initFooter(Context context) {

		this.context = context;

		this.footerView = new LoadMoreFooter(context);

		// The click listener goes on the footer's inner footerView field, not on the
		// LoadMoreFooter itself.
		this.footerView.footerView.setOnClickListener(new MoreFooterClickListener(this, (byte) 0));

		resetFooter();
	}

	private void resetFooter() {
		Log.d(tag, "resetFooter");
		this.loadState = 0;
		this.footerView.setVisibility(View.VISIBLE);
		this.footerView.setText(this.context.getString(R.string.pull_to_loadmore_more));
		this.footerView.setLoading(false);
		this.footerView.setClickable(true);
		// Adds the footer once at construction, before any adapter is set.
		addFooterView(this.footerView);
		this.hasMore = true;
	}

	public final void prepareForLoadMore() {
		Log.d(tag, "prepareForLoadMore");
		// Same value as stateLoading; it makes MoreFooterClickListener ignore taps until a
		// completion call.
		this.loadState = 4;
		this.hasMore = true;
		this.footerView.setVisibility(View.VISIBLE);
		this.footerView.setText(this.context.getString(R.string.pull_to_loadmore_moring));
		this.footerView.setLoading(true);
	}

	public final void setFooterState(int value) {
		if (this.footerView != null) {
			// Forwards the value unchanged to the footer's setBackgroundRes.
			this.footerView.setBackgroundRes(value);
		}
	}

	public final void setLoadMoreListener(ListLoadListener listener) {
		this.loadMoreListener = listener;
	}

	public final void onLoadMoreComplete(boolean success, Collection items, String errorMessage) {
		Log.d(tag, "onLoadMoreComplete");
		this.loadState = 0;
		this.footerView.setVisibility(View.VISIBLE);
		this.footerView.setLoading(false);
		this.footerView.setClickable(true);
		if (success) {
			// With pageSize 10, a page of 10 items keeps the footer with the "more" text; a page
			// of 7, or a null list, removes it and clears hasMore.
			if ((items != null) && (items.size() >= this.pageSize)) {
				// getFooterViewsCount counts every footer, so the footer is re-added only when the
				// list has none at all.
				if (getFooterViewsCount() <= 0) {
					addFooterView(this.footerView);
				}
				this.footerView.setText(this.context.getString(R.string.pull_to_loadmore_more));
			} else {
				this.footerView.setText(this.context.getString(R.string.pull_to_loadmore_nomore));
				removeFooterView(this.footerView);
				this.hasMore = false;
			}
		} else {
			this.footerView.setText(this.context.getString(R.string.pull_to_loadmore_more));
			// TextUtils.isEmpty covers both null and "", so no toast appears without a message.
			if (!TextUtils.isEmpty(errorMessage)) {
				Toast.makeText(this.context, errorMessage, Toast.LENGTH_SHORT).show();
			}
		}
	}

	public final void onRefreshComplete(boolean success, Collection items, String errorMessage, String emptyMessage) {
		Log.d(tag, "onRefreshComplete");
		this.loadState = 0;
		this.footerView.setVisibility(View.VISIBLE);
		this.footerView.setLoading(false);
		this.footerView.setClickable(true);
		if (success) {
			// A successful refresh with no items toasts emptyMessage instead of errorMessage,
			// again only when it is non-empty.
			if ((items == null) || (items.size() == 0)) {
				this.footerView.setText(this.context.getString(R.string.pull_to_loadmore_nomore));
				removeFooterView(this.footerView);
				this.hasMore = false;
				if (!TextUtils.isEmpty(emptyMessage)) {
					Toast.makeText(this.context, emptyMessage, Toast.LENGTH_SHORT).show();
				}
			} else {
				if (items.size() < this.pageSize) {
					this.footerView.setText(this.context.getString(R.string.pull_to_loadmore_nomore));
					removeFooterView(this.footerView);
					this.hasMore = false;
				} else {
					this.footerView.setText(this.context.getString(R.string.pull_to_loadmore_more));
					if (getFooterViewsCount() <= 0) {
						addFooterView(this.footerView);
					}
				}
			}
		} else {
			this.footerView.setText(this.context.getString(R.string.pull_to_loadmore_more));
			if (!TextUtils.isEmpty(errorMessage)) {
				Toast.makeText(this.context, errorMessage, Toast.LENGTH_SHORT).show();
			}
		}
		// Runs on every outcome, so the list always jumps back to its first row after a refresh.
		setSelection(0);
	}

	public final void onLoadMore() {
		Log.d(tag, "onLoadMore");
		// State is set to loading before the listener runs, so a tap during the callback is
		// ignored; loadState stays 4 and taps keep being ignored until a completion method is
		// called.
		prepareForLoadMore();
		if (this.loadMoreListener != null) {
			this.loadMoreListener.onLoad();
		}
	}

	public final void setFooterTextColor(int value) {
		if (this.footerView != null) {
			// Forwards the value unchanged to the footer's setBottomMargin.
			this.footerView.setBottomMargin(value);
		}
	}

	public final void enlargePageSize() {
		// With 200, any page shorter than 200 items removes the footer as the end of data.
		this.pageSize = 200;
	}

	public final void setFooterTextSize(int value) {
		if (this.footerView != null) {
			// Forwards the value unchanged to the footer's setTopMargin.
			this.footerView.setTopMargin(value);
		}
	}

	public final void setFooterBackground(int value) {
		if (this.footerView != null) {
			// Forwards the value unchanged to the footer's setMarginBottom.
			this.footerView.setMarginBottom(value);
		}
	}

}
