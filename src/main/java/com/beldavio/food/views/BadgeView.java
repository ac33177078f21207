/*
 * Draws a small bold white-on-red rounded label that overlays another view. Given an anchor, the
 * constructor wraps the anchor in a new FrameLayout at the anchor's old place in its parent, or
 * adds one inside the first tab of a TabWidget, and adds the badge there, hidden until show or
 * toggle is called. Without an anchor the badge is made visible at once. showBadge builds the
 * background on first use and places the badge inside its FrameLayout with gravity and margins
 * chosen by badgePosition.
 */
package com.beldavio.food.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TabWidget;
import android.widget.TextView;

/**
 * 气标
 */
public class BadgeView extends TextView {
	/**
	 * Position codes read by showBadge; 2 means top right, has no named field and is the default.
	 */
	public final int POSITION_TOP_LEFT = 1;
	private ShapeDrawable backgroundDrawable;
	private final int DEFAULT_MARGIN;
	private final int DEFAULT_PADDING;
	private final int DEFAULT_CORNER_RADIUS;
	private final int DEFAULT_BADGE_COLOR;
	private final int DEFAULT_TEXT_COLOR;
	private Context context;
	private int badgeColor;
	private int badgePosition;
	private int horizontalOffset;
	private int verticalOffset;
	private Animation fadeInAnimation;
	private Animation fadeOutAnimation;
	private boolean shown;
	private int tabIndex;
	private View anchorView;
	public final int POSITION_BOTTOM_LEFT = 3;
	public final int POSITION_BOTTOM_RIGHT = 4;
	public final int POSITION_CENTER = 5;

	public BadgeView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.textViewStyle);
	}

	public BadgeView(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs, defStyle, null);
	}

	private BadgeView(Context context, AttributeSet attrs, int defStyle,
			View anchor) {
		super(context, attrs, defStyle);
		DEFAULT_MARGIN = 5;
		DEFAULT_PADDING = 5;
		DEFAULT_CORNER_RADIUS = 8;
		DEFAULT_BADGE_COLOR = Color.parseColor("#CCFF0000");
		DEFAULT_TEXT_COLOR = Color.WHITE;

		this.context = context;
		anchorView = anchor;
		tabIndex = 0;
		// 默认右上角
		badgePosition = 2;
		// The same margin from the chosen corner is used on both axes.
		horizontalOffset = dipToPx(DEFAULT_MARGIN);
		verticalOffset = horizontalOffset;
		badgeColor = DEFAULT_BADGE_COLOR;
		setTypeface(Typeface.DEFAULT_BOLD);
		int textPadding = dipToPx(DEFAULT_PADDING);
		setPadding(textPadding, 0, textPadding, 0);
		setTextColor(DEFAULT_TEXT_COLOR);
		fadeInAnimation = new AlphaAnimation(0, 1);
		fadeInAnimation.setInterpolator(new DecelerateInterpolator());
		fadeInAnimation.setDuration(200);
		fadeOutAnimation = new AlphaAnimation(1, 0);
		fadeOutAnimation.setInterpolator(new AccelerateInterpolator());
		fadeOutAnimation.setDuration(200);
		shown = false;

		if (anchorView != null) {
			ViewGroup.LayoutParams localLayoutParams = anchorView.getLayoutParams();
			ViewParent localViewParent = anchorView.getParent();
			FrameLayout localFrameLayout = new FrameLayout(this.context);
			// For a tab bar the badge goes into a FrameLayout that fills the tab at tabIndex,
			// which is 0, so the tab's own content is not moved.
			if (anchorView instanceof TabWidget) {
				anchorView = ((TabWidget) anchorView)
						.getChildTabViewAt(this.tabIndex);
				((ViewGroup) anchorView).addView(localFrameLayout,
						new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
								ViewGroup.LayoutParams.FILL_PARENT));
				setVisibility(View.GONE);
				localFrameLayout.addView(this);
			} else {
				// A FrameLayout takes the anchor's slot with the same index and layout params and
				// the anchor moves into it, so the parent's layout is unchanged while the badge
				// stacks on top of the anchor; the parent must be a ViewGroup.
				ViewGroup localViewGroup = (ViewGroup) localViewParent;
				int i = localViewGroup.indexOfChild(anchorView);
				localViewGroup.removeView(anchorView);
				localViewGroup.addView(localFrameLayout, i, localLayoutParams);
				localFrameLayout.addView(anchorView);
				setVisibility(View.GONE);
				localFrameLayout.addView(this);
				localFrameLayout.invalidate();
				localViewGroup.invalidate();
				anchorView.invalidate();
				anchorView.setVisibility(View.VISIBLE);
			}
		} else {
			showBadge();
		}
	}

	public BadgeView(Context context, View target) {
		this(context, null, android.R.attr.textViewStyle, target);
	}

	/**
	 * The int cast truncates: 5 dip at density 1.5 is 7.5 px and returns 7.
	 */
	private int dipToPx(int dip) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dip, getResources().getDisplayMetrics());
	}

	private void showBadge() {
		// A background set by the caller is kept; otherwise one rounded shape is built once and
		// reused on later calls.
		if (getBackground() == null) {
			if (this.backgroundDrawable == null) {
				int i = dipToPx(DEFAULT_CORNER_RADIUS);
				// RoundRectShape takes eight radii, an x and a y for each of the four corners, all
				// 8 dip here.
				ShapeDrawable localShapeDrawable = new ShapeDrawable(
						new RoundRectShape(new float[] { i, i, i, i, i, i, i,
								i }, null, null));
				localShapeDrawable.getPaint().setColor(badgeColor);
				backgroundDrawable = localShapeDrawable;
			}
			setBackgroundDrawable(backgroundDrawable);
		}
		FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Margins sit only on the sides touching the chosen corner; center uses none, and an
		// unknown code leaves default gravity with no margins.
		switch (badgePosition) {
		case POSITION_TOP_LEFT:
			localLayoutParams.gravity = (Gravity.LEFT | Gravity.TOP);
			localLayoutParams.setMargins(horizontalOffset, verticalOffset, 0, 0);
			break;
		case POSITION_BOTTOM_RIGHT:
			localLayoutParams.gravity = (Gravity.RIGHT | Gravity.BOTTOM);
			localLayoutParams.setMargins(0, 0, horizontalOffset, verticalOffset);
			break;
		case POSITION_BOTTOM_LEFT:
			localLayoutParams.gravity = (Gravity.LEFT | Gravity.BOTTOM);
			localLayoutParams.setMargins(horizontalOffset, 0, 0, verticalOffset);
			break;
		case POSITION_CENTER:
			localLayoutParams.gravity = Gravity.CENTER;
			localLayoutParams.setMargins(0, 0, 0, 0);
			break;
		case 2:
			localLayoutParams.gravity = (Gravity.RIGHT | Gravity.TOP);
			localLayoutParams.setMargins(0, verticalOffset, horizontalOffset, 0);
			break;
		default:
			break;
		}
		setLayoutParams(localLayoutParams);
		setVisibility(View.VISIBLE);
		shown = true;
	}

	public final void show() {
		showBadge();
	}

	public final void toggle() {
		if (shown) {
			setVisibility(View.GONE);
			shown = false;
		} else {
			showBadge();
		}
	}

	/**
	 * The new position is only stored and applies on the next showBadge call.
	 */
	public final void resetPosition() {
		badgePosition = 2;
	}

	/**
	 * Returns this badge's own shown flag, not whether the view and its ancestors are visible on
	 * screen.
	 */
	@Override
	public boolean isShown() {
		return shown;
	}
}
