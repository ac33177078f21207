/*
 * Finishes the collapse of the vendor-sharing panel once its animation ends: the overlay is
 * dimmed, the panel is set to full panel width and moved up by the activity's panel offset, and
 * the state becomes COLLECT. The upward shift reverses the downward shift applied by the expand
 * listener.
 */
package com.beldavio.food.activities;

import android.view.animation.Animation;
import android.widget.AbsoluteLayout;

import com.beldavio.food.PanelState;

/**
 * 收缩动画监听器
 * 将遮罩设为半透明并把面板上移
 */
final class SharePhotoSetVendorCollapseAnimationListener implements Animation.AnimationListener
{

	final SharePhotoSetVendorActivity activity;

	SharePhotoSetVendorCollapseAnimationListener(SharePhotoSetVendorActivity sharephotosetvendoractivity)
	{
		super();
		activity = sharephotosetvendoractivity;
	}

	public final void onAnimationEnd(Animation animation)
	{
		// An alpha of 125 out of 255 leaves the overlay about half opaque.
		activity.dimView.getBackground().setAlpha(125);
		activity.dimView.postInvalidate();
		AbsoluteLayout.LayoutParams layoutparams = (AbsoluteLayout.LayoutParams)activity.panelView.getLayoutParams();
		layoutparams.width = activity.panelWidth;
		layoutparams.x = 0;
		layoutparams.y = layoutparams.y - activity.panelOffset;
		activity.panelView.setLayoutParams(layoutparams);
		// Clearing the finished animation means only the new layout params decide where the panel
		// is drawn.
		activity.panelView.clearAnimation();
		activity.panelState = PanelState.COLLECT;
	}

	public final void onAnimationRepeat(Animation animation)
	{
	}

	public final void onAnimationStart(Animation animation)
	{
	}
}
