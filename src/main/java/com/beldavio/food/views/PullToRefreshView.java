package com.beldavio.food.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldavio.food.R;

/**
 * A vertical layout around one scrolling child that adds a header above it and a footer below it.
 * Pulling down at the top and releasing past the header height runs the header listener; pulling
 * up at the bottom past the footer height, or startFooterRefresh, runs the footer listener. Both
 * stay in their refreshing state until onRefreshComplete.
 */
public class PullToRefreshView extends LinearLayout {

	private static final int PULL = 0;
	private static final int RELEASE = 1;
	private static final int REFRESHING = 2;

	private View contentView;
	private TextView headerView;
	private TextView footerView;
	private int barHeight;
	private int headerState = PULL;
	private int footerState = PULL;
	/**
	 * 1 while the header is pulled, -1 while the footer is pulled, 0 otherwise.
	 */
	private int pullMode = 0;
	private float downY;
	private int touchSlop;
	private OnRefreshListener headerListener;
	private OnLoadMoreListener footerListener;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// Moves shorter than this are left to the child as taps or scrolls.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	private TextView createBar(int textRes) {
		TextView bar = new TextView(getContext());
		bar.setGravity(Gravity.CENTER);
		bar.setTextColor(getResources().getColor(R.color.black));
		bar.setText(textRes);
		bar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
		return bar;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Read before the header is inserted at index 0; afterwards child 0 would be the header.
		contentView = getChildAt(0);
		// 50 dp, set before createBar because the bars' layout params read it.
		barHeight = (int) (50 * getResources().getDisplayMetrics().density);
		headerView = createBar(R.string.pull_to_refresh_pull_label);
		footerView = createBar(R.string.pull_to_loadmore_more);
		addView(headerView, 0);
		addView(footerView);
		// Starts with the header's top margin at minus its height, which hides it above the view.
		setOffset(0);
	}

	/**
	 * Moves everything down by offset pixels (up when negative); 0 hides header and footer.
	 */
	private void setOffset(int offset) {
		LayoutParams params = (LayoutParams) headerView.getLayoutParams();
		// With barHeight 150, offset 0 gives -150 (hidden), 150 gives 0 (header fully shown), and
		// -150 gives -300.
		params.topMargin = offset - barHeight;
		headerView.setLayoutParams(params);
	}

	public void setOnHeaderRefreshListener(OnRefreshListener listener) {
		headerListener = listener;
	}

	public void setOnFooterRefreshListener(OnLoadMoreListener listener) {
		footerListener = listener;
	}

	public boolean isRefreshing() {
		return headerState == REFRESHING || footerState == REFRESHING;
	}

	/**
	 * Posts the task behind the layout of the current header or footer, so it runs on the UI
	 * thread once that settles.
	 */
	public void runAfterRefresh(Runnable task) {
		post(task);
	}

	public void startFooterRefresh() {
		// Nothing happens without a listener or while any refresh runs, so one load never overlaps
		// another.
		if (footerListener == null || isRefreshing()) {
			return;
		}
		footerState = REFRESHING;
		footerView.setText(R.string.pull_to_loadmore_moring);
		setOffset(-barHeight);
		footerListener.onLoadMore();
	}

	private void startHeaderRefresh() {
		headerState = REFRESHING;
		headerView.setText(R.string.pull_to_refresh_refreshing_label);
		setOffset(barHeight);
		// A header pull needs headerListener, so it is non-null here.
		headerListener.onRefresh();
	}

	/**
	 * Hides header and footer again and lets the next pull start.
	 */
	public void onRefreshComplete() {
		headerState = PULL;
		footerState = PULL;
		headerView.setText(R.string.pull_to_refresh_pull_label);
		footerView.setText(R.string.pull_to_loadmore_more);
		setOffset(0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// While refreshing, every touch goes to the child.
		if (contentView == null || isRefreshing()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			pullMode = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = event.getY() - downY;
			// canScrollVertically(-1) is false only when the child is at its top; (1) is false
			// only at its bottom.
			if (dy > touchSlop && headerListener != null && !contentView.canScrollVertically(-1)) {
				pullMode = 1;
			} else if (dy < -touchSlop && footerListener != null && !contentView.canScrollVertically(1)) {
				pullMode = -1;
			}
			// Returning true takes the gesture from the child, and this view's onTouchEvent
			// handles the rest.
			return pullMode != 0;
		default:
			break;
		}
		// Down is not taken, so the child still gets the whole gesture unless a pull follows.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A pullMode of 0 means no pull began in onInterceptTouchEvent.
		if (pullMode == 0 || isRefreshing()) {
			return super.onTouchEvent(event);
		}
		// The pull moves half as far as the finger.
		int offset = (int) (event.getY() - downY) / 2;
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (pullMode == 1) {
				// Moving back past the starting point stops at 0 instead of turning into a footer
				// pull.
				offset = Math.max(offset, 0);
				headerState = offset >= barHeight ? RELEASE : PULL;
				headerView.setText(headerState == RELEASE ? R.string.pull_to_refresh_release_label
						: R.string.pull_to_refresh_pull_label);
			} else {
				offset = Math.min(offset, 0);
				footerState = -offset >= barHeight ? RELEASE : PULL;
			}
			setOffset(offset);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// pullMode is cleared before any listener runs, so the next gesture starts fresh.
			int mode = pullMode;
			pullMode = 0;
			if (mode == 1 && headerState == RELEASE) {
				startHeaderRefresh();
			} else if (mode == -1 && footerState == RELEASE) {
				footerState = PULL;
				startFooterRefresh();
			} else {
				// Short of the threshold, the bars snap back and their labels are restored.
				onRefreshComplete();
			}
			return true;
		default:
			return true;
		}
	}
}
