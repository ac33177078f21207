/*
 * open and close each build a new TranslateAnimation with the configured duration and the shared
 * listener. The listener then sets state and the final visibility, and the panel stays VISIBLE
 * while either animation runs.
 */
package com.beldavio.food.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.beldavio.food.R;

/**
 * A LinearLayout that slides up or down by its own height. PanelAnimationListener moves state
 * through SlidingPanelState as each animation starts and ends.
 */
public class SlidingPanel extends LinearLayout {

	private int duration;
	private TranslateAnimation openAnimation;
	private TranslateAnimation closeAnimation;

	SlidingPanelState state = SlidingPanelState.CLOSE;
	Animation.AnimationListener animationListener = new PanelAnimationListener(this);

	public SlidingPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		duration = 0;

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingPanel, 0, 0);
		// The first attribute of the SlidingPanel styleable gives the duration in milliseconds; it
		// is 300 when unset.
		duration = a.getInt(0, 300);
		a.recycle();
	}

	public final void open() {
		clearAnimation();
		// Any running animation is dropped and state is set to CLOSE, so the check passes and
		// onAnimationStart moves it to OPENING.
		state = SlidingPanelState.CLOSE;
		if (state == SlidingPanelState.CLOSE) {
			// Starts one panel height below and slides to the laid-out position; with height 0
			// before layout nothing visibly moves.
			openAnimation = new TranslateAnimation(0.0F, 0.0F, getHeight(), 0.0F);
			openAnimation.setDuration(duration);
			openAnimation.setInterpolator(new AccelerateInterpolator(1.0F));
			openAnimation.setAnimationListener(animationListener);
			setVisibility(View.VISIBLE);
			clearAnimation();
			startAnimation(openAnimation);
		}
	}

	public final void close() {
		clearAnimation();
		// Set to OPEN so the listener's start handler sets CLOSING and its end handler then hides
		// the panel.
		state = SlidingPanelState.OPEN;
		if (state == SlidingPanelState.OPEN) {
			// Slides down by one panel height from the laid-out position.
			closeAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, getHeight());
			closeAnimation.setDuration(duration);
			closeAnimation.setInterpolator(new AccelerateInterpolator(1.0F));
			closeAnimation.setAnimationListener(animationListener);
			setVisibility(View.VISIBLE);
			startAnimation(closeAnimation);
		}
	}

	public final SlidingPanelState getState() {
		return state;
	}

}
