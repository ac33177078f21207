/*
 * A ListView with a pull-to-refresh header at position 0, normally kept out of view with
 * setSelection(1). During a drag, onScroll moves state between pull and release as the header's
 * bottom crosses headerHeight plus 20 pixels, and flips the arrow. In the release state,
 * onTouchEvent stretches the header's top padding with the finger, and lifting the finger either
 * starts the refresh or hides the header again. The view registers itself as its own scroll
 * listener and forwards events to any listener given through setOnScrollListener. state is shared
 * with the click listeners and RefreshMoreListView, which skip work while refreshing or loading
 * more.
 */
package com.beldavio.food.list;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beldavio.food.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class RefreshListView extends ListView implements AbsListView.OnScrollListener {
	private static final int ROTATION_ANIMATION_DURATION = 250;

	/**
	 * Listener supplied through setOnScrollListener; it gets each scroll event after this view has
	 * handled it.
	 */
	private AbsListView.OnScrollListener externalScrollListener;

	private LayoutInflater inflater;

	private LinearLayout headerView;

	private TextView pullText;
	private ImageView arrowImage;
	private ProgressBar progressBar;
	private TextView updatedAtText;
	/**
	 * Last AbsListView scroll state: 1 is a finger drag, 2 is a fling.
	 */
	private int scrollState;
	private RotateAnimation flipUpAnimation;

	private RotateAnimation flipDownAnimation;

	/**
	 * Natural header height measured in init; the pull and release thresholds are based on it.
	 */
	private int headerHeight;

	/**
	 * Top padding from the layout, restored whenever the header is reset or a refresh starts.
	 */
	private int headerPaddingTop;

	/**
	 * Y of the last ACTION_DOWN, the origin for the padding stretch during moves.
	 */
	private int touchStartY;

	protected final int stateIdle = 1;
	protected final int statePull = 2;
	protected final int stateRelease = 3;
	protected final int stateRefreshing = 4;
	protected final int stateFinished = 5;
	protected final int stateLoadingMore = 6;
	protected int state;

	private final String tag = "RefreshListView";
	public Context context;
	private RefreshListener listener;
	protected int pageSize = 10;
	public boolean refreshEnabled = true;

	public RefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		// Pivot type 1 with 0.5 is the view's own centre, so the arrow turns in place; fillAfter
		// keeps it turned after the 250 ms animation.
		this.flipUpAnimation = new RotateAnimation(0, -180, 1, 0.5f, 1, 0.5f);
		this.flipUpAnimation.setInterpolator(new LinearInterpolator());
		this.flipUpAnimation.setDuration(ROTATION_ANIMATION_DURATION);
		this.flipUpAnimation.setFillAfter(true);

		this.flipDownAnimation = new RotateAnimation(-180, 0, 1, 0.5f, 1, 0.5f);
		this.flipDownAnimation.setInterpolator(new LinearInterpolator());
		this.flipDownAnimation.setDuration(ROTATION_ANIMATION_DURATION);
		this.flipDownAnimation.setFillAfter(true);

		this.inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		this.headerView = ((LinearLayout) this.inflater.inflate(R.layout.listview_header_refresh, null));
		this.pullText = ((TextView) this.headerView.findViewById(R.id.pull_to_refresh_text));
		this.arrowImage = ((ImageView) this.headerView.findViewById(R.id.pull_to_refresh_image));
		this.progressBar = ((ProgressBar) this.headerView.findViewById(R.id.pull_to_refresh_progress));
		this.updatedAtText = ((TextView) this.headerView.findViewById(R.id.pull_to_refresh_updated_at));

		this.arrowImage.setMinimumHeight(50);

		this.headerView.setOnClickListener(new RefreshHeaderClickListener(this, (byte) 0));

		this.headerPaddingTop = this.headerView.getPaddingTop();

		this.state = stateIdle;
		addHeaderView(this.headerView);
		// Calls super because this class's setOnScrollListener only stores an external listener
		// and would not register the view itself.
		super.setOnScrollListener(this);

		//测量高度
		ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
		if (layoutParams == null) {
			layoutParams = new ViewGroup.LayoutParams(-1, -2);
		}
		int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, layoutParams.width);
		int height = layoutParams.height;
		// A positive fixed height is measured exactly; otherwise makeMeasureSpec(0, 0) is
		// UNSPECIFIED, so the header reports its natural height.
		headerView.measure(widthSpec, height > 0 ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, 0));

		this.headerHeight = this.headerView.getMeasuredHeight();
	}

	private void restoreHeaderPadding() {
		this.headerView.setPadding(this.headerView.getPaddingLeft(), this.headerPaddingTop, this.headerView.getPaddingRight(),
				this.headerView.getPaddingBottom());
	}

	private void resetHeaderState() {
		if (this.state != stateIdle) {
			this.state = stateIdle;
			// FROYO is API 8; smoothScrollBy is looked up by reflection, and any reflection
			// failure is only printed before the reset continues.
			if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.FROYO) {
				try {
					Method smoothScrollByMethod = getClass().getMethod("smoothScrollBy", new Class[] { Integer.TYPE, Integer.TYPE });
					smoothScrollByMethod.invoke(this, 1, 10);
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			}
			restoreHeaderPadding();
			this.pullText.setText(R.string.pull_to_refresh_tap_label);
			this.arrowImage.setImageResource(R.drawable.listview_header_refresh_arrow);
			this.arrowImage.clearAnimation();
			this.arrowImage.setVisibility(View.GONE);
			this.progressBar.setVisibility(View.GONE);
		}
	}

	public final void startRefresh() {
		Log.d(tag, "onRefresh");
		// setSelection(0) below brings the header back into view, and state refreshing blocks the
		// drag logic and both tap handlers.
		restoreHeaderPadding();
		this.arrowImage.setVisibility(View.GONE);
		this.arrowImage.setImageDrawable(null);
		this.progressBar.setVisibility(View.VISIBLE);
		this.pullText.setText(R.string.pull_to_refresh_refreshing_label);
		this.state = stateRefreshing;
		invalidateViews();
		setSelection(0);
		if (this.listener != null) {
			RefreshListener refreshListener = this.listener;
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Position 0 is the header, so selecting position 1 scrolls it out of sight.
		setSelection(1);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if ((this.scrollState == 1) && (state != stateRefreshing)) {
			if (firstVisibleItem == 0) {
				this.arrowImage.setVisibility(View.VISIBLE);
				// With headerHeight 100, a header still partly above the top (top < 0) with bottom
				// 110 is in pull; bottom 125, or a fully shown header, moves to release. Once in
				// release, only a bottom below 120 returns to pull.
				if (((headerView.getBottom() <= headerHeight + 20) && (headerView.getTop() < 0)) || (this.state == stateRelease)) {
					if ((headerView.getBottom() < headerHeight + 20) && (state != statePull)) {
						pullText.setText(R.string.pull_to_refresh_pull_label);
						// The arrow only flips back down when coming from release; from idle it is
						// already pointing down.
						if (state != stateIdle) {
							arrowImage.clearAnimation();
							arrowImage.startAnimation(flipDownAnimation);
						}
						state = statePull;
					}
				} else {
					pullText.setText(R.string.pull_to_refresh_release_label);
					arrowImage.clearAnimation();
					arrowImage.startAnimation(flipUpAnimation);
					state = stateRelease;
				}
			} else {
				// Scrolling the header off during a drag cancels any pull or release.
				arrowImage.setVisibility(View.GONE);
				resetHeaderState();
			}
		} else if ((scrollState == 2) && (firstVisibleItem == 0) && (state != stateRefreshing)) {
			// A fling that reaches the top re-hides the header instead of exposing it.
			setSelection(1);
		}
		if (externalScrollListener != null) {
			externalScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
		if (this.externalScrollListener != null) {
			this.externalScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int y = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.touchStartY = y;
			break;
		case MotionEvent.ACTION_UP:
			if (!isVerticalScrollBarEnabled()) {
				setVerticalScrollBarEnabled(true);
			}
			// Finger lifts are ignored while a refresh or load-more is already running.
			if ((getFirstVisiblePosition() == 0) && (state != stateRefreshing) && (state != stateLoadingMore)) {
				if (((headerView.getBottom() > headerHeight) || (headerView.getTop() >= 0)) && (state == stateRelease) && (state != stateLoadingMore)) {
					this.startRefresh();
				} else if ((this.headerView.getBottom() < this.headerHeight) || (this.headerView.getTop() < 0)) {
					this.resetHeaderState();
					this.setSelection(1);
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int historySize = event.getHistorySize();
			// getPointerCount is called by reflection; if the method is missing, a single pointer
			// is assumed.
			int pointerCount = 1;
			try {
				Method method = MotionEvent.class.getMethod("getPointerCount");
				Object result = method.invoke(event);
				pointerCount = ((Integer) result).intValue();
			} catch (NoSuchMethodException e) {
				pointerCount = 1;
			} catch (IllegalArgumentException e) {
				throw e;
			} catch (IllegalAccessException e) {
				// fall back to a single pointer
			} catch (InvocationTargetException e) {
				// fall back to a single pointer
			}
			for (int historyPos = 0; historyPos < historySize; historyPos++) {
				for (int pointerIndex = 0; pointerIndex < pointerCount; pointerIndex++) {
					// Padding is only stretched in the release state; in other states each sample
					// is skipped.
					if (state != stateRelease)
						continue;
					if (isVerticalFadingEdgeEnabled())
						setVerticalScrollBarEnabled(false);
					int historicalY = 0;

					try {
						Method method = MotionEvent.class.getMethod("getHistoricalY", new Class[] { Integer.TYPE, Integer.TYPE });
						Object result = method.invoke(event, new Object[] { Integer.valueOf(pointerIndex), Integer.valueOf(historyPos) });
						Float value = (Float) result;
						historicalY = value.intValue();
					} catch (NoSuchMethodException e) {
						// Without the two-argument method, the single-pointer historical Y is
						// used.
						historicalY = (int) event.getHistoricalY(historyPos);
					} catch (IllegalArgumentException e) {
						throw e;
					} catch (IllegalAccessException e) {
						// keep the default position
					} catch (InvocationTargetException e) {
						// keep the default position
					}
					// With headerHeight 100 and touchStartY 200, a sample at y 470 gives (470 -
					// 200 - 100) / 1.7 = 100 px of padding, so the header grows about 1 px for
					// every 1.7 px dragged. If the reflection call fails, y stays 0 and the
					// padding becomes about -176. The last pointer's last sample sets the final
					// value.
					int paddingTop = (int) ((historicalY - this.touchStartY - this.headerHeight) / 1.7D);
					this.headerView.setPadding(this.headerView.getPaddingLeft(), paddingTop, this.headerView.getPaddingRight(), this.headerView.getPaddingBottom());
				}
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// A new adapter would show row 0, so the header is hidden again.
		setSelection(1);
	}

	@Override
	public void setOnScrollListener(OnScrollListener scrollListener) {
		// Only stores the listener; this view stays registered and forwards each event to it.
		this.externalScrollListener = scrollListener;
	}
}
