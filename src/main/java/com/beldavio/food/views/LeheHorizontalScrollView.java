package com.beldavio.food.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.beldavio.food.listener.OrientationListener;

/**
 * A HorizontalScrollView that calls its listener's onReset when it is scrolled to the right end.
 */
public class LeheHorizontalScrollView extends HorizontalScrollView {

	private OrientationListener scrollListener;

	public LeheHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setOnScrollListener(OrientationListener listener) {
		// Passing null stops the callbacks.
		scrollListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Only content wider than the view can reach an end.
		if (scrollListener != null && computeHorizontalScrollRange() > getWidth()
				&& getScrollX() + getWidth() >= computeHorizontalScrollRange()) {
			// Runs on every scroll change that ends at the right edge, so it can fire more than
			// once.
			scrollListener.onReset();
		}
	}
}
