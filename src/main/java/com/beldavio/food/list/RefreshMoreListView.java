/*
 * Adds a tap-to-load footer to RefreshListView, sharing its state field so refresh and load-more
 * block each other. The parent's private init runs first and builds the header, then this class's
 * init adds the footer, hidden at first. A footer tap calls startLoadMore, which sets state to
 * loading more, shows the footer and calls the ListLoadListener.
 */
package com.beldavio.food.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import com.beldavio.food.R;
import com.beldavio.food.views.LoadMoreFooter;

public class RefreshMoreListView extends RefreshListView implements AbsListView.OnScrollListener {

	private LoadMoreFooter footerView;

	private final String tag2 = "RefreshMoreListView";

	private ListLoadListener loadMoreListener;

	protected int pageSize2 = 10;

	public RefreshMoreListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public RefreshMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;

		this.footerView = new LoadMoreFooter(context);

		this.footerView.setOnClickListener(new RefreshFooterClickListener(this, (byte) 0));

		// 0 matches none of the parent's named states, so neither tap handler's busy check applies
		// until a refresh or load begins.
		this.state = 0;
		this.footerView.setLoading(false);
		this.footerView.setClickable(true);
		this.footerView.setText(getContext().getString(R.string.pull_to_loadmore_more));
		this.footerView.setLoading(false);
		this.footerView.setClickable(true);
		// The footer stays hidden until startLoadMore makes it visible.
		this.footerView.setVisibility(View.GONE);

		addFooterView(this.footerView);

		this.refreshEnabled = true;
	}

	public final void setLoadMoreListener(ListLoadListener listener) {
		this.loadMoreListener = listener;
	}

	public final void startLoadMore() {
		// stateLoadingMore makes header taps, footer taps and finger-lift refreshes do nothing
		// until state changes again.
		this.state = stateLoadingMore;
		this.refreshEnabled = true;
		this.footerView.setVisibility(View.VISIBLE);
		this.footerView.setText(this.context.getString(R.string.pull_to_loadmore_moring));
		this.footerView.setLoading(true);
		if (this.loadMoreListener != null) {
			this.loadMoreListener.onLoad();
		}
	}
}
