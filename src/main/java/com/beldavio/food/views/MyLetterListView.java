/*
 * Draws 27 index letters in equal rows down the view and turns the finger's height into one of
 * them. onTouchEvent maps y to a row, reports a newly entered row to the listener and stores it in
 * chosen. onDraw paints that row highlighted until the finger lifts.
 */
package com.beldavio.food.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter index beside the contact list: # and A to Z from top to bottom. Touching or dragging
 * onto a letter hands it to the listener once; the touched letter is drawn highlighted.
 */
public class MyLetterListView extends View {

	private static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private SideBarListener listener;
	private int chosen = -1;
	private final Paint paint = new Paint();

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setAntiAlias(true);
		paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
	}

	public final void setOnTouchingLetterChangedListener(SideBarListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Each letter uses the bottom edge of its row as its baseline and is centred across the
		// width.
		float rowHeight = (float) getHeight() / LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == chosen ? Color.rgb(0xE6, 0x7E, 0x22) : Color.DKGRAY);
			float x = (getWidth() - paint.measureText(LETTERS[i])) / 2;
			canvas.drawText(LETTERS[i], x, rowHeight * (i + 1), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With a height of 540, each row is 20 pixels, so y = 45 gives 45 / 540 * 27 = 2.25, which
		// is row 2, B. A touch just above the top, such as y = -10, truncates to 0 and still picks
		// #.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			if (index != chosen && index >= 0 && index < LETTERS.length) {
				chosen = index;
				if (listener != null) {
					listener.onTextChanged(LETTERS[index]);
				}
				invalidate();
			}
			break;
		// Lifting or cancelling the touch clears the highlight.
		default:
			chosen = -1;
			invalidate();
			break;
		}
		return true;
	}
}
