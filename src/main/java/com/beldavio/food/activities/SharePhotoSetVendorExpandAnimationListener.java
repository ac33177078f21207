/*
 * Completes the expand of the vendor-sharing panel after its animation: the overlay becomes fully
 * opaque, the panel is moved down by the panel offset and made shorter by the same amount at full
 * panel width, and the state becomes EXPAND.
 */
package com.beldavio.food.activities;

import android.view.animation.Animation;
import android.widget.AbsoluteLayout;

import com.beldavio.food.PanelState;

/**
 * 展开动画触发
 * 将遮罩设为不透明，加大并移动面板
 */
final class SharePhotoSetVendorExpandAnimationListener implements Animation.AnimationListener
{

	final SharePhotoSetVendorActivity activity;

	SharePhotoSetVendorExpandAnimationListener(SharePhotoSetVendorActivity sharephotosetvendoractivity)
	{
		super();
		activity = sharephotosetvendoractivity;
	}

	// 动画结束后调整面板的位置和大小
	public final void onAnimationEnd(Animation animation)
	{
		activity.dimView.getBackground().setAlpha(255);
		activity.dimView.postInvalidate();
		AbsoluteLayout.LayoutParams layoutparams = (AbsoluteLayout.LayoutParams)activity.panelView.getLayoutParams();
		layoutparams.width = activity.panelWidth;
		// Height and y change by the same offset, so the bottom edge stays put; for example,
		// height 800 and offset 120 give a 680-tall panel starting 120 lower.
		layoutparams.height = layoutparams.height - activity.panelOffset;
		layoutparams.x = 0;
		layoutparams.y = layoutparams.y + activity.panelOffset;
		activity.panelView.setLayoutParams(layoutparams);
		// Clearing the animation leaves only the updated layout params to position the panel.
		activity.panelView.clearAnimation();
		activity.panelState = PanelState.EXPAND;
	}

	public final void onAnimationRepeat(Animation animation)
	{
	}

	public final void onAnimationStart(Animation animation)
	{
	}
}
