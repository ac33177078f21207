/*
 * Layout that makes itself and its first child a square whose side follows the width, and gives
 * that child the whole area.
 */
package com.beldavio.food.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class SquareView extends LinearLayout {

	public SquareView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
		View child = getChildAt(0);
		if (child != null) {
			// Only the first child is laid out, filling this view.
			child.layout(0, 0, right - left, bottom - top);
		}
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		View child = getChildAt(0);

		if (child != null) {
			// The width spec is used for both axes, so the child measures as a square.
			child.measure(widthMeasureSpec, widthMeasureSpec);
			
			int measuredWidth = child.getMeasuredWidth();
			
			measuredWidth = resolveSize(measuredWidth, widthMeasureSpec);
			
			child.measure(measuredWidth, measuredWidth);
			setMeasuredDimension(measuredWidth, measuredWidth);
			
		}else{
			// With no child, normal LinearLayout measuring applies.
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}

	}

}
