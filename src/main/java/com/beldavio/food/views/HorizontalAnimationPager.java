/*
 * Pages its children side by side, one per pager width, and moves between them with a Scroller. A
 * horizontal drag scrolls the content and shrinks the current page's R.id.rootView view toward 90%
 * of its size. On release the pager settles on a page chosen by fling velocity or by drag
 * distance, then animates that view. Touch handling runs only while touchEnabled is true and no
 * release animation is in progress. The page index is committed in computeScroll when a scroll
 * ends, and the listener is told then. The rootView's layout params must be
 * RelativeLayout.LayoutParams, because the drag code casts them.
 */
package com.beldavio.food.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.beldavio.food.R;
import com.beldavio.food.util.AppUtils;

public final class HorizontalAnimationPager extends ViewGroup
  implements GestureDetector.OnGestureListener
{
  private Scroller scroller;
  /**
   * Page that the running scroll is heading for, or -1 when no page change is pending;
   * computeScroll commits it and resets it.
   */
  private int targetPage = -1;
  private GestureDetector gestureDetector = null;
  private float lastTouchX;
  private float downTouchX;
  private float downTouchY;
  /**
   * 0 = undecided, 1 = horizontal drag owned by the pager, -1 = vertical movement left to the
   * children; up and cancel reset it to 0.
   */
  private int touchState = 0;
  private int touchSlop;
  private int maxFlingVelocity;
  /**
   * Minimum horizontal velocity in pixels per second that counts as a fling on release.
   */
  private int flingThreshold;
  private int currentPage;
  private OnTabChangeListener pageChangeListener;
  private VelocityTracker velocityTracker;
  /**
   * Starts false, so every touch passes straight through to the children until a caller enables
   * it.
   */
  public boolean touchEnabled = false;
  private boolean firstLayout = true;
  /**
   * Neighbour page the current drag points at, or -1; it decides whether the release and cancel
   * paths resize the current view.
   */
  private int nextPage = -1;
  private int lastWidth = -1;
  private int animHeight =0;
  private int animWidth =0;
  int pageHeight = 0;
  int pageWidth = 0;
  private int scaledHeight = 0;
  private int scaledWidth = 0;
  /**
   * Set when a release animation starts; while true, onTouchEvent ignores touches and returns
   * false. AnimationEndRunnable is posted after the animation's duration.
   */
  boolean isAnimating = false;
  String logTag = "HOR_TAG";
  View currentView;

  public HorizontalAnimationPager(Context paramContext)
  {
    super(paramContext);
    init();
  }

  public HorizontalAnimationPager(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    init();
  }

  private void init()
  {
    this.scroller = new Scroller(getContext());
    final DisplayMetrics displayMetrics = new DisplayMetrics();
    ((WindowManager)getContext().getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);



    // Scales 600 by the display density, for example 1200 px/s at density 2.0, so a fling needs
    // the same physical speed on every screen.
    this.flingThreshold = (int)(600.0F * displayMetrics.density);
    ViewConfiguration localViewConfiguration = ViewConfiguration.get(getContext());
    this.touchSlop = localViewConfiguration.getScaledTouchSlop();
    this.maxFlingVelocity = localViewConfiguration.getScaledMaximumFlingVelocity();

    // The detector is fed only from onInterceptTouchEvent, so onFling sees only events that reach
    // the intercept step.
    this.gestureDetector = new GestureDetector(this);
  }

  /**
   * Clamps the page to the child range and scrolls by the distance to its left edge. A negative
   * duration scales time with distance: width 1080, scrollX 540, page 1 gives dx 540 and
   * 540/1080*600 = 300 ms.
   */
  private void smoothScrollToPage(int whichPage, int whichDuration)
  {
    this.targetPage = Math.max(0, Math.min(whichPage, getChildCount() - 1));
    int i = this.targetPage * getWidth() - getScrollX();
    // a negative duration means: scale the duration with the scrolled distance
    if (whichDuration < 0)
      this.scroller.startScroll(getScrollX(), 0, i, 0, (int)((float)Math.abs(i) / getWidth() * 600.0F));
    else
      this.scroller.startScroll(getScrollX(), 0, i, 0, whichDuration);
    invalidate();
  }

  /**
   * currentPage changes at once, while the listener fires only when the 600 ms scroll ends in
   * computeScroll.
   */
  public final void setCurrentItem(int whichPage)
  {
    this.currentPage = Math.max(0, Math.min(whichPage, getChildCount() - 1));
    smoothScrollToPage(whichPage, 600);
    invalidate();
  }

  public final void setOnPageChangeListener(OnTabChangeListener pageChangeListener)
  {
    this.pageChangeListener = pageChangeListener;
  }

  /**
   * Called on every redraw: while the scroller runs it moves the view and asks for another frame.
   * The first call after it finishes commits targetPage and notifies the listener once, and the
   * reset to -1 stops repeats.
   */
  public final void computeScroll()
  {
    if (this.scroller.computeScrollOffset())
    {
      scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
      postInvalidate();
    }
    else if (targetPage != -1)
    {
      this.currentPage = Math.max(0, Math.min(targetPage, getChildCount() - 1));
      if (this.pageChangeListener != null)
        this.pageChangeListener.onIndexChanged(this.currentPage);
      this.targetPage = -1;
    }
  }

  public final boolean onDown(MotionEvent paramMotionEvent)
  {
    return false;
  }

  /**
   * Changes page only if the finger travelled more than a third of the width between the two
   * events, whatever the velocity; moving right goes back a page. An index out of range is clamped
   * by setCurrentItem.
   */
  public final boolean onFling(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2)
  {
    try
    {


      float f = paramMotionEvent2.getX() - paramMotionEvent1.getX();

      if (f > getWidth() / 3)
        setCurrentItem(this.currentPage - 1);
      else if (f < -getWidth() / 3)
        setCurrentItem(this.currentPage + 1);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return false;
  }

  /**
   * Action codes are the MotionEvent constants 0 = down, 1 = up, 2 = move, 3 = cancel. The pager
   * takes the gesture only after a move has been classified horizontal; the classifying move
   * itself returns false.
   */
  public final boolean onInterceptTouchEvent(MotionEvent event)
  {
    int i = 0;
    if (this.touchEnabled)
    {
      gestureDetector.onTouchEvent(event);
      switch (event.getAction())
      {
      case 0:
        this.downTouchY = event.getY();
        this.lastTouchX = event.getX();
        this.downTouchX = event.getX();
        break;
      case 2:
        // touchState: 1 = horizontal drag in progress, -1 = vertical movement
        if (this.touchState == 1)
        {
          i = 1;
        }
        else if (this.touchState == -1)
        {
          i = 0;
        }
        else
        {
          // Horizontal travel past the slop marks a drag, but vertical travel past the slop in the
          // same move overrides it to -1, so diagonal starts stay with the children.
          float f2 = event.getX();
          if ((int) Math.abs(f2 - this.lastTouchX) > this.touchSlop)
          {
            this.touchState = 1;
            this.lastTouchX = f2;
          }
          float f3 = event.getY();
          if ((int) Math.abs(f3 - this.downTouchY) > this.touchSlop)
            i = 1;
          if (i != 0)
            this.touchState = -1;
          i = 0;
        }
        break;
      case 1:
      case 3:
        this.touchState = 0;
        break;
      }
    }
    return i != 0;
  }

  /**
   * Children are placed left to right at their measured sizes from the top; GONE children are
   * skipped and take no room, which shifts the page offsets.
   */
  protected final void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    int childCount = getChildCount();
    int j = 0;
    for (int k = 0; k < childCount; k++)
    {
      View localView = getChildAt(k);
      if (localView.getVisibility() != View.GONE)
      {
        int m = localView.getMeasuredWidth();
        localView.layout(j, 0, j + m, localView.getMeasuredHeight());
        j += m;
      }
    }
  }

  public final void onLongPress(MotionEvent paramMotionEvent)
  {
  }

  /**
   * Each child is measured with the pager's own specs, and the pager takes the first child's size.
   * The first pass jumps to currentPage with no animation. Later, a change of width jumps with a
   * zero-length scroll to currentPage times the display width, and sets targetPage so the listener
   * hears about it.
   */
  protected final void onMeasure(int paramInt1, int paramInt2)
  {
    super.onMeasure(paramInt1, paramInt2);
    int i = View.MeasureSpec.getSize(paramInt1);
    int j = getChildCount();
    for (int k = 0; k < j; k++)
      getChildAt(k).measure(paramInt1, paramInt2);
    if (this.firstLayout)
    {
      scrollTo(i * this.currentPage, 0);
      this.firstLayout = false;
    }
    else if (i != this.lastWidth)
    {
      int m = ((WindowManager)getContext().getSystemService("window")).getDefaultDisplay().getWidth();
      this.targetPage = Math.max(0, Math.min(this.currentPage, getChildCount() - 1));
      int n = m * this.targetPage - getScrollX();
      this.scroller.startScroll(getScrollX(), 0, n, 0, 0);
    }
    this.lastWidth = i;
    if (getChildCount() > 0)
      setMeasuredDimension(getChildAt(0).getMeasuredWidth(), getChildAt(0).getMeasuredHeight());
  }

  public final boolean onScroll(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2)
  {
    return false;
  }

  public final void onShowPress(MotionEvent paramMotionEvent)
  {
  }

  public final boolean onSingleTapUp(MotionEvent paramMotionEvent)
  {
    return false;
  }

  /**
   * Returns true only when touchEnabled is set and no animation is running; otherwise the events
   * are left unconsumed.
   */
  public final boolean onTouchEvent(MotionEvent event)
  {
	int i = 0;
	boolean handled = false;
      if (this.touchEnabled && !isAnimating)
      {
        if (this.velocityTracker == null)
          this.velocityTracker = VelocityTracker.obtain();
        this.velocityTracker.addMovement(event);
        int j = event.getAction();
        float f1 = event.getX();
        switch (j)
        {
        case 0:
          if (!this.scroller.isFinished())
            this.scroller.abortAnimation();

          this.lastTouchX = f1;
          this.downTouchX = f1;

          // A down that stopped a running scroll counts as an ongoing drag, so the user can catch
          // the page mid-flight.
          if (this.scroller.isFinished())
            this.touchState = 0;
          else
            this.touchState = 1;
          this.animHeight = 0;
          this.animWidth = 0;
          this.nextPage = -1;
          break;
        case 1:
        	// z starts as the current page and is changed only by a fling, so a drag released past
        	// a quarter of the width still counts as staying here for the animation choice below.
        	int z = this.currentPage;

            if (this.touchState == 1)
            {
              VelocityTracker velocityTracker = this.velocityTracker;
              // Velocity is in pixels per second, capped at the system maximum fling speed. A
              // positive value (finger moving right) past the threshold goes back one page.
              velocityTracker.computeCurrentVelocity(1000, this.maxFlingVelocity);

              int k = (int)velocityTracker.getXVelocity();
              int n;
              if ((k > this.flingThreshold) && (this.currentPage > 0))
              {
                n = this.currentPage - 1;
                z = n;
                smoothScrollToPage(this.currentPage - 1, -1);
              }
              else if ((k < -this.flingThreshold) && (this.currentPage < -1 + getChildCount()))
              {
                n = this.currentPage + 1;
                z = n;
                smoothScrollToPage(this.currentPage + 1, -1);
              }
              else
              {
                int m = getWidth();
                int i1 = getScrollX();
                n = this.currentPage;
                // With no fling, the offset from the current page decides: width 1080, page 1,
                // scrollX 1400 gives +320, which is over 1080/4 = 270, so it moves to page 2; at
                // +200 it snaps back.
                int i2 = i1 - n * m;
                if ((i2 < 0) && (this.currentPage != 0) && (m / 4 < -i2))
                  n--;
                else if ((i2 > 0) && (1 + this.currentPage != getChildCount()) && (m / 4 < i2))
                    n++;
                smoothScrollToPage(n, -1);

              }
              if (this.velocityTracker != null)
              {
                this.velocityTracker.recycle();
                this.velocityTracker = null;
              }
            }
           this.touchState = 0;
           if (z >= getChildCount())
               z = -1 + getChildCount();
            // i = 1 means the release kept the same page index, which selects the grow-back
            // animation.
            if (z == this.currentPage)
              i = 1;
            // animate the current page back from its shrunk size
            if ((this.nextPage != -1) && ((this.animHeight != 0) || (this.animWidth != 0)))
            {
              this.isAnimating = true;
              AppUtils.logDebug(this.logTag, "startCurrentViewAnim isAnimationing true");

              if (i!=0)
              {

                // The view gets its full size back, and the animation runs from its last drawn
                // scale to 1. For example, height 950 against 1000 starts at 0.95, shifted by half
                // the size difference. The offsets use integer division before the float
                // conversion.
                RelativeLayout.LayoutParams localLayoutParams2 = (RelativeLayout.LayoutParams)this.currentView.getLayoutParams();
                localLayoutParams2.height = this.pageHeight;
                localLayoutParams2.width = this.pageWidth;
                this.currentView.setLayoutParams(localLayoutParams2);
                float f2 = (float) this.currentView.getHeight() / this.pageHeight;
                float f3 = (this.pageWidth - this.currentView.getWidth()) / 2;
                float f4 = (this.pageHeight - this.currentView.getHeight()) / 2;

                AnimationSet localAnimationSet = new AnimationSet(true);
                ScaleAnimation localScaleAnimation = new ScaleAnimation(f2, 1.0F, f2, 1.0F);
                TranslateAnimation localTranslateAnimation = new TranslateAnimation(f3, 0.0F, f4, 0.0F);
                localAnimationSet.addAnimation(localScaleAnimation);
                localAnimationSet.addAnimation(localTranslateAnimation);
                // Always 600 ms; the same value delays the posted runnable so it runs when the
                // animation ends.
                int i4 = Math.max(600, 100);
                localAnimationSet.setDuration(i4);
                this.currentView.startAnimation(localAnimationSet);
                new Handler().postDelayed(new AnimationEndRunnable(this), i4);


              }
              else
              {

                // On a page change the view is set to 90% size, and the animation scales from
                // pageHeight/scaledHeight (1000/900, about 1.11) down to 1. The view therefore
                // ends at 90% size.
                RelativeLayout.LayoutParams localLayoutParams1 = (RelativeLayout.LayoutParams)this.currentView.getLayoutParams();
                localLayoutParams1.height = this.scaledHeight;
                localLayoutParams1.width = this.scaledWidth;
                this.currentView.setLayoutParams(localLayoutParams1);
                float f5 = (float) this.pageHeight / this.scaledHeight;
                float f6 = -((this.pageWidth - this.scaledWidth) / 2);
                float f7 = -((this.pageHeight - this.scaledHeight) / 2);
                AnimationSet localAnimationSet = new AnimationSet(true);
                ScaleAnimation localScaleAnimation = new ScaleAnimation(f5, 1.0F, f5, 1.0F);
                TranslateAnimation localTranslateAnimation = new TranslateAnimation(f6, 0.0F, f7, 0.0F);
                localAnimationSet.addAnimation(localScaleAnimation);
                localAnimationSet.addAnimation(localTranslateAnimation);
                int i3 = Math.max(600, 100);
                localAnimationSet.setDuration(i3);
                this.currentView.startAnimation(localAnimationSet);
                new Handler().postDelayed(new AnimationEndRunnable(this), i3);

              }

        }
            break;

        case 2:
          // Any move beyond the slop from the last position starts a drag, even if the intercept
          // step had marked the gesture vertical.
          boolean bool = (int)Math.abs(f1 - this.lastTouchX) > this.touchSlop;
          if (bool)
            this.touchState = 1;
          if (this.touchState == 1)
          {
            int m = (int)(this.lastTouchX - f1);
            this.lastTouchX = f1;
            int n = getScrollX();
            // Scrolling is clamped: a rightward drag stops at scrollX 0, and a leftward drag stops
            // where the last child's right edge meets the pager's right edge. For example, right
            // edge 3240, scrollX 2000 and width 1080 allow 160 more pixels.
            if (m < 0)
            {
              if (n > 0)
                scrollBy(Math.max(-n, m), 0);
            }
            else if (m > 0)
            {
              int k = getChildAt(-1 + getChildCount()).getRight() - n - getWidth();
              if (k > 0)
                scrollBy(Math.min(k, m), 0);
            }

          }
          this.nextPage = -1;
          // A finger right of the down point targets the previous page and left targets the next;
          // nothing is targeted at either end.
          if (this.lastTouchX > this.downTouchX)
          {
            if (this.currentPage > 0)
            {
              this.nextPage = (this.currentPage - 1);
            }
          }
          else if ((this.lastTouchX < this.downTouchX) && (this.currentPage < -1 + getChildCount()))
          {
            this.nextPage = (this.currentPage + 1);
          }
          View localView = getChildAt(this.currentPage);
          if (localView != null)
          {
            View currentRootview = localView.findViewById(R.id.rootView);
            this.currentView = currentRootview;

            this.pageHeight = localView.getHeight();
            this.pageWidth = localView.getWidth();


              // shrink the current page down to 90% as it is dragged
              this.scaledHeight = (90 * this.pageHeight / 100);
              this.scaledWidth = (90 * this.pageWidth / 100);
              int i6 = Math.abs((int)(this.lastTouchX - this.downTouchX));
              if (i6 >= this.pageWidth - this.scaledWidth)
              {
                this.animHeight = this.scaledHeight;
                this.animWidth = this.scaledWidth;
              }
              else
              {
                int i7 = i6 * 100 / this.pageWidth;
                this.animHeight = (this.pageHeight - this.pageHeight * i7 / 100);
                int i8 = (this.pageWidth - this.pageWidth * (i6 * 100 / this.pageWidth) / 100);
                this.animWidth = i8;
            }
              // Resizing happens only when a neighbour page exists, so dragging at either end
              // leaves the view at full size.
              if ((this.nextPage != -1) && (getChildAt(this.nextPage) != null) && (this.animHeight > 0) && (this.animWidth > 0))
              {
                RelativeLayout.LayoutParams localLayoutParams2 = (RelativeLayout.LayoutParams)this.currentView.getLayoutParams();
                localLayoutParams2.height = this.animHeight;
                localLayoutParams2.width = this.animWidth;
                this.currentView.setLayoutParams(localLayoutParams2);
              }
            }
          break;
        case 3:
          this.touchState = 0;
          // Cancel restores the full size at once, with no animation and no snap to a page.
          if ((this.nextPage != -1) && (this.currentView != null) && ((this.animHeight != 0) || (this.animWidth != 0)))
          {
            RelativeLayout.LayoutParams localLayoutParams3 = (RelativeLayout.LayoutParams)this.currentView.getLayoutParams();
            localLayoutParams3.height = this.pageHeight;
            localLayoutParams3.width = this.pageWidth;
            this.currentView.setLayoutParams(localLayoutParams3);
          }
          break;
        }
        handled = true;
      }
    return handled;
  }
}
