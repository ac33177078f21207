/*
 * ScrollView that lets mostly horizontal gestures pass to its children and reports scrolling to an
 * OrientationListener. Reaching the bottom calls onReset, and ScrollWatcher reports where a scroll
 * comes to rest.
 */
package com.beldavio.food.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.beldavio.food.listener.OrientationListener;

public class VerticalScrollView extends ScrollView {

	private float totalDy;
	private float totalDx;
	private float lastX;
	private float lastY;

	public VerticalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	final int getContentHeight() {
		// Height of the first child, used as the content size by ScrollWatcher; needs a child.
		return getChildAt(0).getHeight();
	}

	public final void setScrollListener(OrientationListener orientationListener) {
		scrollListener = orientationListener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			totalDy = 0.0F;
			totalDx = 0.0F;
			lastX = ev.getX();
			lastY = ev.getY();
			break;

		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX();
			float dy = ev.getY();
			// Distances add up over the whole gesture. Once horizontal travel exceeds vertical,
			// interception is refused so a child can take the swipe.
			totalDx = totalDx + Math.abs(dx - lastX);
			totalDy += Math.abs(dy - lastY);
			lastX = dx;
			lastY = dy;
			if (totalDx > totalDy) {
				return false;
			}
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * Shared with ScrollWatcher: scrollY is the last rest position and maxScrollY the deepest
	 * reached.
	 */
	int maxScrollY;
	int scrollY;
	int startScrollY;

	OrientationListener scrollListener;
	/**
	 * True while a ScrollWatcher runs, so only one is started per scroll.
	 */
	boolean scrollChecking = false;

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		if (!scrollChecking) {
			startScrollY = getScrollY();
			scrollChecking = true;
			new ScrollWatcher(this).start();
		}
		// Fires only when the content is taller than the view and the bottom has been reached.
		if (computeVerticalScrollRange() > this.getHeight() && (this.getScrollY() + this.getHeight()) >= computeVerticalScrollRange()) {
			if(scrollListener != null){
				scrollListener.onReset();
			}
		}
		super.onScrollChanged(l, t, oldl, oldt);
	}

}
