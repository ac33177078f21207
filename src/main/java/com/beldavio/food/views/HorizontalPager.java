/*
 * Lays its children side by side as full-width pages and lets the user swipe between them,
 * snapping to a page when the finger lifts. onMeasure gives every child the pager's own size and
 * onLayout places them left to right, so page n starts at scrollX n times the width.
 * onInterceptTouchEvent decides from the first movement whether a gesture is a horizontal drag.
 * onTouchEvent then drags the content and picks the target page on release. animateToPage starts
 * the Scroller and computeScroll steps it each frame; when the Scroller stops, computeScroll
 * commits targetPage as currentPage and notifies the page listener.
 */
package com.beldavio.food.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Scroller;
import com.beldavio.food.listener.OrientationListener;

public final class HorizontalPager extends ViewGroup implements GestureDetector.OnGestureListener {
	/**
	 * Both touch methods return false at once while this is false, so by default the pager moves
	 * only through setCurrentPage.
	 */
	public boolean touchEnabled = false;
	private int currentPage;
	private boolean firstLayout;
	private float lastX;
	private float lastY;
	private OnTabChangeListener pageListener;
	/**
	 * Page an animation is heading for, or -1 when none; computeScroll reads it after the Scroller
	 * stops to commit and report the page.
	 */
	private int targetPage;
	/**
	 * 0 means no drag decided yet, 1 a horizontal drag the pager owns, and -1 a mostly vertical
	 * move that the pager leaves to its children until the next up or cancel.
	 */
	private int touchState;
	private int touchSlop;
  /**
   * Release velocity in pixels per second that counts as a flick: 600 density-independent pixels
   * per second scaled by screen density.
   */
  private int flingThreshold;
	private VelocityTracker velocityTracker;
	private Scroller scroller;
	private int maxFlingVelocity;
	/**
	 * Width from the previous measure pass, -1 before the first; a change triggers a re-snap to
	 * the current page.
	 */
	private int lastWidth;
	private OrientationListener scrollListener;
	private GestureDetector gestureDetector = null;

	public HorizontalPager(Context context) {
		super(context);
		this.firstLayout = true;
		this.targetPage = -1;
		this.touchState = 0;
		this.lastWidth = -1;
		initView();
	}

	public HorizontalPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.firstLayout = true;
		this.targetPage = -1;
		this.touchState = 0;
		this.lastWidth = -1;
		initView();
	}

	private void animateToPage(int page, int speed)
	{
		// Clamps to the real page range, so callers may pass currentPage plus or minus one without
		// checking. For example, width 1080, target 2 and scrollX 1000 give dx 1160.
		this.targetPage = Math.max(0, Math.min(page, getChildCount() - 1));
		int dx = this.targetPage * getWidth() - getScrollX();
		// A negative speed makes the duration proportional to the distance, half a second per full
		// page width, so the example above takes about 537 ms. Otherwise speed is the duration in
		// milliseconds.
		if (speed < 0)
		{
			int duration = (int)(((float) Math.abs(dx) / getWidth()) * 500.0F);
			this.scroller.startScroll(getScrollX(), 0, dx, 0, duration);
		}
		else
			this.scroller.startScroll(getScrollX(), 0, dx, 0, speed);
		// The redraw calls computeScroll, which begins stepping the Scroller.
		invalidate();
	}

	private void initView()
	{
		this.scroller = new Scroller(getContext());
		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager)getContext().getSystemService("window")).getDefaultDisplay().getMetrics(metrics);
		this.flingThreshold = ((int)(metrics.density * 600.0F));
		ViewConfiguration viewConfiguration = ViewConfiguration.get(getContext());
		this.touchSlop = viewConfiguration.getScaledTouchSlop();
		this.maxFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
		// The detector only sees events passed in from onInterceptTouchEvent, where it drives
		// onFling.
		this.gestureDetector = new GestureDetector(this);
	}

	public final int getCurrentPage() {
		return currentPage;
	}

	public final void setCurrentPage(int page, boolean animate)
	{
		// currentPage is set at once. The animated path also sets targetPage, so computeScroll
		// sets currentPage again and notifies the listener when the scroll ends. The jump path
		// leaves targetPage alone and sends no notification.
		this.currentPage = Math.max(0, Math.min(page, this.getChildCount() - 1));
		if (animate)
			animateToPage(page, 500);
		else
			scrollTo(currentPage * this.getWidth(), 0);
		invalidate();
	}
	
	public final void setScrollListener(OrientationListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	public final void setPageListener(OnTabChangeListener pageListener) {
		this.pageListener = pageListener;
	}

	public final void computeScroll() {
		// Runs on each draw; while the Scroller is active it moves the view and asks for another
		// frame.
		if (this.scroller.computeScrollOffset()) {
			scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
			postInvalidate();
		} else if (this.targetPage != -1) {
			// Clamped against the child count at the moment the scroll ends.
			this.currentPage = Math.max(0, Math.min(this.targetPage, this
					.getChildCount() - 1));
			if (this.pageListener != null)
				this.pageListener.onIndexChanged(this.currentPage);
			// Resetting to -1 makes later idle frames skip this branch, so the listener hears each
			// finished animation once.
			this.targetPage = -1;
		}
	}

	public final boolean onDown(MotionEvent e) {
		return false;
	}

	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		try
	    {
	        // Uses the total travel from the down event rather than the velocity. More than a
	        // third of the width rightward moves back a page, and leftward moves forward. For
	        // width 900, a 350-pixel drag to the right goes to the previous page.
	        float distance_horizontal = e2.getX() - e1.getX();
	        if (distance_horizontal > getWidth() / 3){
	        	setCurrentPage(currentPage - 1,true);
	        }else if(distance_horizontal < -getWidth() / 3){
	        	setCurrentPage(currentPage + 1,true);
	        }
	        if(scrollListener!=null)scrollListener.onOrientationChanged(0,0,0);
	    }
	    catch (Exception e)
	    {
	        e.printStackTrace();
	    }
	    return false;
	}

	public final boolean onInterceptTouchEvent(MotionEvent event) {
		if (!touchEnabled) return false;
		// Every event passes through the detector first, so its fling detection sees the gesture
		// even when this method returns false.
		gestureDetector.onTouchEvent(event);
		switch (event.getAction()) {
		default:
			return false;
		case MotionEvent.ACTION_DOWN:
			this.lastY = event.getY();
			this.lastX = event.getX();
			return false;

		case MotionEvent.ACTION_MOVE:
			if(scrollListener!=null)scrollListener.onOrientationChanged(0,0,0);
			// Once a horizontal drag is chosen, returning true takes the stream from the children
			// and sends later events to onTouchEvent.
			if (this.touchState == 1)
				return true;
			if (this.touchState == -1)
				return false;
			// Horizontal travel is tested before vertical, so a diagonal move past the slop on
			// both axes ends in state -1 and is not intercepted.
			float x = event.getX();
			if ((int) Math.abs(x - this.lastX) > this.touchSlop) {
				this.touchState = 1;
				this.lastX = x;
			}
			float y = event.getY();
			if ((int) Math.abs(y - this.lastY) > this.touchSlop)
				this.touchState = -1;
			return false;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// Falls out of the switch to return false, clearing the state for the next gesture.
			this.touchState = 0;

		}
		return false;
	}
	@Override
	protected final void onLayout(boolean changed, int l, int t, int r, int b){
		int dw = 0;
		int count = getChildCount();
		for(int i=0;i<count;i++){
			View child = getChildAt(i);
			if(child.getVisibility()!=View.GONE){
				int cw = child.getMeasuredWidth();
				child.layout(dw, 0, dw+cw, child.getMeasuredHeight());
				dw+=cw;
			}
		}
	}
	public final void onLongPress(MotionEvent e) {}

	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int screen_width = MeasureSpec.getSize(widthMeasureSpec);
		int childCount = getChildCount();
		for(int i =0;i<childCount;i++){
			View child = getChildAt(i);
			// Each child gets the pager's own specs, so with an exact width every page is as wide
			// as the pager.
			child.measure(widthMeasureSpec, heightMeasureSpec);
		}
		// On the first measure, the pager jumps to a page set before layout. On a later width
		// change, it jumps to the current page with a zero-length scroll based on the measured
		// width. It also sets targetPage, so the listener fires again.
		if (this.firstLayout) {
			scrollTo(this.currentPage * screen_width, 0);
			this.firstLayout = false;
		} else if (screen_width != this.lastWidth) {
			this.targetPage = Math.max(0, Math.min(this.currentPage, this
					.getChildCount() - 1));
			int dx = screen_width * this.targetPage - this.getScrollX();
			this.scroller.startScroll(this.getScrollX(), 0, dx, 0, 0);
		}
		this.lastWidth = screen_width;
		int h=0,w=0;
		// The pager reports the widest and tallest child as its own size, which is zero by zero
		// with no children.
		for(int i=0;i<getChildCount();i++){
			View child = getChildAt(i);
			if(child.getMeasuredWidth()>w)w=child.getMeasuredWidth();
			if(child.getMeasuredHeight()>h)h=child.getMeasuredHeight();
		}
		this.setMeasuredDimension(w,h);
	}

	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	public final void onShowPress(MotionEvent e) {
	}

	public final boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	public final boolean onTouchEvent(MotionEvent event) {
		if(!touchEnabled)return false;
		// One tracker is created lazily and gathers events until a drag ends on ACTION_UP, which
		// computes velocity from it and releases it.
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		int action = event.getAction();
		float f = event.getX();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// Touching during an animation stops it where it is and starts a drag at once.
			// targetPage stays set, so the next computeScroll still commits that page and notifies
			// the listener.
			boolean wasScrolling = !this.scroller.isFinished();
			if (wasScrolling) {
				this.scroller.abortAnimation();
			}
			this.lastX = f;
			if (wasScrolling) {
				this.touchState = 1;
			} else {
				this.touchState = 0;
			}
			break;

		case MotionEvent.ACTION_MOVE:
			if(scrollListener!=null)scrollListener.onOrientationChanged(0,0,0);
			// Unlike the intercept path, vertical movement is ignored here; only horizontal travel
			// past the slop starts a drag.
			if ((int) Math.abs(f - this.lastX) > this.touchSlop)
				this.touchState = 1;
			if (this.touchState == 1) {
				// Positive deltaX means the finger moved left, so the content scrolls right. For
				// example, at scrollX 100 a delta of -150 is cut to -100, stopping at the left
				// edge.
				int deltaX = (int) (this.lastX - f);
				this.lastX = f;
				int scrollX = getScrollX();
				if (deltaX < 0) {
					if (scrollX > 0) {
						scrollBy(Math.max(-scrollX, deltaX), 0);
					}
				} else if (deltaX > 0) {
					View lastChild = getChildAt(this.getChildCount() - 1);
					int rightBorder = lastChild.getRight();
					// Room left before the last child's right edge reaches the pager's right edge;
					// the scroll step is capped to it.
					int delta = rightBorder - scrollX - this.getWidth();
					if (delta > 0) {
						scrollBy(Math.min(delta, deltaX), 0);
					}
				}
				if(StrokeTextView.current!=null)StrokeTextView.current.restoreBackground();
			}
			break;

		case MotionEvent.ACTION_CANCEL:
			this.touchState = 0;
			break;

		case MotionEvent.ACTION_UP:
			if (this.touchState == 1) {

				VelocityTracker tracker = this.velocityTracker;
				// Velocity in pixels per second, capped at the system maximum fling speed.
				tracker.computeCurrentVelocity(1000, this.maxFlingVelocity);
				int lastXVelocity = (int) tracker.getXVelocity();

				// A fast flick moves one page in its direction; positive velocity means the finger
				// moved right, toward the previous page. At either end the range check fails and
				// the snap rule below applies instead.
				if (lastXVelocity > this.flingThreshold && this.currentPage > 0)
					animateToPage(this.currentPage - 1, -1);
				else if (lastXVelocity < -this.flingThreshold
						&& this.currentPage < this.getChildCount() - 1)
					animateToPage(this.currentPage + 1, -1);
				else {

					int screenWidth = getWidth();
					int scrollX = getScrollX();
					int whichScreen = this.currentPage;
					// Without a flick, the pager changes page only if dragged more than a quarter
					// width past the current one. Width 1080, page 1, scrollX 1400: offset 320
					// exceeds 270, so it goes to page 2.
					int offset = scrollX - whichScreen * screenWidth;
					if ((offset < 0 && whichScreen != 0)
							&& screenWidth / 4 < -offset)
						whichScreen--;
					else if ((offset > 0 && whichScreen + 1 != this
							.getChildCount())
							&& screenWidth / 4 < offset)
						whichScreen++;
					animateToPage(whichScreen, -1);
				}
				if (this.velocityTracker != null) {
					this.velocityTracker.recycle();
					this.velocityTracker = null;
				}
			}
			// Reset on every up, whether or not a drag was running.
			this.touchState = 0;
			break;
		}
		return true;
	}
}
