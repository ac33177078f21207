/*
 * Toggles Weibo sharing for the comment. Each click logs SHARE_TAG_WEIBO with the vendor name,
 * then unchecks Weibo if it is already checked or starts a Weibo share otherwise.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.analytics.Analytics;
import com.beldavio.food.util.ShareScene;
import com.beldavio.food.util.ShareType;

final class WeiboShareClickListener implements View.OnClickListener
{
	final CommentActivity activity;

	WeiboShareClickListener(CommentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		Analytics.getInstance().onEvent("SHARE_TAG_WEIBO", activity.vendor.getName());
		if (activity.weiboChecked)
		{
			activity.uncheckWeibo();
		}
		else
		{
			// The scene is Other, and the three trailing arguments are null.
			activity.shareHelper.shareTo(activity, ShareScene.Other, ShareType.Weibo, null, null, null);
		}
	}
}
