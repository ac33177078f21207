/*
 * TextView that can draw black-outlined white text. While the recommend page is in its Min state,
 * it dims its background when pressed and publishes the pressed view in the static current field.
 */
package com.beldavio.food.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.beldavio.food.R;
import com.beldavio.food.activities.RecommendActivity;
import com.beldavio.food.activities.RecommendViewState;
import com.beldavio.food.util.AppUtils;

public class StrokeTextView extends TextView {

	public static StrokeTextView current;

	public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initStrokeWidth();
	}

	public StrokeTextView(Context context) {
		super(context);
		initStrokeWidth();
	}

	public StrokeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initStrokeWidth();
	}

	private int strokeWidth = 4;

	private void initStrokeWidth() {
		// The context must be an Activity; the 4 dp stroke is converted to pixels.
		strokeWidth = AppUtils.dpToPx((Activity) getContext(), 4.0F);
	}

	/**
	 * When true, onDraw paints the text twice.
	 */
	public boolean stroke = false;

	/**
	 * Sets the background back to full opacity, undoing the press dimming.
	 */
	public final void restoreBackground() {
		if (this != null) {
			if (getBackground() != null)
				getBackground().setAlpha(255);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The first pass draws thickened black text. The second pass, with stroke width 0 and a
		// white color, draws the fill over it and leaves a black edge.
		if (stroke) {
			TextPaint paint = getPaint();
			paint.setStrokeWidth(strokeWidth);
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			setTextColor(getResources().getColor(R.color.black));
			super.onDraw(canvas);

			paint.setStrokeWidth(0);
			setTextColor(getResources().getColor(android.R.color.white));

		}
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (RecommendActivity.pageState == RecommendViewState.Min) {

			// Down dims the background to alpha 220 and records this view; up restores 255 and
			// clears current. Other actions, such as cancel, leave both unchanged.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (this != null) {
					if (getBackground() != null)
						getBackground().setAlpha(220);
				}
				StrokeTextView.current = this;

			} else if (event.getAction() == MotionEvent.ACTION_UP) {

				if (this != null) {
					if (getBackground() != null)
						getBackground().setAlpha(255);
				}
				StrokeTextView.current = null;
			}
		}
		// The event still goes to TextView, so normal click handling continues.
		return super.onTouchEvent(event);
	}

}
